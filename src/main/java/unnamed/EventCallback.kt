package unnamed

import android.util.Log
import ai.turbolink.sdk.TurboLink

/** Logs each event the TurboLink SDK reports (TurboLinkManager.initTurboLink). */
class EventCallback : TurboLink.EventCallback {
    override fun onEvent(name: String, params: Map<String, Any?>) {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "event:$name, params:$params")
    }
}
