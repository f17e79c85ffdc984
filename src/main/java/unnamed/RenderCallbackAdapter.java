package unnamed;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import java.nio.ByteBuffer;

/**
 * ZmfVideo's frame callback for one render session of an MtcZmfVideoView (kind 0): each frame's
 * source id, rotation and size go to MtcZmfVideoView.applyRenderUpdate with the session's token.
 */
public final class RenderCallbackAdapter implements RenderCallback {
    public final int kind;
    public final MtcZmfVideoView view;
    public final RenderToken token;

    public RenderCallbackAdapter(int kind, MtcZmfVideoView view, RenderToken token) {
        this.kind = kind;
        this.view = view;
        this.token = token;
    }

    @Override
    public boolean onFrame(String id, int pixelFormat, int angle, int mirror, int width, int height, ByteBuffer data, int timestamp) {
        MtcZmfVideoView.applyRenderUpdate(view, token, id, angle, width, height);
        // Only watches the frames; the render view itself draws them.
        return false;
    }
}
