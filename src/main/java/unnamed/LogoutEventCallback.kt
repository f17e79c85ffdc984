package unnamed

import android.util.Log
import ai.turbolink.sdk.TurboLink

/** Logs the outcome of reporting a log-out to TurboLink (TurboLinkManager.logoutUser). */
class LogoutEventCallback : TurboLink.EventResultCallback {
    override fun onResult(success: Boolean, message: String?) {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "logout event success:$success, message:$message")
    }
}
