package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import java.lang.ref.WeakReference;

/**
 * The main-thread side of an MtcZmfVideoView's frame callback: message 1 attaches the render view
 * for a session, message 2 (a RenderUpdate) hands a frame's rotation and size to the view.
 */
public final class RenderHandler extends Handler {
    public WeakReference<MtcZmfVideoView> ref;

    public RenderHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        MtcZmfVideoView view = ref != null ? ref.get() : null;
        if (view == null) {
            return;
        }
        if (msg.what == 1) {
            MtcZmfVideoView.attachRenderView(view, (RenderSession) msg.obj);
        } else if (msg.what == 2) {
            RenderUpdate update = (RenderUpdate) msg.obj;
            boolean current;
            synchronized (view.renderState) {
                current = view.renderState.request.accepts(update.session);
            }
            // An update of a session that has ended since it was posted is dropped.
            if (current) {
                view.onRenderSizeChanged(update.type, update.width, update.height);
                view.requestLayout();
            }
        }
    }
}
