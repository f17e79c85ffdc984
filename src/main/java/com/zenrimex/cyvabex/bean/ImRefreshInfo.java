package com.zenrimex.cyvabex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The info of the IM refresh-ok notification: per conversation label, the id of the last message
 * read on another device.
 */
public class ImRefreshInfo {

    @SerializedName("MtcImStatusKey")
    public List<StatusKey> mtcImStatusKey;

    public List<StatusKey> getMtcImStatusKey() {
        return mtcImStatusKey;
    }

    public void setMtcImStatusKey(List<StatusKey> mtcImStatusKey) {
        this.mtcImStatusKey = mtcImStatusKey;
    }

    public static class StatusKey {
        @SerializedName("MtcImLabelKey")
        public String mtcImLabelKey;

        @SerializedName("MtcImLastReadMessageIdKey")
        public int mtcImLastReadMessageIdKey = -1;

        public String getMtcImLabelKey() {
            return mtcImLabelKey;
        }

        public int getMtcImLastReadMessageIdKey() {
            return mtcImLastReadMessageIdKey;
        }
    }
}
