package zd

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.notification.JTFriendRequestNotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import io.realm.Sort

/**
 * The friend-request notice for a stored request that a newer one replaced (im/JTMessageManager):
 * posted for the request's latest "FriendRequestV2" log, as a new request's log is.
 */
object NotificationHelper {
    @JvmStatic
    fun showFriendRequest(request: ROFriendRequest) {
        RealmHelper.getInstance().use { realm ->
            val log = realm.where(CallLog::class.java)
                .equalTo("uid", request.uid)
                .equalTo("type", "FriendRequestV2")
                .sort("timestamp", Sort.DESCENDING)
                .findFirst() ?: return
            JTFriendRequestNotificationManager.notify(JTApp.sContext, realm.copyFromRealm(log))
        }
    }
}
