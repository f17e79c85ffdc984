package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

/** Taps on a video view: a single tap toggles its overlay (p0), a long press runs B0. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final JTGSYVideoView view;
    public final int kind;

    public GestureListener(JTGSYVideoView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.p0();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.B0();
    }
}
