package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

/**
 * The video view's main-thread handler: message 1 shows the loading view (sent delayed, so a
 * short load shows none).
 */
public final class UiHandler extends Handler {
    public final JTGSYVideoView view;
    public final int which;

    public UiHandler(JTGSYVideoView view, Looper looper, int which) {
        super(looper);
        this.view = view;
        this.which = which;
    }

    @Override
    public void handleMessage(Message msg) {
        if (which == 3 && msg.what == 1) {
            view.t0(view.Q1, View.VISIBLE);
        }
    }
}
