package unnamed;

import android.view.animation.Animation;

import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;

/**
 * Listens to the QR scan screen's scan-line sweep (kind 1). The sweep runs once per animation set,
 * so each end starts the next one while the screen is alive.
 */
public final class ScanLineAnimationListener implements Animation.AnimationListener {
    public final JTScanQRActivity activity;
    public final int kind;

    public ScanLineAnimationListener(JTScanQRActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            JTScanQRActivity.Companion.startScanLineAnimation(activity);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
