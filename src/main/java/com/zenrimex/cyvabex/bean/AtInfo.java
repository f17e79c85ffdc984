package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The mentions of an "At" message (its user data, with infoType "At"): one entry a mentioned user,
 * with the user's name and uid (a group id mentions everyone) and, in newer messages, where the
 * mention begins in the text.
 */
@Keep
public class AtInfo {

    private String infoType = "At";
    private List<DataBean> data = new ArrayList<>();

    public String getInfoType() {
        return infoType;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {
        private String name;
        private String uid;
        private String beginIndex;

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public DataBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getBeginIndex() {
            return beginIndex;
        }

        public DataBean setBeginIndex(String beginIndex) {
            this.beginIndex = beginIndex;
            return this;
        }
    }
}
