/*
 * Continuation that re-enters a suspended collect call: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls collect on the stored collector again, passing
 * itself so the call can resume.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CollectContinuation extends ResumableContinuation {

    public Object result;
    public int label;
    public final SuspendCollector collector;

    public CollectContinuation(SuspendCollector collector, ResumableContinuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = label;
        // The sign bit marks that the suspended call resumes through this continuation.
        label = i | 0x80000000;
        return collector.collect(null, this);
    }

    public Function1 callback;
}
