package unnamed

import com.cyvabex.cloud.lemon.MtcUser
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Coroutine bodies launched by the user center (BuildersKt.launch). Kind 28: the user's URI did
 * not resolve in setupViews, so the lookup is tried once more off the main thread while the
 * view's scope lives; the shared flag is set when it resolves, else a later setupViews tries again.
 */
class SuspendAction(
    @JvmField val owner: UserCenterNavFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        val conferenceNo = withContext(Dispatchers.IO) {
            MtcUser.Mtc_UserFormUriX("username", JTProfileManager.getInstance().getUeUid())
        }
        if (conferenceNo != null) {
            ErrorMessages.userUriResolved = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, completion as Continuation<Unit>)
}
