/*
 * Static helpers that query and maintain CallConversation rows in Realm, matched by uid. A call
 * log enters through updateToConversation, which opens a transaction if none is open. It then
 * finds or creates the conversation for the log's uid, copies the log onto it when the log is not
 * older, and links it to a group, a conference log or a friend depending on the uid's form.
 * Methods named InTransaction create or change managed objects, so they must run inside an open
 * write transaction.
 */
package com.zenrimex.cyvabex.calllog;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Objects;

public abstract class CallConversationManager {

    /**
     * Returns results that load in the background, so they are empty until Realm delivers them;
     * the newest conversation comes first.
     */
    public static RealmResults findAllAsync(Realm realm) {
        return realm.where(CallConversation.class).sort("timestamp", Sort.DESCENDING).findAllAsync();
    }

    /**
     * Matches on the log's uid only.
     */
    public static CallConversation getConversationByLog(Realm realm, CallLog nativeCallLog) {
        return getConversationByUidOrUri(realm, nativeCallLog.getUid());
    }

    /**
     * The async flag chooses between background loading and a blocking query on the calling
     * thread.
     */
    public static RealmResults findAllUnread(Realm realm,boolean async) {
        RealmQuery query =  realm.where(CallConversation.class)
                .greaterThan("unreadCount", 0)
                .sort("timestamp", Sort.DESCENDING);

        if(async){
            return query.findAllAsync();
        }

        return query.findAll();
    }

    /**
     * Needs an open transaction. Nothing happens when the log is read or no conversation exists
     * yet. Each call adds one, so applying the same log twice counts it twice; for example, 2
     * becomes 3.
     */
    public static void increaseUnreadInTransaction(Realm mRealm, CallLog nativeCallLog) {

        CallConversation callConversationRealm = getConversationByLog(mRealm, nativeCallLog);
        boolean unread = !nativeCallLog.isRead();

        if (callConversationRealm != null&&unread) {
            int count = callConversationRealm.getUnreadCount();
            count++;
            callConversationRealm.setUnreadCount(count);
        }
    }

    /**
     * Inside a caller's transaction the work joins it and the caller commits. Otherwise its own
     * transaction is opened and committed, and any throwable cancels it, so partial changes are
     * discarded and the error is not passed to the caller.
     */
    public static void updateToConversation(Realm realm, CallLog callLog) {
        if (realm.isInTransaction()) {
            updateToConversationInTransaction(realm, callLog);
        } else {
            realm.beginTransaction();
            try {
                updateToConversationInTransaction(realm, callLog);
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    public static void updateToConversationInTransaction(Realm realm, CallLog callLog) {
        CallConversation callConversation = getOrCreateConversationInTransaction(realm, callLog);
        updateToConversationInTransaction(realm, callConversation, callLog);
    }

    public static void updateToConversationInTransaction(Realm realm, CallConversation callConversation, CallLog callLog) {
        // Because the test is <=, a log with an equal timestamp still overwrites. An older log
        // (900 against a stored 1000) leaves the fields alone, but the linking below still runs.
        if (callConversation.getTimestamp() <= callLog.getTimestamp()) {
            callConversation.setCallLog(callLog);
        }
        // Branch order decides the kind: a valid group id is tried first, then a conference log
        // id, and any other uid is treated as a person.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(callConversation.getUid())) {
            // 普通群
            if (callConversation.getServerGroup() == null) {
                // The group lookup repeats on each update until it finds one, and then it is kept.
                callConversation.setServerGroup(ServerGroupHelpers.getGroupById(realm, callConversation.getUid()));
            }
        } else if (JTDiscoverConfLog.isLogId(callConversation.getUid())) {
            // 会议
            ConfScheduledLog scheduledLog = callConversation.getConfScheduledLog();
            // A scheduled log is looked up by the uuid embedded in the uid; once one is bound, the
            // discovery-log branch below is skipped for good.
            if (scheduledLog == null) {
                String uuid = JTDiscoverConfLog.getUuidFromId(callConversation.getUid());
                scheduledLog = realm.where(ConfScheduledLog.class).equalTo("uuid", uuid).findFirst();
                callConversation.setConfScheduledLog(scheduledLog);
                if (scheduledLog != null) {
                    LogUtils.d("ConfLog", "bind scheduled log:" + uuid + ", uid:" + callConversation.getUid());
                }
            }
            if (scheduledLog == null) {
                // Parses the log's user data; a null result throws here, which
                // updateToConversation turns into a cancelled transaction.
                JTDiscoverConfLog newLog = JSONHelper.fromJson(callLog.getUserData(), JTDiscoverConfLog.class);
                Objects.requireNonNull(newLog);
                JTDiscoverConfLog confLog = callConversation.getDiscoverConfLog();
                if (confLog == null) {
                    // Inserts the parsed log, or overwrites the stored one with the same primary
                    // key, and links the managed copy.
                    confLog = realm.copyToRealmOrUpdate(newLog);
                    callConversation.setDiscoverConfLog(confLog);
                    LogUtils.d("ConfLog", "bind conf log:" + newLog.getId());
                } else {
                    // For an existing log, the chairman uid and name change only to non-empty,
                    // different values, and the status changes only when the new status is 10.
                    if (!TextUtils.isEmpty(newLog.getChairmanUid())
                            && !TextUtils.equals(confLog.getChairmanUid(), newLog.getChairmanUid())) {
                        confLog.setChairmanUid(newLog.getChairmanUid());
                    }
                    if (!TextUtils.isEmpty(newLog.getChairmanName())
                            && !TextUtils.equals(confLog.getChairmanName(), newLog.getChairmanName())) {
                        confLog.setChairmanName(newLog.getChairmanName());
                    }
                    if (newLog.getStatus() == 10
                            && newLog.getStatus() != confLog.getStatus()) {
                        confLog.setStatus(10);
                    }
                }
                // If no chairman is known yet, the creator fills the chairman fields.
                if (TextUtils.isEmpty(confLog.getChairmanUid())) {
                    confLog.setChairmanUid(confLog.getCreatorUid());
                }
                if (TextUtils.isEmpty(confLog.getChairmanName())) {
                    confLog.setChairmanName(confLog.getCreatorName());
                }
            }
        } else {
            // 普通 1 对 1
            ServerFriend serverFriend = callConversation.getServerFriend();
            // The friend is looked up again when none is linked or when the linked friend's uid no
            // longer matches the conversation's uid.
            if (serverFriend == null || !TextUtils.equals(serverFriend.getUid(), callConversation.getUid())) {
                callConversation.setServerFriend(ServerFriendManager.getFriend(realm, Person.create(callConversation)));
            }
        }
    }

    public static CallConversation getConversationByUidOrUri(Realm realm, String uid) {
        // The not-null and not-empty filters mean a null or empty uid matches nothing, so the
        // method returns null.
        CallConversation callConversation = realm.where(CallConversation.class).isNotNull("uid")
                .isNotEmpty("uid")
                .equalTo("uid",uid).findFirst();

        return callConversation;
    }

    public static CallConversation getOrCreateConversationInTransaction(Realm mRealm, CallLog nativeCallLog) {
        CallConversation callConversation = getConversationByUidOrUri(mRealm, nativeCallLog.getUid());
        // A new conversation starts with timestamp 0, so the first update's <= check always copies
        // the log onto it.
        if (callConversation == null) {
            callConversation = new CallConversation();
            callConversation.setUid(nativeCallLog.getUid());
            callConversation.setUri(nativeCallLog.getUri());
            callConversation.setName(nativeCallLog.getName());
            // Needs a transaction; the managed copy it returns replaces the local object so later
            // setters are persisted.
            callConversation = mRealm.copyToRealm(callConversation);
        }
        return callConversation;
    }

}
