/*
 * Declares no members of its own and only narrows SourceListener to a separate type.
 */
package unnamed;

public interface TrackSourceListener extends SourceListener
{
}
