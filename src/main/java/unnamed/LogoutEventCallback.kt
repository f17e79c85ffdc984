package unnamed

import ai.turbolink.sdk.TurboLink

/** Logs the outcome of reporting a log-out to TurboLink (TurboLinkManager.logoutUser). */
class LogoutEventCallback : TurboLink.EventResultCallback {
    override fun onResult(success: Boolean, message: String?) {
        Logger.log(3, "JTTurboLinkManager", "logout event success:$success, message:$message")
    }
}
