package unnamed

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper

/**
 * The log-in screen's root page: a navigation host over the log-in graph (ID and password first,
 * the phone and code page beside it). Pages after log-in are started on top of it.
 */
class LoginFlowFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = ProHelper.getInstance().getLoginGraphResId()

    override fun getClassName(): String = "LoginFlowFragment"

    override fun getTrackFrom(): String = "login"
}
