package unnamed;

import com.cyvabex.cloud.zmf.ZmfVideo;

/** The frame callback an MtcZmfVideoView registers with ZmfVideo (RenderCallbackAdapter). */
public interface RenderCallback extends ZmfVideo.RenderCallback {
}
