package zc

import android.app.Activity
import android.view.WindowManager

/**
 * Keeps a purchase's screen private while the store's payment runs over it: begin marks the activity's window
 * secure (no screenshots, a blank preview in recents), end clears it.
 */
object PrivacyDialogHelper {
    fun begin(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun end(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
