/*
 * Wraps the TurboLink SDK in a singleton. initTurboLink sets the SDK up once, using credentials
 * read from sCredential. After that, the initialized flag gates login, logout, registration and
 * campaign URL loading, and each of these returns silently before setup. Each loadCampaignUrl call
 * reapplies the campaign language, display settings and redirect and destroy callbacks before
 * loading the link.
 */
package unnamed

import ai.turbolink.sdk.TurboLink
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.initializer.sCredential
import com.cyvabex.ui.LanguageUtil
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.kids.android.R

object TurboLinkManager {

    /**
     * Set only after autoInstance returns and never cleared here, so later initTurboLink calls do
     * nothing.
     */
    var initialized = false

    fun registerCallbacks() {
        TurboLink.withRedirectListenerCallback(RedirectCallback())
        TurboLink.withCampaignDestroyCallback(CampaignDestroyCallback())
    }

    fun configureCampaign(context: Context) {
        val locale = LanguageUtil.getAppLocale()
        // Maps the app locale to a language code passed to the campaign. For example, pt-BR gives
        // "pt", zh-HK gives "zh-TW", and nl falls back to "en".
        val lang = when (locale.language.lowercase()) {
            "en", "ar", "de", "es", "fr", "hu", "id", "it", "ja", "ko",
            "pt", "ru", "th", "tr", "vi" -> locale.language.lowercase()
            "zh" -> {
                // Traditional Chinese for Taiwan, Hong Kong, Macau or the Hant script
                val isTraditional = locale.country.uppercase() in listOf("TW", "HK", "MO") ||
                        locale.script.lowercase() == "hant"
                if (isTraditional) "zh-TW" else "zh"
            }
            else -> "en"
        }

        TurboLink.Campaign.setLang(lang)
        TurboLink.Campaign.setFullScreenMode(true)
        // Night mode is the inverse of the isLight resource, so it follows the resource
        // configuration of the given context.
        TurboLink.Campaign.setNightMode(!context.resources.getBoolean(R.bool.isLight))

        if (JTApp.isPad) {
            TurboLink.Campaign.setScreenOrientationAll()
        }
    }

    fun initTurboLink(context: Context, isLogin: Boolean) {
        // Skipped entirely when FeatureFlags2.enabled is false, and initialized stays false in
        // that case.
        if (!FeatureFlags2.enabled || initialized) return
        // The user id is attached only when isLogin is true.
        if (isLogin) {
            TurboLink.setAppUserId(JTProfileManager.getInstance().ueUid)
        }
        TurboLink.Campaign.setLaunchCampaignActivity(MainSupportActivity::class)
        TurboLink.withEventCallback(EventCallback())
        TurboLink.autoInstance(
            context,
            sCredential.optString("turbolink_project_id"),
            sCredential.optString("turbolink_app_key"),
            sCredential.optString("turbolink_app_secret")
        )

        initialized = true
    }

    fun loginUser(fragment: FragmentActivity) {
        // Events raised before initTurboLink has completed are dropped, not queued.
        if (!initialized) return

        TurboLink.DefaultEvent.login(fragment, JTProfileManager.getInstance().ueUid)
            .build(LoginEventCallback())
    }

    fun logoutUser(activity: Activity) {
        if (!initialized) return

        TurboLink.DefaultEvent.logout(activity)
            .build(LogoutEventCallback())
    }

    fun registerUser(fragment: FragmentActivity) {
        if (!initialized) return

        TurboLink.DefaultEvent.register(
            fragment,
            JTProfileManager.getInstance().ueUid,
            "",
            "",
            emptyArray(),
            ""
        ).build(RegisterEventCallback())
    }

    fun loadCampaignUrl(context: Context, linkPath: String) {
        if (!initialized) return

        // Campaign settings and callbacks are reapplied on every load, so locale or theme changes
        // since the last call take effect.
        configureCampaign(context)
        registerCallbacks()
        Logger.log(Log.DEBUG, "JTTurboLinkManager", "loadUrl:$linkPath")

        TurboLink.Campaign.loadUrl(context, linkPath)
            .build()
    }

}
