/*
 * Applies a server refresh of group relations to the local Realm store, then refreshes each group
 * it touched over the network. handleServerGroupRefreshInfo builds ServerGroup objects from either
 * the partial lists (removed, added, updated) or the full relation list. It reads settings out of
 * each object's JSON tag and merges the objects into Realm inside a single transaction, keeping
 * conversations, call-log names and the family premium due in step. On a full refresh, stored
 * groups missing from the list are deleted through removeServerGroupInTransaction, which expects
 * an open transaction. The saved update time advances and per-group property refreshes are posted
 * only after a successful commit.
 */
package com.zenrimex.cyvabex.db

import android.text.TextUtils

import com.zenrimex.cyvabex.bean.GroupRefreshInfo
import com.zenrimex.cyvabex.calllog.CallConversation
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogManager
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.StringUtils
import com.cyvabex.ui.MtcDelegate

import io.reactivex.Observable

import io.realm.Realm

import org.json.JSONException
import org.json.JSONObject

object JTServerGroupUtils {

    private const val TAG = "JTServerGroup"

    fun handleServerGroupRefreshInfo(info: GroupRefreshInfo) {
        // groupList is filled inside the transaction but read again after the Realm closes, to
        // drive the network refreshes.
        val groupList = ArrayList<ServerGroup>()
        // use closes the Realm after the block. The block yields true after a commit and false
        // after a caught failure, and false skips every later step.
        val handleSuccess = RealmHelper.getInstance().use {
            try {
                it.beginTransaction()
                // delete
                if (info.isIsPartialUpdate) {
                    info.removedRelationList?.let { list ->
                        if (list.isNotEmpty()) {
                            // removePair is false here, so conversations, call conversations and
                            // call logs of removed groups stay; only the group row and its members
                            // go.
                            removeServerGroupInTransaction(it, false, *list.toTypedArray())
                        }
                    }
                }
                // add & update
                if (info.isIsPartialUpdate) {
                    // Added and updated entries are built the same way and both land in groupList;
                    // the merge below decides insert or update by looking up the id, not by which
                    // list an entry came from.
                    info.addedRelationList?.let { list ->
                        list.forEach { sa ->
                            ServerGroup().also { sg ->
                                sg.id = sa.rid
                                sg.name = sa.displayName
                                sg.sortKey = StringUtils.toPinyin(sa.displayName)
                                sg.relationType = sa.relationType
                                sg.tag = sa.tag
                                groupList.add(sg)
                            }
                        }
                    }
                    info.updatedRelationList?.let { list ->
                        list.forEach { sa ->
                            ServerGroup().also { sg ->
                                sg.id = sa.rid
                                sg.name = sa.displayName
                                sg.sortKey = StringUtils.toPinyin(sa.displayName)
                                sg.relationType = sa.relationType
                                sg.tag = sa.tag
                                groupList.add(sg)
                            }
                        }
                    }
                } else {
                    info.relationList?.let { list ->
                        list.forEach { sa ->
                            ServerGroup().also { sg ->
                                sg.id = sa.rid
                                sg.name = sa.displayName
                                sg.sortKey = StringUtils.toPinyin(sa.displayName)
                                sg.relationType = sa.relationType
                                sg.tag = sa.tag
                                groupList.add(sg)
                            }
                        }
                    }
                }
                // 解析 tag 协议
                groupList.forEach { sg ->
                    if (!sg.tag.isNullOrEmpty()) {
                        // A tag that is not valid JSON is ignored, leaving that object's defaults.
                        // A missing key gives 0, "" or 0L, so a tag of {"mute":1} yields sticky 0,
                        // category "" and vipDue 0.
                        try {
                            JSONObject(sg.tag).apply {
                                val mute = optInt("mute")
                                val top = optInt("sticky")
                                val cate = optString("category")
                                val vipDue = optLong("vipDue")
                                sg.mute = mute
                                sg.setSticky(top)
                                sg.category = cate
                                sg.vipDue = vipDue
                            }
                        } catch (e: JSONException) {

                        }
                    }
                }

                // A partial update with nothing added or updated still commits, so its removals
                // persist. It returns before the merge and the stale-group sweep.
                if (info.isIsPartialUpdate && groupList.isEmpty()) {
                    it.commitTransaction()
                    return@use true
                }
                // Collects every incoming id; on a full refresh this is the keep-list for the
                // sweep below.
                val updateGroupList = ArrayList<String>()
                groupList.forEach { sg ->
                    updateGroupList.add(sg.id)
                    var sgInDb = it.where(ServerGroup::class.java).equalTo("id", sg.id).findFirst()
                    if (sgInDb != null) {
                        // On an existing row only name (with its sortKey), permission, category
                        // and vipDue are copied; mute and sticky from the tag reach only the
                        // conversation update below.
                        if (!TextUtils.equals(sgInDb.name, sg.name)) {
                            sgInDb.name = sg.name
                            sgInDb.sortKey = sg.sortKey
                        }
                        // Permission is copied only when the incoming object marks it valid, so an
                        // invalid value never overwrites the stored one.
                        if (sg.isPermissionValid && sgInDb.permission != sg.permission) {
                            sgInDb.permission = sg.permission
                        }
                        if (!TextUtils.equals(sgInDb.category, sg.category)) {
                            sgInDb.category = sg.category
                        }
                        if (sgInDb.vipDue != sg.vipDue) {
                            sgInDb.vipDue = sg.vipDue
                        }
                        if (sg.isFamily) {
                            // For an existing family group the incoming object takes the stored
                            // updateTime, so the member-list refresh after commit runs only if the
                            // stored value is -1.
                            sg.updateTime = sgInDb.updateTime
                        }
                    } else {
                        // A new group gets a conversation here only when it is sticky or a family
                        // group.
                        sgInDb = ServerGroupHelpers.add2RealmInTransaction(it, sg)
                        if (sg.isSticky || sg.isFamily) {
                            JTConversationManager.createOrUpdateConversationInTransaction(
                                it,
                                sg.id,
                                sg.name,
                                sg.sticky
                            )
                        }
                    }
                    // The conversation is updated from the incoming object, while call-log names
                    // are taken from the stored row.
                    JTConversationManager.updateConversationInTransaction(it, sg)
                    CallLogManager.updateDisplayName(it, sgInDb)
                    // 家庭同步 vip due
                    if (sgInDb.isFamily && !sgInDb.isSelfOwner) {
                        JTFamilyPremiumManager.saveFamilyMemberDue(sgInDb.vipDue)
                    }
                }
                if (!info.isIsPartialUpdate) {
                    // 删除当前没有的serverGroup
                    val removeSGList = java.util.ArrayList<String>()
                    // Selects stored groups whose id is absent from the keep-list: stored A, B, C
                    // with incoming A, C removes B.
                    it.where(ServerGroup::class.java).not()
                        .`in`("id", updateGroupList.toTypedArray()).findAll().forEach { sgInDb ->
                            removeSGList.add(sgInDb.id)
                        }
                    if (removeSGList.isNotEmpty()) {
                        removeServerGroupInTransaction(
                            it,
                            false,
                            *removeSGList.toTypedArray()
                        )
                    }
                }
                it.commitTransaction()
                true
            } catch (t: Throwable) {
                LogUtils.e(TAG, "handleServerGroupRefreshInfo fail", t)
                if (it.isInTransaction) {
                    it.cancelTransaction()
                }
                false
            }
        }
        if (!handleSuccess) {
            return
        }
        // The saved time only moves forward: with 500 stored, an info time of 400 leaves it at
        // 500.
        if (info.updateTime > JTProfileManager.getInstance().serverGroupUpdateTime) {
            LogUtils.d(TAG, "JTProfileManager.setServerGroupUpdateTime=${info.updateTime}")
            JTProfileManager.getInstance().serverGroupUpdateTime = info.updateTime
        }
        if (groupList.isNotEmpty()) {
            MtcDelegate.sMainHandler.post {
                // concatMap refreshes groups one at a time in list order. A family group whose
                // updateTime is -1 also gets its member list refreshed after its properties.
                Observable.fromArray(*groupList.toTypedArray()).concatMap {
                    val refObservable = MtcGroupManager.refreshGroupProperties(it.id)
                    refObservable.flatMap { result ->
                        if (it.isFamily && it.updateTime == -1L) {
                            MtcGroupManager.refreshMemberList(it.id, -1L)
                        } else {
                            Observable.just(result)
                        }
                    }
                }.subscribe()
            }
        }
    }

    /**
     * Must run inside an open transaction. Ids with no stored group are skipped, and removePair
     * true also deletes conversation, call conversation and call log rows whose uid equals the
     * group id.
     */
    fun removeServerGroupInTransaction(realm: Realm, removePair: Boolean, vararg groupIds: String) {
        realm.where(ServerGroup::class.java).`in`("id", groupIds).findAll().forEach {
            val gid = it.id
            if (removePair) {
                realm.where(Conversation::class.java).equalTo("uid", gid).findAll().deleteAllFromRealm()
                realm.where(CallConversation::class.java).equalTo("uid", gid).findAll().deleteAllFromRealm()
                realm.where(CallLog::class.java).equalTo("uid", gid).findAll().deleteAllFromRealm()
            }
            // Members are deleted while the group object is still valid, since a Realm object
            // cannot be read after deleteFromRealm.
            it.serverMembers.deleteAllFromRealm()
            it.deleteFromRealm()
            // gid was read before deletion, so it is still usable in this log line.
            LogUtils.d(TAG, "Delete serverGroup:$gid")
        }
    }
}
