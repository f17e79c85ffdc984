package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.IMUtilsKt;
import com.zenrimex.cyvabex.model.Person;

/**
 * A posted task: the owner and the kind pick the job it runs.
 */
public final class LoadingRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public LoadingRunnable(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                // Stores the one-time StateTips message in the chat of the call log's peer.
                IMUtilsKt.simulateReceiveMsg(Person.create((CallLog) this.owner), "StateTips").subscribe();
                return;
            }
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
