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
                if (view.currentState == 2 || view.currentState == 5) {
                    view.setTextAndProgress(0);
                }
                if (view.progressTicking) {
                    view.postDelayed(this, 300L);
                }
                break;
            }
            default: {
                view.hideControls();
                if (view.autoHideScheduled) {
                    view.postDelayed(this, view.autoHideDelayMs);
                }
                break;
            }
        }
    }
}
