/*
 * Continuation that stores the value it resumes with and re-enters its owner's resume method,
 * passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends Continuation3 {
    public Object result;

    public int label;

    public final ResumableTask owner;

    public ResumeContinuation(ResumableTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label and keeps the lower bits, before handing this continuation
        // back to the owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(0, this);
    }
}
