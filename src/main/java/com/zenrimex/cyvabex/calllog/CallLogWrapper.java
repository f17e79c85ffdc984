package com.zenrimex.cyvabex.calllog;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The message a reply answers, held by CallLog.replyCallLog. Keyed by the answered log's logId, so
 * every reply to one message shares one wrapper.
 */
public class CallLogWrapper extends RealmObject {
    @PrimaryKey
    public int logId;
    public CallLog callLog;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public void setCallLog(CallLog callLog) {
        this.callLog = callLog;
    }
}
