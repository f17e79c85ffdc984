/*
 * Keeps the state of CaptureSession.capture between suspensions. The fields hold its saved values
 * and label, and each resume enters capture again with this object as its continuation.
 */
package unnamed;

import java.util.List;

// Continuation state for the suspending CaptureSession.capture call.
public final class SuspendCallContinuation2 extends Continuation3 {
    public CaptureState state;
    public final CaptureSession owner;
    public Object result;
    public List list;
    public int label;
    public int index;

    public SuspendCallContinuation2(CaptureSession owner, Continuation3 jobInternal) {
        super(jobInternal);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before capture is entered again. The other arguments are
        // null or zero, and this object is passed last.
        this.label |= Integer.MIN_VALUE;
        return this.owner.capture(null, 0, 0, null, this);
    }
}
