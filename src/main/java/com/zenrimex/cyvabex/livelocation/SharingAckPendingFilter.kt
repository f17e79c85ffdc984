/*
 * Matches a sharing whose sender has neither status start nor ack set, while the receiver has
 * status start and is not the current profile's ueUid.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager

internal object SharingAckPendingFilter : Function1<JTLiveLocationSharing, Boolean> {

    override fun invoke(sharing: JTLiveLocationSharing): Boolean {
        return sharing.fromUser.shareStatus != "start"
                && !sharing.fromUser.ack
                && sharing.toUser.shareStatus == "start"
                && sharing.toUser.uid != JTProfileManager.getInstance().ueUid
    }
}
