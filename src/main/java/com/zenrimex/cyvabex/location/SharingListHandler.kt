/*
 * Applies a fetched sharing list to the fragment. If a focus uid was saved, it refocuses on the
 * first sharing in the applied list whose recipient has that uid; with no match,
 * onFocusSharingChanged is not called.
 */
package com.zenrimex.cyvabex.location

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class SharingListHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : (List<JTLiveLocationSharing>) -> Unit {
    override fun invoke(sharings: List<JTLiveLocationSharing>) {
        handleSharings(sharings)
    }

    fun handleSharings(sharings: List<JTLiveLocationSharing>) {
        val list = fragment.applySharingList(sharings, true)
        fragment.getSavedFocusUid()?.let { uid ->
            list.firstOrNull { it.toUser.uid == uid }?.let {
                fragment.onFocusSharingChanged(it)
            }
        }
    }
}
