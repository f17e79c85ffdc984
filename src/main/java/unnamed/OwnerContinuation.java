/*
 * Holds the state of a suspended TalkieManager.start call between resumptions. The fields keep
 * that call's locals, result carries the value it resumes with, and label records its progress.
 * invokeSuspend stores the result, marks label and calls start again with this continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerContinuation extends Continuation3 {
    public HostFragment source;
    public androidx.fragment.app.FragmentActivity fragmentManager;
    public String tag;
    public int index;
    public int count;
    public Function0 primary;
    public Function0 secondary;

    public Object result;
    public int label;

    public final TalkieManager this$0;

    public OwnerContinuation(TalkieManager talkieManager, Continuation3 continuation) {
        super(continuation);
        this.this$0 = talkieManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label just before start is re-entered with null for its other
        // arguments. start must therefore take its state from this object's fields and label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.start(null, null, null, this);
    }
}
