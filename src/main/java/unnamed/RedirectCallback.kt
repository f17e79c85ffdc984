package unnamed

import ai.turbolink.sdk.TurboLink
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens the address a TurboLink campaign page redirects to (TurboLinkManager.registerCallbacks):
 * the app's own links reach its deep-link screens, other addresses the browser.
 */
class RedirectCallback : TurboLink.RedirectListenerCallback {
    override fun onRedirect(url: String) {
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "redirect:$url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            AppContext2.get().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error("JTTurboLinkManager", "no activity for redirect:$url", e)
        }
    }
}
