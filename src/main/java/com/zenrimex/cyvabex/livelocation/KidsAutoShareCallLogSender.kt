/*
 * When given true, sends an outgoing call-log entry of type LiveLocation with the given content to
 * the parent friend through sendImInfo. When given false, nothing is sent.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person

internal class KidsAutoShareCallLogSender(
    private val parentFriend: ServerFriend,
    private val callLogContent: String,
) : Function1<Boolean, Unit> {

    override fun invoke(b: Boolean) {
        if (b) {
            MtcUserManager.sendImInfo(
                CallLog.newOutCallLog(
                    Person.create(parentFriend),
                    "LiveLocation",
                    callLogContent
                )
            )
        }
    }
}
