package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A buddy's status notice as Gson reads it: whose status (Uid), which status (Key, e.g. "typing")
 * and its value ("0" or blank = off). The chat screen shows the peer's typing from it.
 */
@Keep
public class MtcBuddyStatusInfo {

    @SerializedName("Uid")
    private String uid;
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
