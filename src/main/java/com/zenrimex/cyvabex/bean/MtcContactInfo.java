/*
 * Pairs an action key string with a nested bean of four optional strings describing a contact.
 * getReasonExt reaches into the nested bean for the reason. It falls back to an empty string only
 * when the bean itself is absent.
 */
package com.zenrimex.cyvabex.bean;

public class MtcContactInfo {
    private MtcContactInformationKeyBean MtcContactInformationKey;

    private String MtcContactActionKey;

    public String getMtcContactActionKey() {
        return MtcContactActionKey;
    }

    public void setMtcContactActionKey(String mtcContactActionKey) {
        MtcContactActionKey = mtcContactActionKey;
    }

    public MtcContactInformationKeyBean getMtcContactInformationKey() {
        return MtcContactInformationKey;
    }

    public void setMtcContactInformationKey(MtcContactInformationKeyBean mtcContactInformationKey) {
        MtcContactInformationKey = mtcContactInformationKey;
    }

    /**
     * Returns "" when the nested bean is null. Returns null when the bean exists but its reason
     * was never set.
     */
    public String getReasonExt() {
        return MtcContactInformationKey != null ? MtcContactInformationKey.getReason() : "";
    }

    /**
     * Holds four independent strings with no validation; each stays null until its setter is
     * called.
     */
    public static class MtcContactInformationKeyBean {
        private String invite;
        private String mutual;
        private String reason;
        private String recommend;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public String getMutual() {
            return mutual;
        }

        public void setMutual(String mutual) {
            this.mutual = mutual;
        }
    }
}
