package unnamed

import android.util.Log
import ai.turbolink.sdk.TurboLink

/** Logs the outcome of reporting a log-in to TurboLink (TurboLinkManager.loginUser). */
class LoginEventCallback : TurboLink.EventResultCallback {
    override fun onResult(success: Boolean, message: String?) {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "login event success:$success, message:$message")
    }
}
