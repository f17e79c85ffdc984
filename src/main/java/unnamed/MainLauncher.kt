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
        fun createOpenIntent(i: Int, context: Context, uri: Uri?, str: String?): Intent {
            // The splash route keeps the tab and uri as extras so they survive the detour.
            // Otherwise the main intent is built directly with these values.
            if (isSplashRequired) {
                val intent = createSplashIntent(context, str)
                intent.putExtra("extra_tab", i)
                intent.putExtra("extra_from_uri", uri)
                return intent
            }
            return com.zenrimex.cyvabex.MainSupportActivity.getShowIntent(
                context,
                i).putExtra("extra_from_uri", uri)
        }

        @JvmStatic
        fun startMainActivity(i: Activity, str: String?, i2: Int, uri: Uri?) {
            i.startActivity(createOpenIntent(i2, i, uri, str))
        }

        @JvmStatic
        fun startMainActivityWithDefaults(i: Activity, str: String?, i2In: Int, i3: Int) {
            var i2 = i2In
            // Bit 4 of i3 overrides i2In and forces the chats tab. Other bits have no effect here.
            if (i3 and 4 != 0) {
                i2 = R.id.main_navigation_chats
            }
            startMainActivity(i, str, i2, null)
        }

        @JvmStatic
        val isSplashRequired: Boolean
            get() = !SplashActivity.started && (!PrivacyPolicyUtil.isPrivacyPolicyAgreed() ||
                    !GlobalSessionManager.isInProgress(null) && FamilyJoinChecker.canJoin())

        @JvmStatic
        fun createSplashIntent(context: Context, str: String?): Intent {
            var intent: Intent = Intent()
            intent.setClass(context, SplashActivity::class.java)
            intent.setAction("android.intent.action.MAIN")
            // MAIN with LAUNCHER makes the splash screen start as if opened from the launcher. The
            // track source travels in "extra_from_track".
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.putExtra("extra_from_track", str)
            return intent
        }
}
