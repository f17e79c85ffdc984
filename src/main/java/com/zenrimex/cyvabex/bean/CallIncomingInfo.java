package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An incoming call as MtcCallIncomingNotification gives it (the call's id and the caller's user
 * data JSON), filled by CallManager with the server call id and the caller; a push builds one
 * without a call (MtcCallIdKey stays -1). Setters return this, so a push can build one in a chain.
 */
@Keep
public class CallIncomingInfo {

    private long MtcCallIdKey = -1;
    private String MtcUserDataKey;
    private transient String serverCallId;
    private transient String callerUid;
    private transient String callerName;
    private transient UserData userData;

    public long getMtcCallIdKey() {
        return MtcCallIdKey;
    }

    public String getMtcUserDataKey() {
        return MtcUserDataKey;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public CallIncomingInfo setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
        return this;
    }

    public String getCallerUid() {
        return callerUid;
    }

    public CallIncomingInfo setCallerUid(String callerUid) {
        this.callerUid = callerUid;
        return this;
    }

    public String getCallerName() {
        return callerName;
    }

    public CallIncomingInfo setCallerName(String callerName) {
        this.callerName = callerName;
        return this;
    }

    public UserData getUserData() {
        return userData;
    }

    public CallIncomingInfo setUserData(UserData userData) {
        this.userData = userData;
        return this;
    }

    /**
     * The caller's user data, as CallManager writes it when dialling: the call type (2 voice,
     * 3 video; 0 when the caller sent none) and the time the call was made.
     */
    @Keep
    public static class UserData {
        @SerializedName("call_type_key")
        private int callTypeKey;
        @SerializedName("call_time_key")
        private long callTimeKey;

        public int getCallTypeKey() {
            return callTypeKey;
        }

        public UserData setCallTypeKey(int callTypeKey) {
            this.callTypeKey = callTypeKey;
            return this;
        }

        public long getCallTimeKey() {
            return callTimeKey;
        }

        public UserData setCallTimeKey(long callTimeKey) {
            this.callTimeKey = callTimeKey;
            return this;
        }
    }
}
