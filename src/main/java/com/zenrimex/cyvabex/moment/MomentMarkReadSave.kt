/*
 * Marks every unread moment as read in one Realm transaction and appends each moment's id to the
 * list passed in.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils

internal object MomentMarkReadSave : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        RealmHelper.getInstance().use { realm ->
            val list = getMomentNotReadList(realm)
            realm.beginTransaction()
            try {
                for (i in list) {
                    it.add(i.id)
                    i.isRead = true
                }
                realm.commitTransaction()
            } catch (e: Throwable) {
                if (realm.isInTransaction) {
                    realm.cancelTransaction()
                }
                LogUtils.e("JTMoment", "onNewPostMarkReadObservable fail", e)
            }
        }
    }
}
