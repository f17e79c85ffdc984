/*
 * Empty abstract subclass of ContinuationBase that adds no members.
 */
package unnamed;

public abstract class SuspendContinuationBase extends ContinuationBase {
}
