/*
 * Keeps each FriendRequest record and the "FriendRequestV2" CallLog rows with the same uid
 * consistent in Realm, and cancels that uid's friend-request notification. Removal and acceptance
 * run as async Realm transactions. The mark-read paths run a synchronous transaction inside an Rx
 * map, pass through realmTransformer, and cancel notifications only when something was changed.
 * onFriendRequestReceived creates or refreshes at most one request per sender, keyed by
 * serverFriend.uid, inside the caller's Realm. The query helpers and that method use the caller's
 * Realm. The other methods open their own RealmHelper instance through use.
 */
package com.zenrimex.cyvabex.db

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.realmTransformer
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmResults
import kotlin.io.use

object FriendRequestHelpers {
    var foregroundUid: String? = null

    fun removeFriendRequest(uid: String) {
        val realmHelper = RealmHelper.getInstance()
        @Suppress("IMPLICIT_CAST_TO_ANY")
        realmHelper.use {
            realmHelper.executeTransactionAsync({
                // Deletes the log rows first, then the request record, both in the same background
                // transaction.
                it.where(CallLog::class.java).equalTo("uid", uid)
                        .equalTo("type", "FriendRequestV2").findAll().deleteAllFromRealm()
                val request = getFriendRequest(it, uid)
                request?.deleteFromRealm()
            }, Realm.Transaction.OnSuccess {
                // This runs only after a successful commit, so a failed delete leaves the
                // notification in place.
                JTNotificationManager.cancelFriendRequest(uid)
            })
        }
    }

    @JvmStatic
    fun getUnReadList(realm: Realm, async: Boolean): RealmResults<FriendRequest> {
        val query = realm.where(FriendRequest::class.java).equalTo("read", false)
        // findAllAsync results are not loaded when returned, so the caller must wait for Realm to
        // fill them.
        return if (async) query.findAllAsync() else query.findAll()
    }

    @JvmStatic
    fun getFriendRequest(realm: Realm, uid: String) = realm.where(FriendRequest::class.java).equalTo("serverFriend.uid", uid).findFirst()

    fun markAsRead(uid: String) {
        Observable.just(uid)
                .map { id ->
                    RealmHelper.getInstance().use {
                        val request = getFriendRequest(it, id)
                        val logs = it.where(CallLog::class.java).equalTo("uid", uid)
                                .equalTo("type", "FriendRequestV2")
                                .notEqualTo("readState", 2).findAll()
                        // Nothing to do when the request is missing or already read and no log is
                        // unread. Example: a read request with no logs gives false, and the filter
                        // drops it. A missing request with one log at readState 1 goes to the
                        // write path.
                        if ((request?.isRead != false) && logs.isEmpty()) {
                            false
                        } else {
                            // The writes below need an explicit transaction because this Realm is
                            // used synchronously.
                            it.beginTransaction()
                            try {
                                if (request != null && !request.isRead) {
                                    request.isRead = true
                                }
                                logs.forEach {
                                    it.readState = 2
                                }
                                it.commitTransaction()
                            } catch (e: Throwable) {
                                // The error is not rethrown after rollback, so the map still emits
                                // true and the notification is cancelled.
                                if (it.isInTransaction) {
                                    it.cancelTransaction()
                                }
                            }
                            true
                        }
                    }
                }
                .compose(realmTransformer())
                .filter { it }
                .doOnNext {
                    // Reached only when the map emitted true.
                    JTNotificationManager.cancelFriendRequest(uid)
                }
                .subscribe()
    }

    fun markAllAsRead() {
        Observable.just(true)
                .map {
                    // Collects every uid touched so that each notification can be cancelled after
                    // the write.
                    val queried = arrayListOf<String>()
                    RealmHelper.getInstance().use {
                        // A synchronous query, because the results are iterated and changed within
                        // this transaction.
                        val requests = getUnReadList(it, false)
                        if (requests.isNotEmpty()) {
                            it.beginTransaction()
                            try {
                                requests.forEach { request ->
                                    val uid = request.serverFriend.uid
                                    queried.add(uid)
                                    val logs = it.where(CallLog::class.java).equalTo("uid", uid)
                                            .equalTo("type", "FriendRequestV2")
                                            .notEqualTo("readState", 2).findAll()
                                    // Every request in the unread list is marked read, whether or
                                    // not it has pending logs.
                                    request.isRead = true
                                    logs.forEach {
                                        it.readState = 2
                                    }
                                }
                                it.commitTransaction()
                            } catch (e: Throwable) {
                                if (it.isInTransaction) {
                                    it.cancelTransaction()
                                }
                            }
                        }
                    }
                    // An empty list means nothing was unread, and the filter below stops the
                    // stream.
                    queried
                }
                .compose(realmTransformer())
                .filter { it.isNotEmpty() }
                .doOnNext {
                    it.forEach {
                        JTNotificationManager.cancelFriendRequest(it)
                    }
                }
                .subscribe()
    }

    @JvmStatic
    fun onFriendRequestAcceptedAsync(uid: String) {
        // Cancelled right away, before the transaction is even scheduled.
        JTNotificationManager.cancelFriendRequest(uid)
        RealmHelper.getInstance().use {
            it.executeTransactionAsync {
                val request = getFriendRequest(it, uid)
                val logs = it.where(CallLog::class.java).equalTo("uid", uid)
                        .equalTo("type", "FriendRequestV2").findAll()
                // The comparison is true only when a request exists and is unread, so a null
                // request is skipped.
                if (request?.isRead == false) {
                    request.isRead = true
                }
                logs.forEach {
                    // After this, the log no longer matches the "FriendRequestV2" queries in the
                    // other methods.
                    it.type = "Text"
                    it.content = CallLogUtils.getFriendRequestContent(JTApp.sContext, it.content)
                    it.readState = 2
                }
            }
        }
    }

    @JvmStatic
    fun onFriendRequestReceived(realm: Realm, callLog: CallLog) {
        // Performs the same lookup as getFriendRequest. The caller's Realm must already be in a
        // write transaction, because the branches below write.
        var req = realm.where(FriendRequest::class.java).equalTo("serverFriend.uid", callLog.uid).findFirst()
        if (req == null) {
            // A new request is built from the friend that ServerFriendManager returns for the
            // person created from this log.
            req = FriendRequest(ServerFriendManager.getFriend(realm, Person.create(callLog)), callLog)
            realm.copyToRealm(req)
        } else if (req.timestamp < callLog.timestamp) {
            req.update(callLog)
        }
    }
}
