/*
 * Repeating Runnable for a JTGSYVideoView. Action 0 refreshes the progress display every 300 ms;
 * any other action calls m0 and reposts itself after autoHideDelayMs.
 */
package unnamed;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

public final class VideoViewTicker implements Runnable {
    public final JTGSYVideoView view;
    public final int action;

    public VideoViewTicker(JTGSYVideoView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int type = JTGSYVideoView.DEFAULT_TYPE;
                // The progress text is refreshed only while the view is playing or paused; other
                // states skip the update but can still reschedule.
                if (view.getCurrentState() == JTGSYVideoView.CURRENT_STATE_PLAYING || view.getCurrentState() == JTGSYVideoView.CURRENT_STATE_PAUSE) {
                    view.setTextAndProgress(0);
                }
                // The ticker keeps running only while L1 stays true. Once it is false, nothing is
                // posted and the loop stops.
                if (view.L1) {
                    view.postDelayed(this, 300L);
                }
                break;
            }
            default: {
                view.m0();
                // Same pattern as action 0, with M1 as the condition and the view's
                // autoHideDelayMs as the interval.
                if (view.M1) {
                    view.postDelayed(this, view.autoHideDelayMs);
                }
                break;
            }
        }
    }
}
