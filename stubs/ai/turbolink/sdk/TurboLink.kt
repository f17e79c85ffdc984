// Stand-in for the TurboLink campaign SDK (ai.turbolink.sdk, no public artifact; its campaign
// server cannot be had here). It keeps the set-up it is given; with no server, a campaign page
// cannot load and an event cannot be recorded, and each callback hears so.
package ai.turbolink.sdk

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

object TurboLink {

    /** Hears the outcome of a reported user event. */
    interface EventResultCallback {
        fun onResult(success: Boolean, message: String?)
    }

    /** Hears the SDK's own events. */
    interface EventCallback {
        fun onEvent(name: String, params: Map<String, Any?>)
    }

    /** Hears a campaign page asking to open a link in the app. */
    interface RedirectListenerCallback {
        fun onRedirect(url: String)
    }

    /** Hears a campaign page being closed. */
    interface CampaignDestroyCallback {
        fun onCampaignDestroy()
    }

    private const val OFFLINE = "TurboLink server unreachable"

    private var projectId: String? = null
    private var appUserId: String? = null
    private var eventCallback: EventCallback? = null
    private var campaignDestroyCallback: CampaignDestroyCallback? = null

    fun autoInstance(context: Context, projectId: String, appKey: String, appSecret: String) {
        this.projectId = projectId
    }

    fun setAppUserId(userId: String) {
        appUserId = userId
    }

    fun withEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun withRedirectListenerCallback(callback: RedirectListenerCallback) {
        // Only a loaded campaign page redirects, and none loads here.
    }

    fun withCampaignDestroyCallback(callback: CampaignDestroyCallback) {
        campaignDestroyCallback = callback
    }

    /** Campaign pages are never shown here, so their look and launch settings are only accepted. */
    object Campaign {
        fun setLang(lang: String) {}

        fun setFullScreenMode(fullScreen: Boolean) {}

        fun setNightMode(nightMode: Boolean) {}

        fun setScreenOrientationAll() {}

        fun setLaunchCampaignActivity(activity: KClass<out Activity>) {}

        fun loadUrl(context: Context, linkPath: String) = Request {
            eventCallback?.onEvent("campaign_load_failed", mapOf("path" to linkPath, "reason" to OFFLINE))
            campaignDestroyCallback?.onCampaignDestroy()
        }
    }

    object DefaultEvent {
        fun login(owner: LifecycleOwner, userId: String) = EventRequest("login")

        fun logout(activity: Activity) = EventRequest("logout")

        fun register(owner: LifecycleOwner, userId: String, name: String, email: String,
                     tags: Array<String>, inviteCode: String) = EventRequest("register")
    }

    class Request internal constructor(private val action: () -> Unit) {
        fun build() = action()
    }

    class EventRequest internal constructor(private val name: String) {
        fun build(callback: EventResultCallback) = callback.onResult(false, "$name: $OFFLINE")
    }
}
