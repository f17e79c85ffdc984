/*
 * Shows a refreshed sharing list and starts an ack check on the filtered result unless one is
 * already running. It then stores in the profile how many filtered sharings are active.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager

class SharingListRefreshHandler(private val owner: JTLiveLocationSupportFragment) : Function1<List<JTLiveLocationSharing>, Unit> {
    override fun invoke(data: List<JTLiveLocationSharing>) {
        val filterList = owner.newSharingListRefreshOk(data)
        if (!owner.isCheckingAck) {
            owner.checkSharingAck(filterList)
        }
        // 记录有效的分享数量
        val profileInstance = JTProfileManager.getInstance()
        // Counts sharings whose fromUser status is start and whose recipient is not the current
        // user; an empty list gives 0.
        val count = if (filterList.isNotEmpty()) {
            filterList.count { it.fromUser.shareStatus == "start" && it.toUser.uid != profileInstance.ueUid }
        } else 0
        profileInstance.liveLocationSharingCount = count
    }


}
