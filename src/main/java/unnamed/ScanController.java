package unnamed;

import androidx.camera.view.LifecycleCameraController;

import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;

/** The QR scan screen's camera controller: the preview follows the screen's lifecycle. */
public final class ScanController extends LifecycleCameraController {
    public ScanController(JTScanQRActivity activity) {
        super(activity);
        bindToLifecycle(activity);
    }
}
