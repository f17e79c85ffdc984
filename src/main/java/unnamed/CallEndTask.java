package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;

/**
 * Posted by GlobalSessionManager.recordEnded (kind 8) once the current call or conference is
 * ended: answers the waiting call if it is still active then (as JTGlobalManager.superAnswer).
 */
public final class CallEndTask implements Runnable {
    public final JTCall call;
    public final int kind;

    public CallEndTask(JTCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                if (JTCall.isActive(call.getCallState())) {
                    CallManager.getInstance().answer(call);
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
