/*
 * Carries one received non-text message as Gson maps it from the SDK's notice, with each field
 * bound by SerializedName to the SDK's key. The Java names may change freely, but the annotated
 * strings must match the SDK exactly. Getters and setters only store and return values. The
 * parameters stay an untyped JsonObject and the user data a raw string, both left for callers to
 * interpret; attachments come as a list of nested Attachment objects.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A message of a kind other than text as the SDK's MtcImInfoDidReceiveNotification gives it (Gson
 * reads the SDK's keys): the conversation (user uri, label), the sender, the message's ids and time,
 * its type and content, the user data and parameters it carries, and its attachments. from is 0 for
 * the SDK's notice and set by a push.
 */
@Keep
public class ImInfoReceiveInfo {

    /**
     * transient makes Gson skip this field both ways: parsing leaves it 0, toJson does not write
     * it, and only setFrom can change it.
     */
    public transient int from;
    @SerializedName("MtcImUserUriKey")
    public String mtcImUserUriKey;
    @SerializedName("MtcImSenderUidKey")
    public String mtcImSenderUidKey;
    @SerializedName("MtcImDisplayNameKey")
    public String mtcImDisplayNameKey;
    /**
     * An absent message id or time key leaves the field at 0.
     */
    @SerializedName("MtcImMsgIdKey")
    public int mtcImMsgIdKey;
    @SerializedName("MtcImImdnIdKey")
    public String mtcImImdnIdKey;
    @SerializedName("MtcImLabelKey")
    public String mtcImLabelKey;
    @SerializedName("MtcImTimeKey")
    public long mtcImTimeKey;
    /**
     * The user data stays an unparsed string; a second fromJson on it can turn it into one of the
     * userData beans, such as the doodle, GIF or sticker info.
     */
    @SerializedName("MtcImUserDataKey")
    public String mtcImUserDataKey;
    @SerializedName("MtcImInfoTypeKey")
    public String mtcImInfoTypeKey;
    @SerializedName("MtcImInfoContentKey")
    public String mtcImInfoContentKey;
    /**
     * Kept as a JsonObject rather than a bean, so every key survives parsing; it is null when the
     * notice has no parameters.
     */
    @SerializedName("MtcImParametersKey")
    public JsonObject mtcImParametersKey;
    /**
     * Null, not an empty list, when the notice lists no attachments, so check it before iterating.
     */
    @SerializedName("MtcImAttachmentKey")
    public List<Attachment> mtcImAttachmentKey;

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

    public String getMtcImInfoTypeKey() {
        return mtcImInfoTypeKey;
    }

    public void setMtcImInfoTypeKey(String mtcImInfoTypeKey) {
        this.mtcImInfoTypeKey = mtcImInfoTypeKey;
    }

    public String getMtcImInfoContentKey() {
        return mtcImInfoContentKey;
    }

    public void setMtcImInfoContentKey(String mtcImInfoContentKey) {
        this.mtcImInfoContentKey = mtcImInfoContentKey;
    }

    public JsonObject getMtcImParametersKey() {
        return mtcImParametersKey;
    }

    public void setMtcImParametersKey(JsonObject mtcImParametersKey) {
        this.mtcImParametersKey = mtcImParametersKey;
    }

    public List<Attachment> getMtcImAttachmentKey() {
        return mtcImAttachmentKey;
    }

    public void setMtcImAttachmentKey(List<Attachment> mtcImAttachmentKey) {
        this.mtcImAttachmentKey = mtcImAttachmentKey;
    }

    /** One file attached to a message (its local path once received). */
    @Keep
    public static class Attachment {
        /**
         * The only field Gson fills for an attachment; any other keys in the entry are dropped.
         */
        @SerializedName("MtcImAttachmentFileKey")
        public String mtcImAttachmentFileKey;

        public String getMtcImAttachmentFileKey() {
            return mtcImAttachmentFileKey;
        }
    }
}
