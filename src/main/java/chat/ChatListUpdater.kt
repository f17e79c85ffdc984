package chat

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.ChatSupportFragment
import io.realm.Realm

/**
 * The read state of a received (not yet stored) message: read when its chat is open or it needs
 * no notice, so it raises no notification and no unread count once stored.
 */
object ChatListUpdater {
    @JvmStatic
    fun update(realm: Realm, callLog: CallLog, needNotify: Boolean) {
        if (!needNotify || ChatSupportFragment.currentChatUid() == callLog.uid) {
            callLog.readState = CallLog.READ_STATE_READ
        }
    }
}
