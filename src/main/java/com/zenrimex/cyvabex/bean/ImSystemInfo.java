/*
 * Carries one system message as Gson maps it. The top-level fields are bound to the SDK's keys,
 * and the parameters are read into the nested MtcImParametersKeyBean instead of a raw object. That
 * nested bean mixes plain lowercase keys for the card and info with SDK-style keys for the ids and
 * sender, and each annotation must match the incoming JSON exactly. Getters and setters only store
 * and return values, and the attachments have no accessor, so they are read through the public
 * field.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A system message (MtcImSystemDidReceiveNotification, or one the remote config plans) as Gson reads
 * it: the sender, its type, content, id and time, and its parameters: the card it shows (title,
 * summary, cover, link), the info it carries (infoKey, JSON) and the ids of the message and sender.
 * A link message's content is the parameters alone.
 */
@Keep
public class ImSystemInfo {

    /**
     * A sender uid appears both here and inside the parameters; they are separate fields, and this
     * class does not reconcile them.
     */
    @SerializedName("MtcImSenderUidKey")
    public String mtcImSenderUidKey;
    @SerializedName("MtcImInfoTypeKey")
    public String mtcImInfoTypeKey;
    @SerializedName("MtcImInfoContentKey")
    public String mtcImInfoContentKey;
    /**
     * An absent id or time is left at 0.
     */
    @SerializedName("MtcImMsgIdKey")
    public int mtcImMsgIdKey;
    @SerializedName("MtcImTimeKey")
    public long mtcImTimeKey;
    /**
     * Gson builds the nested bean only when the key is present, so this is null for a message
     * without parameters. Callers reading title or link must check it first.
     */
    @SerializedName("MtcImParametersKey")
    public MtcImParametersKeyBean mtcImParametersKey;
    /** The files a system message carries (a photo, say), as in ImInfoReceiveInfo. */
    @SerializedName("MtcImAttachmentKey")
    public List<ImInfoReceiveInfo.Attachment> mtcImAttachmentKey;

    public String getMtcImSenderUidKey() {
        return mtcImSenderUidKey;
    }

    public void setMtcImSenderUidKey(String mtcImSenderUidKey) {
        this.mtcImSenderUidKey = mtcImSenderUidKey;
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

    public int getMtcImMsgIdKey() {
        return mtcImMsgIdKey;
    }

    public void setMtcImMsgIdKey(int mtcImMsgIdKey) {
        this.mtcImMsgIdKey = mtcImMsgIdKey;
    }

    public long getMtcImTimeKey() {
        return mtcImTimeKey;
    }

    public void setMtcImTimeKey(long mtcImTimeKey) {
        this.mtcImTimeKey = mtcImTimeKey;
    }

    public MtcImParametersKeyBean getMtcImParametersKey() {
        return mtcImParametersKey;
    }

    public void setMtcImParametersKey(MtcImParametersKeyBean mtcImParametersKey) {
        this.mtcImParametersKey = mtcImParametersKey;
    }

    /**
     * Gson fills only the fields declared here, so any other keys in the parameters are dropped.
     */
    @Keep
    public static class MtcImParametersKeyBean {

        @SerializedName("title")
        public String title;
        @SerializedName("summary")
        public String summary;
        @SerializedName("cover")
        public String cover;
        @SerializedName("link")
        public String link;
        /**
         * infoKey and the card fields stay raw strings; nothing here parses or validates them.
         */
        @SerializedName("infoKey")
        public String infoKey;
        /**
         * The ids and sender inside the parameters use the SDK's key names, not the lowercase
         * style of the card fields above.
         */
        @SerializedName("MtcImImdnIdKey")
        public String mtcImImdnIdKey;
        @SerializedName("MtcImSenderUidKey")
        public String mtcImSenderUidKey;
        @SerializedName("MtcImDisplayNameKey")
        public String mtcImDisplayNameKey;
        /** The text of the link card's button; blank hides the button. */
        @SerializedName("button")
        public String button;

        /**
         * button has no getter or setter, so it is read and written through its public field.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getInfoKey() {
            return infoKey;
        }

        public void setInfoKey(String infoKey) {
            this.infoKey = infoKey;
        }

        public String getMtcImImdnIdKey() {
            return mtcImImdnIdKey;
        }

        public void setMtcImImdnIdKey(String mtcImImdnIdKey) {
            this.mtcImImdnIdKey = mtcImImdnIdKey;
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
    }
}
