/*
 * Static helpers that insert and update CallLog rows in a Realm: each one first finds the stored
 * row with a query, then writes to it. addMessage skips any row already stored under the same id
 * and gives a new row a fresh logId. markDeliveredRead and updateDeliveryState share
 * pendingReadReceipts. A read receipt that arrives before its message is stored is kept there, and
 * it is used up when that message's delivery state is written. markReacted, updateRecallState,
 * updateDeliveryState and updateMessage call beginTransaction without checking isInTransaction.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.concurrent.CopyOnWriteArrayList;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import kotlin.jvm.internal.Intrinsics;

public abstract class CallLogRepository {

    /**
     * Returns the managed copy of log when it is inserted. Returns null when a matching row
     * already exists or the insert fails. A row matches when it has the same uid and one of these
     * holds: both have the same msgId of 0 or more, or the same non-empty imdnId, or the same
     * non-empty serverCallId. A log with msgId -1 and an empty imdnId and serverCallId can never
     * match, so it is always inserted.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static CallLog addMessage(Realm callSession, CallLog log) {
        // 同一会话中已有 msgId、imdnId 或 serverCallId 相同的消息时不再插入
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        query.equalTo("uid", log.getUid(), Case.SENSITIVE);
        query.beginGroup();
        {
            query.beginGroup();
            {
                // Without this bound, two rows that both carry msgId -1 would count as duplicates.
                query.greaterThan("msgId", -1);
                query.equalTo("msgId", log.getMsgId());
            }
            query.endGroup();
            query.or();
            {
                query.beginGroup();
                {
                    // Rows with a null or empty imdnId are left out, so two messages that both
                    // lack an id do not match each other.
                    query.isNotNull("imdnId");
                    query.isNotEmpty("imdnId");
                    query.equalTo("imdnId", log.getImdnId(), Case.SENSITIVE);
                }
                query.endGroup();
            }
            query.or();
            query.beginGroup();
            {
                query.isNotNull("serverCallId");
                query.isNotEmpty("serverCallId");
                query.equalTo("serverCallId", log.getServerCallId(), Case.SENSITIVE);
            }
            query.endGroup();
        }
        query.endGroup();
        CallLog newLog = query.findFirst();
        if (newLog == null) {
            // The next free logId is narrowed to int, so a value above Integer.MAX_VALUE keeps
            // only its low 32 bits.
            long id = com.zenrimex.cyvabex.realm.RealmNumberKt.getRealmUniqueLong(callSession, CallLog.class, "logId", 0);
            log.setLogId((int) id);
            // Joins the caller's open transaction and leaves the commit to the caller. Any failure
            // other than a primary-key clash goes up to the caller.
            if (callSession.isInTransaction()) {
                // The caller is responsible for committing the write transaction.
                try {
                    newLog = callSession.copyToRealm(log);
                    CallLogUtilsKt.syncReplies(callSession, newLog);
                    return newLog;
                }
                catch (RealmPrimaryKeyConstraintException exception) {
                    // Another insert took the id, so the id is refreshed and the insert retried
                    // once. A second clash here also goes to the caller.
                    log.setLogId((int) com.zenrimex.cyvabex.realm.RealmNumberKt.refreshAndGetRealmUniqueLong(callSession, CallLog.class, "logId", 0));
                    newLog = callSession.copyToRealm(log);
                    CallLogUtilsKt.syncReplies(callSession, newLog);
                    return newLog;
                }
            }
            // No transaction is open here, so this method owns the transaction it opens and must
            // commit or cancel it on every path.
            callSession.beginTransaction();
            try {
                newLog = callSession.copyToRealm(log);
                CallLogUtilsKt.syncReplies(callSession, newLog);
                callSession.commitTransaction();
                return newLog;
            }
            catch (RealmPrimaryKeyConstraintException exception) {
                // The transaction opened above is still open, so the retry with a refreshed logId
                // runs inside it.
                log.setLogId((int) com.zenrimex.cyvabex.realm.RealmNumberKt.refreshAndGetRealmUniqueLong(callSession, CallLog.class, "logId", 0));
                try {
                    newLog = callSession.copyToRealm(log);
                    CallLogUtilsKt.syncReplies(callSession, newLog);
                    callSession.commitTransaction();
                    return newLog;
                }
                catch (Throwable t) {
                    Logger.error("JTError", "addMessage deep copy to realm fail", t);
                    if (callSession.isInTransaction()) {
                        // A failed retry rolls back the whole transaction, so the reply sync does
                        // not leave half-written state.
                        callSession.cancelTransaction();
                    }
                    return null;
                }
            }
            catch (Throwable t) {
                // Any other failure is logged with the log's text and rolled back, and the caller
                // gets null.
                Logger.error("JTError", "addMessage " + log, t);
                if (callSession.isInTransaction()) {
                    callSession.cancelTransaction();
                }
                return null;
            }
        }
        // The duplicate row that already exists is not returned, so callers cannot tell a skip
        // from a failed insert.
        return null;
    }

    /**
     * Holds read receipts, by label uid and msgId, whose message was not yet stored. contains and
     * remove compare entries with ImMarkDeliveredReadInfo.equals. The copy-on-write list lets
     * threads read it while another thread adds to it.
     */
    public static final CopyOnWriteArrayList<ImMarkDeliveredReadInfo> pendingReadReceipts = new CopyOnWriteArrayList<>();

    /**
     * 批量将已送达的消息标记为已读。
     */
    public static void markDeliveredRead(Realm callSession, String labelUid, int msgId) {
        // Selects earlier messages in the label that have a state in [104, 106). For msgId 10,
        // that is rows with msgId 0 to 9 in state 104 or 105.
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        query.equalTo("uid", labelUid, Case.SENSITIVE);
        query.greaterThan("msgId", -1);
        query.lessThan("msgId", msgId);
        query.greaterThanOrEqualTo("state", 104);
        query.lessThan("state", 106);
        RealmResults logs = query.findAll();
        // 消息尚未入库时，先记下已读回执，等消息送达时再处理
        {
            // Looks up the message with the given msgId itself, when its state is below 106 or
            // equal to 109.
            query = callSession.where(CallLog.class);
            query.equalTo("uid", labelUid, Case.SENSITIVE);
            query.equalTo("msgId", msgId).beginGroup();
            query.lessThan("state", 106).or();
            query.equalTo("state", 109).endGroup();
            CallLog log = query.findFirst();
            // The message is not stored yet, so the receipt is parked for updateDeliveryState.
            // When no earlier row needs updating either, nothing is written.
            if (log == null) {
                ImMarkDeliveredReadInfo imMarkDeliveredReadInfo = new ImMarkDeliveredReadInfo();
                imMarkDeliveredReadInfo.setMtcImLabelKey(labelUid);
                imMarkDeliveredReadInfo.setMtcImMsgIdKey(msgId);
                if (!pendingReadReceipts.contains(imMarkDeliveredReadInfo)) {
                    pendingReadReceipts.add(imMarkDeliveredReadInfo);
                }
                if (logs.isEmpty()) return;
            }
            // Marks rows 106 when the profile sends read receipts and 107 when it does not.
            int state = JTProfileManager.getInstance().isReadReceipts() ? 106 : 107;
            // These writes go to managed objects without opening a transaction, so the caller must
            // already hold a write transaction.
            logs.setInt("state", state);
            if (log != null) {
                log.setState(state);
            }
        }
    }

    /**
     * 使用主键更新回应状态和发送时间（回应）。
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static CallLog markReacted(Realm callSession, CallLog log) {
        // Finds the row by logId, but only when its state and parentalControl match the grouped
        // conditions.
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        query.equalTo("logId", log.getLogId());
        {
            query.beginGroup();
            {
                query.equalTo("state", 109);
                query.or();
                query.equalTo("state", 100);
                query.equalTo("parentalControl", 5);
            }
            query.endGroup();
        }
        CallLog l = query.findFirst();
        if (l == null) return null;
        // Only non-React entries get the current time. A React entry keeps the time it came with.
        if (!"React".equals(log.realmGet$type())) {
            log.setTime(Clock.now());
        }
        // Both the passed log and the stored row end up in state 100.
        log.setState(100);
        callSession.beginTransaction();
        try {
            l.setTime(log.getTime());
            l.setState(log.getState());
            callSession.commitTransaction();
        } catch (Throwable t) {
            if (callSession.isInTransaction()) {
                callSession.cancelTransaction();
            }
        }
        return l;
    }

    /**
     * 更新撤回状态。
     */
    public static void updateRecallState(Realm callSession, CallLog log) {
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        query.equalTo("logId", log.getLogId());
        CallLog newLog = query.findFirst();
        boolean writeInRealm = false;
        int state;
        if (newLog != null) {
            // A Recall moves the row to 111 only when its state is lower. Any other type moves it
            // to 109 only when the state is below 104. The passed log always takes the new state.
            // For example, with a stored state of 105 and a non-Recall type, the log gets 109 but
            // the row stays at 105.
            if ("Recall".equals(log.realmGet$type())) {
                state = 111;
                if (newLog.getState() < state) {
                    writeInRealm = true;
                }
            } else {
                state = 109;
                if (newLog.getState() < 104) {
                    writeInRealm = true;
                }
            }
            log.setState(state);
            if (writeInRealm) {
                callSession.beginTransaction();
                try {
                    newLog.setState(log.getState());
                    // The content is overwritten together with the state, in the same transaction.
                    newLog.setContent(log.getContent());
                    callSession.commitTransaction();
                } catch (Throwable t) {
                    if (callSession.isInTransaction()) {
                        callSession.cancelTransaction();
                    }
                }
            }
        }
    }

    /**
     * 更新发送状态。
     * 使用主键更新发送状态，含是否已读（送达）。
     */
    public static void updateDeliveryState(Realm callSession, CallLog log) {
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        query.equalTo("logId", log.getLogId());
        CallLog newLog = query.findFirst();
        if (newLog != null) {
            boolean writeInRealm = false;
            boolean updateImdnId = false;
            int state;
            // A Recall moves the row to 112 only when its state is lower. The msgId and the read
            // receipt are not checked for it.
            if ("Recall".equals(log.realmGet$type())) {
                state = 112;
                if (newLog.getState() < state) {
                    writeInRealm = true;
                }
            } else {
                // A changed msgId is written even when the state is not, for example when the
                // stored state is already 104 or higher.
                updateImdnId = newLog.getMsgId() != log.getMsgId();
                writeInRealm = newLog.getState() < 104;
                boolean hasReadReceipt = false;
                // Looks for a receipt that was parked before this message was stored.
                if (!pendingReadReceipts.isEmpty()) {
                    ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
                    info.setMtcImLabelKey(log.getUid());
                    info.setMtcImMsgIdKey(log.getMsgId());
                    hasReadReceipt = pendingReadReceipts.contains(info);
                }
                if (hasReadReceipt) {
                    // 消息入库前已收到已读回执，直接标为已读
                    state = 106;
                    // Using up the parked entry stops it from marking a later message with the
                    // same label and msgId. Example: markDeliveredRead(uid, 10) runs before the
                    // row exists. Later, this call for msgId 10 removes that entry and sets state
                    // 106, or 107 when read receipts are off.
                    if (!pendingReadReceipts.isEmpty()) {
                        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
                        info.setMtcImLabelKey(log.getUid());
                        info.setMtcImMsgIdKey(log.getMsgId());
                        pendingReadReceipts.remove(info);
                    }
                    if (!JTProfileManager.getInstance().isReadReceipts()) {
                        state = 107;
                    }
                }
                else {
                    state = 104;
                }
                // 统计当前打开的会话在打开之后收到的消息数
                ChatSupportFragment.onCallLogReceived(log);
            }
            log.setState(state);
            // Writes msgId and state in a single transaction. When neither changed, nothing is
            // written, but the log's state is still updated.
            if (updateImdnId || writeInRealm) {
                callSession.beginTransaction();
                try {
                    if (updateImdnId) {
                        newLog.setMsgId(log.getMsgId());
                    }
                    if (writeInRealm) {
                        newLog.setState(log.getState());
                    }
                    callSession.commitTransaction();
                } catch (Throwable t) {
                    if (callSession.isInTransaction()) {
                        callSession.cancelTransaction();
                    }
                }
            }
        }
    }

    /**
     * 使用主键更新消息内容。
     */
    @SuppressWarnings("ConstantConditions")
    public static CallLog updateMessage(Realm callSession, CallLog log) {
        RealmQuery<CallLog> query = callSession.where(CallLog.class);
        // not() negates only the next condition, so the query matches the row with this logId
        // whose state is not 110 to 114.
        query.equalTo("logId", log.getLogId()).not();
        query.in("state", new Integer[] {110, 111, 112, 113, 114});
        CallLog newLog = query.findFirst();
        // Returns null when the row is missing or its state is in the excluded set.
        if (newLog == null) return null;
        callSession.beginTransaction();
        try {
            newLog.setData(log.getData());
            newLog.setExtra(log.getExtra());
            // The file URL is migrated only when both the stored row and the incoming log have
            // one.
            if (newLog.realmGet$fileUrl() != null && log.realmGet$fileUrl() != null) {
                FileUrlFactory.migrate(newLog.realmGet$fileUrl(), log.realmGet$fileUrl());
            }
            callSession.commitTransaction();
        } catch (Throwable t) {
            Logger.error("JTError", "updateMessage " + log, t);
            if (callSession.isInTransaction()) {
                callSession.cancelTransaction();
            }
            // After a rollback, the managed row is still returned with its earlier data.
            return newLog;
        }
        return newLog;
    }
}
