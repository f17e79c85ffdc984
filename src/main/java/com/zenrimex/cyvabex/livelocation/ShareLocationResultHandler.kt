/*
 * Merges a share response into the owner's list and reports failures. Each success uid is
 * announced by IM and becomes a temporary started sharing, either replacing its old entry or
 * inserted as new, in a copy that is passed to newSharingListRefreshOk. Failed uids become picked
 * display names in a confirm dialog. The returned stream always emits true, even when some uids
 * failed.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.cyvabex.R

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 分享实时位置结果处理
 */
class ShareLocationResultHandler(private val owner: JTLiveLocationSupportFragment, private val pickResult: JTPickUserResult) : Function1<JTLiveLocationShareResponseData, ObservableSource<Boolean>> {
    override fun invoke(response: JTLiveLocationShareResponseData): ObservableSource<Boolean> {
        // 成功的用户
        if (response.successUserList.isNotEmpty()) {
            // Without an adapter, successful uids get no list merge and no IM message.
            owner.adapter?.let { adapter ->
                val firstSuccessUidIndex = 1
                // The item at index 1 sets the base zIndex, which is 4 when that item or its
                // zIndex is missing.
                val startZIndex = (adapter.getItem(firstSuccessUidIndex)?.toUser?.zIndex
                        ?: 4f).toFloat()
                // A base of 4 with two successes gives 6, so new entries get 6 and then 5.
                var incZIndex = startZIndex + response.successUserList.size
                val newList = adapter.data.toMutableList()
                // Works on a copy with the first adapter item dropped, so the adapter data stays
                // unchanged until the refresh call.
                newList.removeAt(0)
                var i = 0
                // Every success uid must appear in pickResult.people, because first throws
                // NoSuchElementException otherwise.
                for (uid in response.successUserList) {
                    i++
                    val person = pickResult.people.first { it.getUid() == uid }
                    // 发送IM
                    MtcUserManager.sendImInfo(CallLog.newOutCallLog(person, "LiveLocation", owner.getString(R.string.square_brackets_format, owner.getString(R.string.Live_location_sharing))))
                    val oldSharing = newList.find { it.toUser.uid == uid }
                    // An existing entry is replaced by a temporary copy marked start and keeps its
                    // list position.
                    if (oldSharing != null) {
                        // 已经存在 需要更新他的状态 更新在列表中的位置
                        val index = newList.indexOf(oldSharing)
                        newList.remove(oldSharing)
                        val newSharing = JTLiveLocationSharing.createTempCopySharing(oldSharing, "start")
                        newList.add(index, newSharing)
                    } else {
                        // 不存在 手动添加
                        val newSharing = JTLiveLocationSharing.createTempStartSharing(person)
                        newSharing.toUser.zIndex = incZIndex - (i - 1)
                        // i also counts uids that already had an entry, so the third success uid
                        // inserts at index 2 regardless.
                        newList.add(i - 1, newSharing)
                    }
                }
                owner.newSharingListRefreshOk(newList)
            }
        }
        // 失败
        if (response.failUserList.isNotEmpty()) {
            val builder = StringBuilder()
            for ((index, uid) in response.failUserList.withIndex()) {
                val person = pickResult.people.find { it.uid == uid }
                if (person != null) {
                    builder.append(person.displayName)
                    if (index != response.failUserList.size - 1) {
                        builder.append(", ")
                    }
                }
            }
            // The plural form is chosen by the number of failed uids, not the number of names
            // found, and the dialog result is discarded.
            RxBasicConfirmDialog.Builder(owner)
                    .setMessage(owner.resources.getQuantityString(R.plurals.Live_location_share_failed, response.failUserList.size, builder.toString()))
                    .setPositiveButtonText(owner.getString(R.string.OK))
                    .build().request().subscribe()
        }
        return Observable.just(true)
    }


}
