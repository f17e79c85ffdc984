/*
 * Keeps the locally stored chat messages (CallLog rows in Realm) in step with message events:
 * insertion with duplicate detection, content edits, read marking, resend, recall, and send
 * success or failure. The state methods look up the stored row by logId, or by peer uid plus
 * msgId, and choose a target state from the event and the row's current state. They write it in a
 * short transaction they open themselves, so their callers must not already be inside one; only
 * addMessage joins a transaction that is already open. Read marks that arrive before a matching
 * row exists are parked in the shared list sMarkReadMsgIds and applied when setMessageSendOk
 * reports that message as sent.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogStorage;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MessageStorage {

    /**
     * Pending read marks (peer uid plus msgId) that setMessageRead could not apply because no
     * matching row was found. setMessageSendOk consumes them. The copy-on-write list lets contains
     * and remove run from any thread without locking. Membership relies on ImMarkDeliveredReadInfo
     * equality, since List.contains and remove use equals.
     */
    public static final List<ImMarkDeliveredReadInfo> sMarkReadMsgIds = new CopyOnWriteArrayList<>();

    /**
     * Inserts callLog as a new row with a freshly allocated logId and returns the managed copy. It
     * returns null when the message is already stored, or when its own transaction fails. If the
     * caller already holds a transaction, the row is only copied and the caller stays responsible
     * for committing; a non-key failure then propagates to the caller instead of being logged.
     */
    public static CallLog addMessage(Realm realm, CallLog callLog) {
        // A message counts as a duplicate within the same peer uid when any one key matches: a
        // non-negative equal msgId, a non-empty equal imdnId, or a non-empty equal serverCallId.
        // For example, msgId -1 never matches on msgId, so such a message is matched only by its
        // imdnId or serverCallId.
        CallLog log = realm.where(CallLog.class)
                .equalTo("uid", callLog.getUid())
                .beginGroup()
                    .beginGroup()
                        .greaterThanOrEqualTo("msgId", 0)
                        .equalTo("msgId", callLog.getMsgId())
                    .endGroup()
                    .or()
                    .beginGroup()
                        .isNotNull("imdnId").isNotEmpty("imdnId")
                        .equalTo("imdnId", callLog.getImdnId())
                    .endGroup()
                    .or()
                    .beginGroup()
                        .isNotNull("serverCallId").isNotEmpty("serverCallId")
                        .equalTo("serverCallId", callLog.getServerCallId())
                    .endGroup()
                .endGroup()
                .findFirst();
        if (log != null) {
            return null;
        }
        // A file record already stored (a store sticker's, keyed by its md5) is linked, not copied
        // again: a second copy of its key would clash.
        if (callLog.fileUrl != null && !io.realm.RealmObject.isManaged(callLog.fileUrl) && callLog.fileUrl.getFileKey() != null) {
            com.zenrimex.cyvabex.db.ROFileUrl stored = realm.where(com.zenrimex.cyvabex.db.ROFileUrl.class)
                    .equalTo("fileKey", callLog.fileUrl.getFileKey()).findFirst();
            if (stored != null) {
                callLog.fileUrl = stored;
            }
        }
        // The id is assigned only after the duplicate check, so a rejected message consumes no id.
        callLog.setLogId(CallLogStorage.getNewId(realm));
        // Joining the caller's transaction: nothing is committed or cancelled here, so the
        // caller's other writes stay in the same atomic unit.
        if (realm.isInTransaction()) {
            CallLog copiedLog;
            try {
                copiedLog = realm.copyToRealm(callLog);
                JTCallLogsKt.linkToRealm(copiedLog, realm);
            } catch (RealmPrimaryKeyConstraintException e) {
                // id already taken, retry with a refreshed id
                callLog.setLogId(CallLogStorage.refreshAndGet(realm));
                copiedLog = realm.copyToRealm(callLog);
                JTCallLogsKt.linkToRealm(copiedLog, realm);
            }
            return copiedLog;
        } else {
            // Own transaction: every failure path cancels it, so the Realm is never left with an
            // open transaction.
            realm.beginTransaction();
            try {
                CallLog copiedLog = realm.copyToRealm(callLog);
                JTCallLogsKt.linkToRealm(copiedLog, realm);
                realm.commitTransaction();
                return copiedLog;
            } catch (RealmPrimaryKeyConstraintException e) {
                // id already taken, retry with a refreshed id
                callLog.setLogId(CallLogStorage.refreshAndGet(realm));
                try {
                    CallLog copiedLog = realm.copyToRealm(callLog);
                    JTCallLogsKt.linkToRealm(copiedLog, realm);
                    realm.commitTransaction();
                    return copiedLog;
                } catch (Throwable e1) {
                    LogUtils.e("JTError", "addMessage deep copy to realm fail", e1);
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            } catch (Throwable th) {
                LogUtils.e("JTError", "addMessage " + callLog, th);
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
            // Reached only after a logged failure with the transaction cancelled.
            return null;
        }
    }

    /**
     * Replaces the content and userData of the row with the same logId and returns that managed
     * row. It returns null, and writes nothing, when no row exists or the row is in any state from
     * 110 to 114.
     */
    public static CallLog updateMessage(Realm realm, CallLog callLog) {
        CallLog log = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .not().in("state", new Integer[]{110, 111, 112, 113, 114})
                .findFirst();
        if (log == null) {
            return null;
        }
        // Opened directly, so the caller must not already be in a transaction.
        realm.beginTransaction();
        try {
            log.setContent(callLog.getContent());
            log.setUserData(callLog.getUserData());
            realm.commitTransaction();
        } catch (Throwable th) {
            LogUtils.e("JTError", "updateMessage " + callLog, th);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return log;
    }

    /**
     * Marks as read, for one peer, the message msgId and every earlier message still in state 104
     * or 105. The target state is 106 when read receipts are enabled in the profile, otherwise
     * 107.
     */
    public static void setMessageRead(Realm realm, String peer, int msgId) {
        // msgId is excluded here by lessThan; that exact message is looked up separately below
        // with its own state rule. Example: with msgId 10, earlier rows 0 to 9 in state 104 or 105
        // are selected.
        RealmResults<CallLog> needToReadMessages = realm.where(CallLog.class)
                .equalTo("uid", peer)
                .greaterThan("msgId", -1)
                .lessThan("msgId", msgId)
                .greaterThanOrEqualTo("state", 104)
                .lessThan("state", 106)
                .findAll();
        // The exact message is updated only if its state is below 106 or equal to 109.
        CallLog log = realm.where(CallLog.class)
                .equalTo("uid", peer).equalTo("msgId", msgId)
                .beginGroup().lessThan("state", 106).or().equalTo("state", 109).endGroup()
                .findFirst();
        // No matching row for msgId: the mark is parked so setMessageSendOk can apply it later.
        // Earlier messages are still updated if there are any.
        if (log == null) {
            addMarkReadInfo(peer, msgId);
            if (needToReadMessages.size() == 0) {
                return;
            }
        }

        realm.beginTransaction();
        try {
            int logState;
            if (JTProfileManager.getInstance().isReadReceipts()) {
                logState = 106;
            } else {
                logState = 107;
            }
            // A single bulk update over the whole result set, done inside the same transaction as
            // the exact row.
            needToReadMessages.setInt("state", logState);
            if (log != null) {
                log.setState(logState);
            }
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Puts a message back into state 100 for sending again and returns the managed row, or null
     * when the row's state and parentalControl do not match the query's conditions. The passed
     * callLog receives the same timestamp and state, so the caller can send it as is.
     */
    public static CallLog setMessageResending(Realm realm, CallLog callLog) {
        CallLog log = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .beginGroup().equalTo("state", 109).or().equalTo("state", 100)
                .equalTo("parentalControl", 5).endGroup()
                .findFirst();
        if (log == null) {
            return null;
        }
        // Messages of type "React" keep their original timestamp; every other type is restamped
        // with the current API time.
        if (!"React".equals(callLog.getType())) {
            callLog.setTimestamp(ApiTimestamp.INSTANCE.getCurrentTimeMillis());
        }
        callLog.setState(100);
        realm.beginTransaction();
        try {
            log.setTimestamp(callLog.getTimestamp());
            log.setState(callLog.getState());
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return log;
    }

    /**
     * Moves a message whose stored state is below 112 to state 110 and returns the managed row, or
     * null if there is no such row. The passed callLog is set to 110 as well.
     */
    public static CallLog setMessageRecalling(Realm realm, CallLog callLog) {
        CallLog log = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .lessThan("state", 112)
                .findFirst();
        if (log == null) {
            return null;
        }
        callLog.setState(110);
        realm.beginTransaction();
        try {
            log.setState(callLog.getState());
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return log;
    }

    /**
     * Applies a send acknowledgement to the row with the same logId. For "Recall" messages the
     * target is 112. Otherwise the stored msgId is synchronised with callLog's msgId, and the
     * target is 104, or 106/107 when a read mark for that msgId was parked earlier. The row's
     * state only moves forward: it is written only when it is below the target's threshold.
     */
    public static void setMessageSendOk(Realm realm, CallLog callLog) {
        CallLog log = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .findFirst();
        if (log == null) {
            return;
        }
        boolean updateMsgId = false;
        boolean updateState = false;
        int logState;
        if ("Recall".equals(callLog.getType())) {
            logState = 112;
            if (log.getState() < 112) {
                updateState = true;
            }
        } else {
            // The acknowledgement may carry a different msgId from the stored one, and the stored
            // value is replaced with it.
            if (log.getMsgId() != callLog.getMsgId()) {
                updateMsgId = true;
            }
            if (log.getState() < 104) {
                updateState = true;
            }
            // The check uses callLog's msgId, the acknowledged value, which is the id
            // setMessageRead would have parked. Example: row in state 100, parked mark present,
            // receipts on gives a row state of 106 and removes the mark.
            if (MessageStorage.isMarkRead(callLog.getUid(), callLog.getMsgId())) {
                removeMarkReadInfo(callLog.getUid(), callLog.getMsgId());
                if (JTProfileManager.getInstance().isReadReceipts()) {
                    logState = 106;
                } else {
                    logState = 107;
                }
            } else {
                logState = 104;
            }
            // Called for every non-Recall acknowledgement, even when no database write follows.
            ChatSupportFragment.Companion.onCallLogSent(callLog);
        }
        // callLog always carries the computed state, even when the row is left untouched.
        callLog.setState(logState);
        if (!updateMsgId && !updateState) {
            return;
        }
        realm.beginTransaction();
        try {
            if (updateMsgId) {
                log.setMsgId(callLog.getMsgId());
            }
            if (updateState) {
                log.setState(callLog.getState());
            }
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Records a send failure on the row with the same logId. A "Recall" moves to 111 if its stored
     * state is below 111; any other message moves to 109 only while its stored state is below 104,
     * so a row already at 104 or above is never downgraded.
     */
    public static void setMessageSendFailed(Realm realm, CallLog callLog) {
        CallLog log = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .findFirst();
        if (log == null) {
            return;
        }
        boolean doUpdate = false;
        int logState;
        if ("Recall".equals(callLog.getType())) {
            logState = 111;
            if (log.getState() < 111) {
                doUpdate = true;
            }
        } else {
            logState = 109;
            if (log.getState() < 104) {
                doUpdate = true;
            }
        }
        callLog.setState(logState);
        if (!doUpdate) {
            return;
        }
        realm.beginTransaction();
        try {
            log.setState(callLog.getState());
            // The failure reason is copied only together with the state change.
            log.setReason(callLog.getReason());
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Marks the message (peer, msgId) as read locally and decrements its conversation's unread
     * count. The work is queued through RealmTask with a detached CallLog carrying only uid and
     * msgId, so it runs asynchronously in the Realm the task supplies.
     */
    public static void markAsRead(String peer, int msgId) {
        CallLog log = new CallLog();
        log.setUid(peer);
        log.setMsgId(msgId);
        RealmTask.execute(new RealmRunnable<CallLog>(log) {
            @Override
            public void run(Realm realm, CallLog callLog) {
                // Only rows whose readState is below 2 qualify, so a repeated call for the same
                // message finds nothing and does not decrement the count twice.
                CallLog localLog = realm.where(CallLog.class)
                        .lessThan("readState", 2)
                        .equalTo("uid", callLog.getUid())
                        .equalTo("msgId", callLog.getMsgId())
                        .findFirst();
                if (localLog == null) {
                    return;
                }
                realm.beginTransaction();
                try {
                    localLog.setReadState(2);
                    Conversation conversation = JTConversationManager.INSTANCE.getConversationByLog(realm, localLog);
                    // Clamped at zero, so the unread count never goes negative. Example: a count
                    // of 0 stays 0.
                    conversation.setUnreadCount(Math.max(0, conversation.getUnreadCount() - 1));
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        });
    }

    /**
     * Parks a read mark; a mark equal to one already present is not added again.
     */
    public static void addMarkReadInfo(String peer, int msgId) {
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(peer);
        info.setMtcImMsgIdKey(msgId);
        if (!sMarkReadMsgIds.contains(info)) {
            sMarkReadMsgIds.add(info);
        }
    }

    /**
     * Removes a parked read mark; the empty check skips building a lookup object when nothing is
     * parked.
     */
    public static void removeMarkReadInfo(String peer, int msgId) {
        if (sMarkReadMsgIds.isEmpty()) {
            return;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(peer);
        info.setMtcImMsgIdKey(msgId);
        sMarkReadMsgIds.remove(info);
    }

    /**
     * Reports whether a read mark for (peer, msgId) is parked.
     */
    public static boolean isMarkRead(String peer, int msgId) {
        if (sMarkReadMsgIds.isEmpty()) {
            return false;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(peer);
        info.setMtcImMsgIdKey(msgId);
        return sMarkReadMsgIds.contains(info);
    }

    /**
     * Drops all parked read marks, so later send acknowledgements fall back to state 104.
     */
    public static void resetMarkMsgIds() {
        sMarkReadMsgIds.clear();
    }

}
