package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cyvabex.cloud.zmf.ZmfVideo;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import kotlin.jvm.functions.Function0;

/**
 * Creates an MtcZmfVideoView's render view on first use (kind 8): ZmfVideo's GLES2 SurfaceView
 * when the view uses a SurfaceView, else its TextureView.
 */
public final class RenderViewFactory implements Function0<View> {
    public final int kind;
    public final MtcZmfVideoView view;
    public final Context context;

    public RenderViewFactory(int kind, MtcZmfVideoView view, Context context) {
        this.kind = kind;
        this.view = view;
        this.context = context;
    }

    @Override
    public View invoke() {
        if (view.useSurfaceView) {
            return ZmfVideo.surfaceView(context, 0x00020000);
        }
        return ZmfVideo.textureView(context, Bitmap.Config.ARGB_8888);
    }
}
