/*
 * Suspend continuation for TagValue.resolve. When resumed, it stores the value in owner, flags
 * result and calls resolve again with itself as the argument.
 */
package unnamed;

public final class ContinuationWrapper
extends Continuation3 {
    public int result;
    public Object owner;
    public final TagValue tagValue;

    public ContinuationWrapper(TagValue tagValue, Continuation3 continuation3) {
        super(continuation3);
        this.tagValue = tagValue;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.owner = object;
        // Sign bit marks the continuation as resumed.
        this.result |= Integer.MIN_VALUE;
        return this.tagValue.resolve(this);
    }
}
