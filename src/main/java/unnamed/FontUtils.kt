package unnamed

import android.graphics.Typeface
import android.widget.TextView

/**
 * Text styling of the camera screen's done button: the medium sans-serif face of the platform's
 * buttons, keeping the view's own style.
 */
object FontUtils {

    @JvmStatic
    fun applyFont(textView: TextView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL), textView.typeface?.style ?: Typeface.NORMAL)
    }
}
