package com.zenrimex.cyvabex.calllog;

import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmNumberKt;

import io.realm.Realm;

/**
 * Stored CallLog rows: their logId sequence and the lookup of a call's entry. The id helpers must
 * run inside a write transaction.
 */
public abstract class CallLogStorage {

    /**
     * The next free logId. Ids start at 1, as CallLogRepository's do: 0 is a call's logId before its
     * log is made (JTCall.callLogId), which must match no stored row.
     */
    public static int getNewId(Realm realm) {
        return (int) RealmNumberKt.getRealmUniqueLong(realm, CallLog.class, "logId", 0L);
    }

    /** The next logId after the largest stored one, for when the cached sequence fell behind. */
    public static int refreshAndGet(Realm realm) {
        return (int) RealmNumberKt.refreshAndGetRealmUniqueLong(realm, CallLog.class, "logId", 0L);
    }

    /** The stored entry of the call with this server id, or null. */
    public static CallLog getManagedCallLog(Realm realm, String serverCallId) {
        if (TextUtils.isEmpty(serverCallId)) {
            return null;
        }
        return realm.where(CallLog.class).equalTo("serverCallId", serverCallId).findFirst();
    }
}
