/*
 * Holds the suspended state of EventChannel.load as a Kotlin continuation: the fields carry load's
 * values across suspension, and label records where execution resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends Continuation3 {
    public SuspendState suspendState;
    public ChannelEvent event;
    public EventHandler handler;
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public int label;
    public final EventChannel this$0;

    public LoadContinuation(EventChannel eventChannel, Continuation continuation) {
        super(continuation);
        this.this$0 = eventChannel;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit before re-entering load with this same object, letting load tell a
        // resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
