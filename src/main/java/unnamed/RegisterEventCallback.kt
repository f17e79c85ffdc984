package unnamed

import android.util.Log
import ai.turbolink.sdk.TurboLink

/** Logs the result of reporting a sign-up to TurboLink (TurboLinkManager.registerUser). */
class RegisterEventCallback : TurboLink.EventResultCallback {
    override fun onResult(success: Boolean, message: String?) {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "register result:$success, message:$message")
    }
}
