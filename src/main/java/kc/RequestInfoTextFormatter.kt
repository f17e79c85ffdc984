package kc

import android.content.Context
import com.zenrimex.cyvabex.db.ROFriendRequestInfo

/**
 * The text of one friend request message row: the message, after the group it came through when
 * there is one.
 */
object RequestInfoTextFormatter {

    @JvmStatic
    fun format(info: ROFriendRequestInfo, context: Context): CharSequence {
        val message = info.message.orEmpty()
        val group = info.groupName
        return if (group.isNullOrEmpty()) message else "$group: $message"
    }
}
