package unnamed

import android.util.Log
import ai.turbolink.sdk.TurboLink

/** Logs that a TurboLink campaign page was closed (TurboLinkManager.registerCallbacks). */
class CampaignDestroyCallback : TurboLink.CampaignDestroyCallback {
    override fun onCampaignDestroy() {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "campaign destroyed")
    }
}
