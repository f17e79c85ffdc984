package unnamed;

import com.zenrimex.cyvabex.session.JTSession;

/**
 * Posted by GlobalSessionManager.dequeue (kind 2): shows the session now at the head of the
 * incoming queue, as JTGlobalManager.HandleIncomingRunnable does for its queue.
 */
public final class VideoViewRunnable implements Runnable {
    public final JTSession session;
    public final int kind;

    public VideoViewRunnable(JTSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                GlobalSessionManager.handleIncoming(session);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
