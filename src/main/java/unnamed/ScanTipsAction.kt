package unnamed

import android.widget.TextView
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity

/**
 * Taps on JTScanQRActivity's tips line. Kind 0 (the filter) lets a tap through while the screen is
 * live and the tips line shows a text; kind 1 opens the user's own QR code (MyQRActivity), the
 * other half of adding a friend by QR.
 */
class ScanTipsAction(private val activity: JTScanQRActivity, private val kind: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> !activity.isFinishing && !(value as? TextView)?.text.isNullOrBlank()
        else -> MyQRActivity.start(activity)
    }
}
