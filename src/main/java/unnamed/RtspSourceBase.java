/*
 * Adds no members to SourceBase; it only gives subclasses a separate abstract type.
 */
package unnamed;

public abstract class RtspSourceBase extends SourceBase {
}
