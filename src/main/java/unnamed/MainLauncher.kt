/*
 * Builds the intent that opens the main screen at a given tab, going through the splash screen
 * while isSplashRequired holds. createOpenIntent picks the route, startMainActivity launches its
 * result, and startMainActivityWithDefaults adjusts the tab from its flags before calling it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.ui.splash.SplashActivity

/**
 * Opens the main screen (through the splash screen while it is still needed), from notifications,
 * shares, calls and conferences.
 */
object MainLauncher {

        @JvmStatic
        fun createOpenIntent(tab: Int, context: Context, uri: Uri?, track: String?): Intent {
            if (isSplashRequired) {
                val intent = createSplashIntent(context, track)
                // On the splash route the tab and the uri travel as extras next to the track,
                // since the splash intent names only SplashActivity.
                intent.putExtra("extra_tab", tab)
                intent.putExtra("extra_from_uri", uri)
                return intent
            }
            // On the direct route the track is not passed on; only the tab and the uri reach the
            // main screen.
            return com.zenrimex.cyvabex.MainSupportActivity.getShowIntent(
                context,
                tab).putExtra("extra_from_uri", uri)
        }

        @JvmStatic
        fun startMainActivity(activity: Activity, track: String?, tab: Int, uri: Uri?) {
            activity.startActivity(createOpenIntent(tab, activity, uri, track))
        }

        @JvmStatic
        fun startMainActivityWithDefaults(activity: Activity, track: String?, tabIn: Int, flags: Int) {
            // Example: flags 6 has the 4 bit set, so the chats tab replaces tabIn; flags 3 keeps
            // tabIn. The uri is always null on this path.
            var tab = tabIn
            // Bit 4 of flags overrides tabIn and forces the chats tab. Other bits have no effect here.
            if (flags and 4 != 0) {
                tab = R.id.main_navigation_chats
            }
            startMainActivity(activity, track, tab, null)
        }

        /**
         * True only while SplashActivity.started is false and either the privacy policy is not
         * agreed, or no session is in progress (asked with null) and FamilyJoinChecker.canJoin()
         * holds; && binds tighter than ||.
         */
        @JvmStatic
        val isSplashRequired: Boolean
            get() = !SplashActivity.started && (!PrivacyPolicyUtil.isPrivacyPolicyAgreed() ||
                    !GlobalSessionManager.isInProgress(null) && FamilyJoinChecker.canJoin())

        @JvmStatic
        fun createSplashIntent(context: Context, track: String?): Intent {
            var intent: Intent = Intent()
            intent.setClass(context, SplashActivity::class.java)
            // The MAIN action with the LAUNCHER category gives the splash intent the same action
            // and category as a start from the app icon.
            intent.setAction("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.putExtra("extra_from_track", track)
            return intent
        }
}
