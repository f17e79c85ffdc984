/*
 * Prepares sharings for storage, changing each item in place, and saves the list to the profile as
 * Gson JSON; an empty list is still saved.
 */
package com.zenrimex.cyvabex.livelocation

import com.google.gson.Gson
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager

object SharingListSaver : Function1<List<JTLiveLocationSharing>, Unit> {
    override fun invoke(data: List<JTLiveLocationSharing>) {
        if (data.isNotEmpty()) {
            // zIndex counts down to 5, so three items get 7, 6 and 5, which matches the base of 4
            // used when new sharings are inserted.
            var incZIndex = data.size + 4f
            var i = 0
            for (sharing in data) {
                i++
                sharing.toUser.zIndex =  incZIndex - (i - 1)
                // Items without a recipient location keep their address fields; when no address
                // resolves, both address fields become null.
                sharing.toUser.location?.let { toUserLocation ->
                    val address = JTLiveLocationUtil.getAddress(JTLiveLocationUtil.newLocation(
                            toUserLocation.latitude, toUserLocation.longitude))
                    toUserLocation.addressShort = address?.locality
                    toUserLocation.addressLong = address?.getAddressLine(0)
                    toUserLocation.updateTimeValue = JTLiveLocationUtil.getTimestampValue(toUserLocation.updateTime)
                }
            }
        }
        // 保存分享列表
        JTProfileManager.getInstance().liveLocationSharingData = Gson().toJson(data)
    }


}
