/*
 * Stores incoming moment log push entries in Realm, skipping any entry whose imdnId already has a
 * stored moment log. All lookups run first, outside a transaction. Then every new entry is written
 * in a single transaction, so the new entries are committed together or not at all.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils

internal object HandleMomentLogPushDataSave : (List<MomentInfoKeyInfo>) -> Unit {
    override fun invoke(it: List<MomentInfoKeyInfo>) {
        RealmHelper.getInstance().use { realm ->
            val needSaveList = ArrayList<MomentInfoKeyInfo>()
            for (i in it) {
                // An existing record with this imdnId marks the entry as a duplicate push, which
                // is only logged and not saved.
                val entity = findMomentLogById(realm, i.imdnId)
                if (entity == null) {
                    needSaveList.add(i)
                } else {
                    LogUtils.e("JTError", "receive same moment log push data:${i.imdnId}")
                }
            }
            if (needSaveList.isNotEmpty()) {
                realm.beginTransaction()
                // a failed save is rolled back and otherwise ignored
                try {
                    for (i in needSaveList) {
                        saveMomentLogInTransaction(realm, i, true)
                    }
                    realm.commitTransaction()
                } catch (e: Throwable) {
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                }
            }
        }
    }
}
