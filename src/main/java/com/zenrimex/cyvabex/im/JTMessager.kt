/*
 * Keeps the local Realm store of chats and calls in line with user actions and with the results of
 * an IM refresh. The chat methods run async Realm transactions that mark CallLog rows deleted with
 * makeDeleted, remove OutCallConversation rows or change Conversation flags, and cancel
 * notifications once the write succeeds. markChatsAsRead writes the read state locally first, then
 * sends a read mark to the server through an Rx chain. imRefresh, imRefreshDidOk and
 * imRefreshDidFail share a refresh state held in MtcDelegate, where 4 means a refresh is in flight
 * and 5 is set when it ends; a failure schedules a delayed retry that calls imRefresh again.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.ImRefreshInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.calllog.CallConversation
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.calllog.OutCallConversation
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.calllog.makeDeleted
import com.zenrimex.cyvabex.calllog.setNullCallLog
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTMtcIm
import com.zenrimex.cyvabex.rx.RxCallLog
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.rx.loginLifecycleTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.cloud.lemon.MtcConstants
import com.cyvabex.cloud.lemon.MtcIm
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.realm.Realm
import io.realm.Sort

import java.util.Locale
import java.util.concurrent.TimeUnit

object JTMessager {

    /**
     * Set to true by imRefreshDidOk when the app isn't visible and the clear of non-app
     * notifications was skipped; this object only ever sets it to true.
     */
    var pendingClearNotAppNotifications = false

    /**
     * Marks the given logs deleted, plus any StateTips log whose id is exactly one higher. For
     * example, ids 10 and 20 also match 11 and 21, but only if those rows are StateTips. If the
     * newest deleted log was the one a conversation showed, that conversation's latest log is
     * recomputed.
     */
    fun markChatsAsDeleted(realm: Realm, vararg callLodIds: Int) {
        // The body runs on Realm's background thread, and its realm parameter shadows the caller's
        // instance, which is used only to start the transaction.
        realm.executeTransactionAsync { realm: Realm ->
            // state tips stored right after a deleted log are deleted along with it
            val endIds = ArrayList<Int>()
            for (logId in callLodIds) {
                endIds.add(logId + 1)
            }
            val list = realm.where(CallLog::class.java)
                    .`in`("logId", callLodIds.toTypedArray())
                    .or()
                    .beginGroup()
                    .`in`("logId", endIds.toTypedArray())
                    .equalTo("type", "StateTips")
                    .endGroup()
                    .sort("timestamp", Sort.DESCENDING)
                    .findAll()
            if (list.isEmpty()) {
                return@executeTransactionAsync
            }
            // The list is sorted newest first, so the conversation lookup uses only the newest
            // row's uid and uri, and only that chat is recomputed.
            val first = list[0]!!
            val uid = first.uid
            val uri = first.uri
            var timestamp = first.timestamp
            var endTimestamp = 0L
            // endTimestamp takes the newest MinCall row's timestamp; it stays 0 when the list has
            // none, and the out-call step below is then skipped.
            for (item in list) {
                if ("MinCall" == item?.type) {
                    endTimestamp = item.timestamp
                    break
                }
            }
            // Rows are marked before the recompute calls below run, all inside the same
            // transaction.
            for (test in list) {
                test?.makeDeleted()
            }
            val conversation = JTConversationManager.getConversationByUidOrUri(realm, uid, uri)
            if (null != conversation) {
                // A recompute happens only when the conversation's timestamp equals the newest
                // deleted log's, meaning it was showing that log; otherwise its latest entry
                // doesn't change.
                if (conversation.timestamp == timestamp) {
                    JTConversationManager.recomputeConversationCallLogInTransaction(realm, conversation)
                }
            }
            // The OutCallConversation is found by uid alone and is recomputed only if it points at
            // the newest deleted MinCall.
            if (0 < endTimestamp) {
                val outCallConversation = realm.where(OutCallConversation::class.java).equalTo("uid", uid).findFirst()
                if (null != outCallConversation) {
                    if (outCallConversation.timestamp == endTimestamp) {
                        OutLogManager.recomputeLatestCallLog(realm, outCallConversation)
                    }
                }
            }
        }
    }

    /**
     * The family channel also leaves SensitivityControl rows out, so they are neither counted nor
     * marked read.
     */
    fun markChatsAsRead(realm: Realm, uid: String) {
        val maxType = if (ChannelHelper.isFamily()) {
            RxCallLog.CALL_TYPES.plus("SensitivityControl")
        } else {
            RxCallLog.CALL_TYPES
        }

        // The query finds the highest msgId among rows that are unread (readState below 2) and not
        // of an excluded type. max returns null when nothing matches, so -2 marks "nothing unread"
        // and the method returns before touching notifications.
        val maxMsgId = realm.where(CallLog::class.java)
                .equalTo("uid", uid)
                .lessThan("readState", 2)
                .not()
                .`in`("type", maxType)
                .max("msgId")
                ?.toInt()
                ?: -2
        if (maxMsgId == -2) {
            return
        }
        JTNotificationManager.cancelMessage(uid)
        // The Rx chain writes locally first, using its own RealmHelper instance that use closes.
        // The filter then drops ids below 0 and invalid uids, so no server call is made for them.
        // If 57 is the highest unread id, rows become readState 2 and markRead(uid, 57) is sent
        // when read receipts are on.
        Observable.just(maxMsgId)
                .doOnNext {
                    RealmHelper.getInstance().use { rh ->
                        rh.executeTransaction { r ->
                            r.where(CallLog::class.java)
                                    .equalTo("uid", uid)
                                    .lessThan("readState", 2)
                                    .not()
                                    .`in`("type", maxType)
                                    .findAll()
                                    ?.setInt("readState", 2)
                            val conversation = JTConversationManager.getConversationByUidOrUri(r, uid)
                            // The mention counters are cleared only together with a positive
                            // unreadCount.
                            if (null != conversation && conversation.unreadCount > 0) {
                                conversation.atSelfCount = 0

                                conversation.atAllCount = 0

                                conversation.unreadCount = 0
                            }
                        }
                    }
                }
                .compose(realmTransformer())
                .filter { it > -1 && MtcExtUtils.Mtc_UserIsValidUid(uid) }
                .compose(connectTransformer())
                .map {
                    if (!JTProfileManager.getInstance().isReadReceipts) {
                        // Throwing sends the chain to onErrorResumeNext, which ends it quietly
                        // without markRead, while the local read state stays written. Any other
                        // error in the chain is swallowed the same way.
                        throw Exceptions.propagate(JTException("Read receipts is disabled"))
                    }
                    it
                }
                .doOnNext {
                    JTMtcIm.markRead(uid, it)
                }
                .onErrorResumeNext(Observable.empty<Int>())
                .subscribe()

    }

    /**
     * Empties a chat but keeps its Conversation row. Every log from getCallLogs is marked deleted,
     * the chat's OutCallConversation rows are removed, and setNullCallLog clears its log,
     * resetting the timestamp when asked. The notification is cancelled on success even if no
     * conversation existed.
     */
    fun clearChats(realm: Realm, uid: String, resetTimestamp: Boolean) {
        realm.executeTransactionAsync({ r: Realm ->
            val conversation = r.where(Conversation::class.java)
                    .equalTo("uid", uid)
                    .findFirst()
            if (null != conversation) {
                val person = Person.create(conversation)
                for (log in JTConversationManager.getCallLogs(r, person, false)) {
                    log.makeDeleted()
                }
                val mCur = r.where(OutCallConversation::class.java)
                        .equalTo("uid", conversation.uid)
                        .findAll()
                mCur.deleteAllFromRealm()
                conversation.setNullCallLog(resetTimestamp)
            }
        }, Realm.Transaction.OnSuccess {
            JTNotificationManager.cancelMessage(uid)
        })
    }

    fun deleteChats(realm: Realm, uid: String) {
        // The transaction body sets this flag and OnSuccess reads it, which works because the
        // success callback runs only after the transaction has committed.
        var shouldUpdateGroupProps = false
        realm.executeTransactionAsync({ r: Realm ->
            val conversation = r.where(Conversation::class.java)
                    .equalTo("uid", uid)
                    .findFirst()
            if (null != conversation) {
                val person = Person.create(conversation)
                for (log in JTConversationManager.getCallLogs(r, person, false)) {
                    log.makeDeleted()
                }
                val mCur = r.where(OutCallConversation::class.java)
                        .equalTo("uid", conversation.uid)
                        .findAll()
                mCur.deleteAllFromRealm()
                conversation.deleteFromRealm()
            }
            // For a group id, sticky is cleared locally inside the transaction. The flag then
            // makes OnSuccess send the new props to the server.
            if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
                val group = ServerGroupHelpers.getGroupById(r, uid)
                if (group != null && group.sticky != 0) {
                    group.sticky = 0
                    shouldUpdateGroupProps = true
                }
            }
        }, Realm.Transaction.OnSuccess {
            JTNotificationManager.cancelMessage(uid)
            if (shouldUpdateGroupProps) {
                // The group is read again from the caller's realm and handed over as an unmanaged
                // copy made by copyFromRealm.
                val group = ServerGroupHelpers.getGroupById(realm, uid)
                if (group != null) {
                    MtcGroupManager.updateGroupProps(realm.copyFromRealm(group)).subscribe()
                }
            } else if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                val friend = realm.where(ServerFriend::class.java).equalTo("uid", uid).findFirst()
                if (null != friend && friend.sticky == 1) {
                    MtcUserManager.updateServerFriendImpl(realm.copyFromRealm(friend).setSticky(0)).subscribe()
                }
            }
        })
    }

    /**
     * Hides a chat without deleting its logs; the notification is cancelled after the write even
     * when no conversation matched.
     */
    fun hideChats(realm: Realm, uid: String) {
        realm.executeTransactionAsync({ r: Realm ->
            val conversation = r.where(Conversation::class.java)
                    .equalTo("uid", uid)
                    .findFirst()
            conversation?.hidden = true
        }, Realm.Transaction.OnSuccess {
            JTNotificationManager.cancelMessage(uid)
        })
    }

    fun markChatsAsNotHidden(realm: Realm, uid: String) {
        // The check runs on the caller's realm, so a write transaction starts only when a hidden
        // conversation with this uid exists.
        if (realm.where(Conversation::class.java).equalTo("uid", uid)
                        .equalTo("hidden", true).findFirst() != null) {
            realm.executeTransactionAsync { r: Realm ->
                val conversation = r.where(Conversation::class.java)
                        .equalTo("uid", uid)
                        .findFirst()
                conversation?.hidden = false
            }
        }
    }

    /**
     * Removes the call history for uid. For each matching CallConversation it deletes the linked
     * discover conf log, and deletes the scheduled conf log only when its status isn't 0. When uid
     * is a discover conf log id, its VideoCall and AudioCall rows are removed outright rather than
     * marked deleted.
     */
    fun deleteCalls(realm: Realm, uid: String) {
        realm.executeTransactionAsync({ r: Realm ->
            val mCur = r.where(CallConversation::class.java)
                    .equalTo("uid", uid)
                    .findAll()
            for (conversation in mCur) {
                val discoverConfLog = conversation.discoverConfLog
                if (discoverConfLog != null) {
                    discoverConfLog.deleteFromRealm()
                }
                val confScheduledLog = conversation.confScheduledLog
                if (confScheduledLog != null && confScheduledLog.status != 0) {
                    confScheduledLog.deleteFromRealm()
                }
                if (JTDiscoverConfLog.isLogId(uid)) {
                    r.where(CallLog::class.java)
                            .equalTo("uid", uid)
                            .`in`("type", arrayOf("VideoCall", "AudioCall"))
                            .findAll()
                            .deleteAllFromRealm()
                }
            }
            // The conversations are deleted only after the loop has read their linked rows, since
            // a deleted Realm object can no longer be read.
            mCur.deleteAllFromRealm()
        }, Realm.Transaction.OnSuccess {
            JTNotificationManager.cancelCall(uid)
        })
    }

    /**
     * Rewrites stored state codes in a single background transaction. CallLog state 100 becomes
     * 109 unless parentalControl is 3 or 4, and 110 becomes 111. For uids matching the 9999_ or
     * 9999- patterns, where * is Realm's wildcard, state 0 becomes 3 if incoming and 2 if
     * outgoing, and state 4 becomes 200. CallConversation gets the same 0 and 4 rules for every
     * uid, and every ConfScheduledLog has inConf cleared.
     */
    fun correctDB() {
        RealmHelper.getInstance().use { rh: Realm ->
            rh.executeTransactionAsync { r: Realm ->
                r.where(CallLog::class.java)
                        .equalTo("state", 100)
                        .not()
                        .`in`("parentalControl", arrayOf(3, 4))
                        .findAll()
                        .setInt("state", 109)
                r.where(CallLog::class.java)
                        .equalTo("state", 110)
                        .findAll()
                        .setInt("state", 111)
                r.where(CallLog::class.java)
                        .equalTo("incoming", true)
                        .equalTo("state", 0)
                        .beginGroup()
                        .like("uid", "9999_*")
                        .or()
                        .like("uid", "9999-*")
                        .endGroup()
                        .findAll()
                        .setInt("state", 3)
                r.where(CallLog::class.java)
                        .equalTo("incoming", false)
                        .equalTo("state", 0)
                        .beginGroup()
                        .like("uid", "9999_*")
                        .or()
                        .like("uid", "9999-*")
                        .endGroup()
                        .findAll()
                        .setInt("state", 2)
                r.where(CallLog::class.java)
                        .equalTo("state", 4)
                        .beginGroup()
                        .like("uid", "9999_*")
                        .or()
                        .like("uid", "9999-*")
                        .endGroup()
                        .findAll()
                        .setInt("state", 200)
                r.where(CallConversation::class.java)
                        .equalTo("incoming", true)
                        .equalTo("state", 0)
                        .findAll()
                        .setInt("state", 3)
                r.where(CallConversation::class.java)
                        .equalTo("incoming", false)
                        .equalTo("state", 0)
                        .findAll()
                        .setInt("state", 2)
                r.where(CallConversation::class.java)
                        .equalTo("state", 4)
                        .findAll()
                        .setInt("state", 200)
                r.where(ConfScheduledLog::class.java)
                        .equalTo("inConf", true)
                        .findAll()
                        .setBoolean("inConf", false)
            }
        }
    }

    /**
     * State 4 means a refresh is already in flight, so a second call returns without starting
     * another one.
     */
    fun imRefresh() {
        val state = MtcDelegate.getImRefreshState()
        if (state == 4) {
            LogUtils.d("JTMessager", "Mtc_ImRefresh is ongoing")
            return
        }

        // The state is set to 4 before the native call so that imRefreshDidFail, which acts only
        // in state 4, handles both this early failure and any later failure report.
        MtcDelegate.setImRefreshState(4)
        val code = MtcIm.Mtc_ImRefresh(0, null, -1)
        if (code != MtcConstants.ZOK) {
            LogUtils.e("JTMessager", "Mtc_ImRefresh invoke fail")
            // imRefreshDidFail must run before the state becomes 5, or its guard would make it
            // return without counting the failure or scheduling a retry.
            imRefreshDidFail(JTException(-102))
            MtcDelegate.setImRefreshState(5)
            return
        }

        LogUtils.d("JTMessager", "Mtc_ImRefresh invoke ok")
    }

    /**
     * Ends a successful refresh. Notifications are cleared now if the app is visible, and
     * otherwise the pending flag is set. The state goes to 5 and the failure counter goes to 0;
     * the zero also stops any queued retry, because the retry filter requires a count above 0. The
     * parsed status list then updates local read marks.
     */
    fun imRefreshDidOk(info: String) {
        val visible = MtcUtils.isAppOnVisible()
        if (visible) {
            JusHelper.getInstance().clearNotAppNotifications(JTApp.sContext)
        } else {
            pendingClearNotAppNotifications = true
        }

        MtcDelegate.setImRefreshState(5)
        JTProfileManager.getInstance().imRefreshTimes = 0

        val imRefreshInfo = JSONHelper.fromJson(info, ImRefreshInfo::class.java)
        val mtcImStatusKey = imRefreshInfo?.mtcImStatusKey
        // A null parse result or an empty status list leaves nothing to apply.
        if (mtcImStatusKey == null || mtcImStatusKey.isEmpty()) return

        Observable.just(mtcImStatusKey)
                .doOnNext {
                    RealmHelper.getInstance().use { realmHelper ->
                        for (statusKeys in it) {
                            val label = JTMtcIm.getPcTarget(statusKeys.mtcImLabelKey)
                            // An entry is applied only if its resolved target is a valid user uid
                            // and its last read id isn't -1. All entries share one Realm instance,
                            // which is closed after the loop.
                            if (MtcExtUtils.Mtc_UserIsValidUid(label) && statusKeys.mtcImLastReadMessageIdKey != -1) {
                                MessageStorage.setMessageRead(realmHelper, label, statusKeys.mtcImLastReadMessageIdKey)
                            }
                        }
                    }
                }
                .compose(realmTransformer())
                .subscribe()
    }

    fun imRefreshDidFail(ex: JTException) {
        // Acts only while a refresh is in flight, so a second failure report for the same attempt
        // isn't counted twice.
        if (MtcDelegate.getImRefreshState() != 4) {
            return
        }
        MtcDelegate.setImRefreshState(5)
        val reason = ImTracker.getMtcImDidFailReason(ex)
        val times = JTProfileManager.getInstance().imRefreshTimes + 1
        JTProfileManager.getInstance().imRefreshTimes = times
        ImTracker.refreshFail(reason, times)
        // The counter stays incremented, but no retry is scheduled while logged out, while
        // reconnecting or while the app is in the background.
        if (!MtcDelegate.isLogined()
                || MtcCli.Mtc_CliIsReconning()
                || !MtcUtils.isAppOnVisible()) {
            return
        }

        // Only the first two failures in a row are sent as feedback logs.
        if (times <= 2) {
            val format = String.format(Locale.US, "imRefreshFail:%s %d", reason, times)
            LogUtils.feedback(format, "im")
        }

        // The retry delay is 2^min(times, 6) seconds: 2 s after the first failure, 8 s after the
        // third, and 64 s from the sixth failure on. When the timer fires, the filter checks again
        // that no success has reset the counter, that the client isn't reconnecting and that
        // isWakeUp holds.
        Observable.timer(Math.pow(2.0, Math.min(times, 6).toDouble()).toLong(), TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .filter { JTProfileManager.getInstance().imRefreshTimes > 0 && !MtcCli.Mtc_CliIsReconning() && MtcExtUtils.isWakeUp() }
                .doOnNext { imRefresh() }
                .compose(loginLifecycleTransformer())
                .subscribe()
    }

}
