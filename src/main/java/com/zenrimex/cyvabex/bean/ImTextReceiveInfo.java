/*
 * Carries one received text message as Gson maps it from the SDK's notice, with every field except
 * from bound by SerializedName to the SDK's key. It shares ImInfoReceiveInfo's key names for the
 * conversation, sender, ids, time and user data. It holds the body in mtcImTextKey instead of an
 * info type, content, parameters and attachments.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;


/**
 * A text message as the SDK's MtcImTextDidReceiveNotification gives it (Gson reads the SDK's keys):
 * the conversation, the sender, the message's ids and time, its text and user data. from is 0 for
 * the SDK's notice and set by a push.
 */
@Keep
public class ImTextReceiveInfo {

    /**
     * transient, so Gson neither fills nor writes it; parsing leaves it 0 until setFrom is called.
     */
    public transient int from;
    @SerializedName("MtcImUserUriKey")
    public String mtcImUserUriKey;
    @SerializedName("MtcImSenderUidKey")
    public String mtcImSenderUidKey;
    @SerializedName("MtcImDisplayNameKey")
    public String mtcImDisplayNameKey;
    /**
     * An absent id or time stays 0; there is no sentinel like the -1 of ImRefreshInfo.
     */
    @SerializedName("MtcImMsgIdKey")
    public int mtcImMsgIdKey;
    @SerializedName("MtcImImdnIdKey")
    public String mtcImImdnIdKey;
    /**
     * Unlike ImMarkDeliveredReadInfo, no alternate key is declared, so only MtcImLabelKey fills
     * the label.
     */
    @SerializedName("MtcImLabelKey")
    public String mtcImLabelKey;
    @SerializedName("MtcImTimeKey")
    public long mtcImTimeKey;
    /**
     * The user data is the raw string from the notice, left for callers to parse.
     */
    @SerializedName("MtcImUserDataKey")
    public String mtcImUserDataKey;
    /**
     * Null when the key is missing; the text is neither trimmed nor checked.
     */
    @SerializedName("MtcImTextKey")
    public String mtcImTextKey;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getMtcImUserUriKey() {
        return mtcImUserUriKey;
    }

    public void setMtcImUserUriKey(String mtcImUserUriKey) {
        this.mtcImUserUriKey = mtcImUserUriKey;
    }

    public String getMtcImSenderUidKey() {
        return mtcImSenderUidKey;
    }

    public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
        this.mtcImSenderUidKey = mtcImSenderUidKey;
    }

    public String getMtcImDisplayNameKey() {
        return mtcImDisplayNameKey;
    }

    public void setMtcImDisplayNameKey(String mtcImDisplayNameKey) {
        this.mtcImDisplayNameKey = mtcImDisplayNameKey;
    }

    public int getMtcImMsgIdKey() {
        return mtcImMsgIdKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        this.mtcImMsgIdKey = mtcImMsgIdKey;
    }

    public String getMtcImImdnIdKey() {
        return mtcImImdnIdKey;
    }

    public void setMtcImImdnIdKey(String mtcImImdnIdKey) {
        this.mtcImImdnIdKey = mtcImImdnIdKey;
    }

    public String getMtcImLabelKey() {
        return mtcImLabelKey;
    }

    public void setMtcImLabelKey(String mtcImLabelKey) {
        this.mtcImLabelKey = mtcImLabelKey;
    }

    public long getMtcImTimeKey() {
        return mtcImTimeKey;
    }

    public void setMtcImTimeKey(long mtcImTimeKey) {
        this.mtcImTimeKey = mtcImTimeKey;
    }

    public String getMtcImUserDataKey() {
        return mtcImUserDataKey;
    }

    public void setMtcImUserDataKey(String mtcImUserDataKey) {
        this.mtcImUserDataKey = mtcImUserDataKey;
    }

    public String getMtcImTextKey() {
        return mtcImTextKey;
    }

    public void setMtcImTextKey(String mtcImTextKey) {
        this.mtcImTextKey = mtcImTextKey;
    }
}
