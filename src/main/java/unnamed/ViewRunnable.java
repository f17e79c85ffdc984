package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

/**
 * Posted work of the video view: 0 hides the thumb once frames show, 1 leaves full screen after
 * a seek.
 */
public final class ViewRunnable implements Runnable {
    public final JTGSYVideoView view;
    public final int which;

    public ViewRunnable(JTGSYVideoView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 0) {
            view.t0(view.a2, View.INVISIBLE);
        } else {
            view.O();
        }
    }
}
