/*
 * Continuation for JTScanQRActivity.handleBarcode that holds its suspended locals and state label.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import kotlin.Unit;

public final class ScanQrContinuation extends Continuation3 {

    public String stringSlot;
    public Object objectSlot;
    public Unit unitSlot;
    public int intSlot;
    public Object result;
    public int label;
    public final JTScanQRActivity activity;

    public ScanQrContinuation(JTScanQRActivity activity, SuspendContinuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before handleBarcode is re-entered with this continuation
        // and a null argument.
        this.label |= Integer.MIN_VALUE;
        return JTScanQRActivity.handleBarcode(this.activity, null, this);
    }
}
