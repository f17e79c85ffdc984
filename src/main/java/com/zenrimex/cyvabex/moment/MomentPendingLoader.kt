/*
 * Finds the current profile's moments that still need a server call, copying them out of Realm so
 * they stay usable after the instance closes.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper

internal object MomentPendingLoader : (Boolean) -> ArrayList<Moment> {
    override fun invoke(it: Boolean): ArrayList<Moment> {
        return RealmHelper.getInstance().use {
            val pendingMoments = ArrayList<Moment>()
            for (i in it.where(Moment::class.java)
                .equalTo("uid", JTProfileManager.getInstance().ueUid)
                .findAll()) {
                // The when block takes the first matching branch. A moment with a blank momentId
                // and userStatus 10 therefore lands in the first branch and is skipped, not queued
                // for deletion.
                when {
                    // not yet published: retry unless a publish task is already running
                    i.momentId.isNullOrBlank() ->
                        if (i.userStatus == 0 && momentPublishTaskMap[i.momentUuid] == null) {
                            pendingMoments.add(it.copyFromRealm(i))
                        }
                    // deletion requested locally but not yet confirmed
                    i.userStatus == 10 && i.status != 10 ->
                        pendingMoments.add(it.copyFromRealm(i))
                }
            }
            pendingMoments
        }
    }
}
