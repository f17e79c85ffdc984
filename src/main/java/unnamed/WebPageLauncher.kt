package unnamed

import android.content.Context
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.WebViewActivity

/** Opens the terms of service and the privacy policy in the app's web page, under their titles. */
object WebPageLauncher {
    @JvmStatic
    fun openTermsOfService(context: Context) {
        WebViewActivity.launch(context, context.getString(R.string.terms_url), context.getString(R.string.Terms))
    }

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.launch(context, context.getString(R.string.privacy_url), context.getString(R.string.Privacy_policy))
    }
}
