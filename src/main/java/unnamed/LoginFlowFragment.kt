package unnamed

import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity

/**
 * The log-in screen's root page: a navigation host over the log-in graph (ID and password first,
 * the phone and code page beside it). Pages after log-in are started on top of it.
 */
class LoginFlowFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = ProHelper.getInstance().getLoginGraphResId()

    override fun getClassName(): String = "LoginFlowFragment"

    override fun getTrackFrom(): String = "login"

    /** The log-in's result path, kept while the app-icon guide started after the log-in is open. */
    var fromPath: String = ""

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The guide (request 0) only pops back here: the log-in goes on with the checks after it.
        // Other pages' results (the Email page's, request 1) end no log-in.
        if (requestCode == 0) {
            (requireActivity() as JTLoginSupportActivity).navigateAfterCheck(fromPath)
        }
    }
}
