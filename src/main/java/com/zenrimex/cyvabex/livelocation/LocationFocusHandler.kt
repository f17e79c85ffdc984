/*
 * With a focusHelper, passes it the adapter data and the recipient uid; when focusHelper is null,
 * the owner focuses the new sharing directly.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class LocationFocusHandler(private val owner: JTLiveLocationSupportFragment) : Function1<JTLiveLocationSharing, Unit> {
    override fun invoke(newSharing: JTLiveLocationSharing) {
        owner.focusHelper?.run {
            notifySharingUpdate(owner.adapter!!.data, newSharing.toUser.uid)
        } ?: run {
            owner.focusSharingUser(newSharing)
        }
     }


}
