package unnamed;

import com.zenrimex.cyvabex.manager.JTPhoneCallManager;

/**
 * Posted by CallStateListener (kind 1): hands the phone call state to JTPhoneCallManager on the
 * main thread.
 */
public final class CallStateTask implements Runnable {
    public final int state;
    public final int kind;

    public CallStateTask(int state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                JTPhoneCallManager.INSTANCE.onCallStateChangedImpl(state);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
