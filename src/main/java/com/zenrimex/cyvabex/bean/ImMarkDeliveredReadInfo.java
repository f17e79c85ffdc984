package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The peer has received or read messages up to one (MtcImMessageMarkReceivedNotification /
 * MarkReadNotification, as Gson reads the SDK's keys): the conversation's label and the message id.
 */
@Keep
public class ImMarkDeliveredReadInfo {

    // A one-to-one notice names the peer as the sender instead of a label.
    @SerializedName(value = "MtcImLabelKey", alternate = {"MtcImSenderUidKey"})
    public String mtcImLabelKey;
    @SerializedName("MtcImMsgIdKey")
    public int mtcImMsgIdKey;

    public String getMtcImLabelKey() {
        return mtcImLabelKey;
    }

    public ImMarkDeliveredReadInfo setMtcImLabelKey(String mtcImLabelKey) {
        this.mtcImLabelKey = mtcImLabelKey;
        return this;
    }

    public int getMtcImMsgIdKey() {
        return mtcImMsgIdKey;
    }

    public ImMarkDeliveredReadInfo setMtcImMsgIdKey(int mtcImMsgIdKey) {
        this.mtcImMsgIdKey = mtcImMsgIdKey;
        return this;
    }

    /** Equal when they name the same message of the same conversation (the pending-mark set relies on it). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImMarkDeliveredReadInfo)) return false;
        ImMarkDeliveredReadInfo other = (ImMarkDeliveredReadInfo) o;
        return mtcImMsgIdKey == other.mtcImMsgIdKey && Objects.equals(mtcImLabelKey, other.mtcImLabelKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mtcImLabelKey, mtcImMsgIdKey);
    }
}
