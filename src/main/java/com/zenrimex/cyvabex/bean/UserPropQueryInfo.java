/*
 * Binds the JSON of one buddy property answer through Gson: the outer object carries the user's id
 * and a nested object whose keys are property names, and MtcBuddyPropertyKeyBean maps each of
 * those keys onto a typed field with @SerializedName. @Keep stops code shrinking from renaming or
 * dropping the fields that Gson fills by reflection.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A user's properties as the buddy property query answers them (MtcBuddyQueryPropertyOkNotification):
 * the user's id (Rid) and the asked-for properties under their property keys (MtcUserManager lists
 * the keys it asks for; each has a field here).
 */
@Keep
public class UserPropQueryInfo {

    private String Rid;
    private MtcBuddyPropertyKeyBean MtcBuddyPropertyKey;

    public String getRid() {
        return Rid;
    }

    /**
     * Null when the answer carries no MtcBuddyPropertyKey object, so check it before reading any
     * property.
     */
    public MtcBuddyPropertyKeyBean getMtcBuddyPropertyKey() {
        return MtcBuddyPropertyKey;
    }

    @Keep
    public static class MtcBuddyPropertyKeyBean {
        /**
         * Each dotted key such as "Basic.NickName" is one whole JSON key, not a path into nested
         * objects.
         */
        @SerializedName("Basic.NickName")
        private String nickName;
        @SerializedName("Basic.Birthday")
        private String birthday;
        @SerializedName("Basic.Gender")
        private String gender;
        /**
         * The field names differ from the keys here; only the annotation value has to match what
         * the server sends.
         */
        @SerializedName("thumbnailUrl")
        private String avatarSmall;
        @SerializedName("hdAvatarUrl")
        private String avatarLarge;
        @SerializedName("Public.Version")
        private String version;
        @SerializedName("loginCountry")
        private String loginCountry;
        @SerializedName("cyvabexId")
        private String cyvaBexId;
        @SerializedName("suspect")
        private String suspect;
        /**
         * A long: when the key is absent it stays 0, as do the other numeric fields, and a value
         * Gson cannot read as a number fails the whole parse.
         */
        @SerializedName("SysSetting.BanEndTime")
        private long banEndTime;
        @SerializedName("app")
        private String packageName;
        @SerializedName("phone")
        private String outPhone;
        @SerializedName("parentPhone")
        private String parentPhone;
        @SerializedName("familyDue")
        private long familyDue;
        @SerializedName("premiumDue")
        private long premiumDue;
        @SerializedName("kidsVipDue")
        private long kidsPremiumDue;
        @SerializedName("SessionsStatus")
        private String sessionsStatus;
        @SerializedName("requireOrgInvite")
        private int requireOrgInvite;

        public String getNickName() {
            return nickName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getAvatarLarge() {
            return avatarLarge;
        }

        public String getVersion() {
            return version;
        }

        public String getLoginCountry() {
            return loginCountry;
        }

        public String getCyvaBexId() {
            return cyvaBexId;
        }

        public String getSuspect() {
            return suspect;
        }

        public long getBanEndTime() {
            return banEndTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getOutPhone() {
            return outPhone;
        }

        public String getParentPhone() {
            return parentPhone;
        }

        public long getFamilyDue() {
            return familyDue;
        }

        public long getPremiumDue() {
            return premiumDue;
        }

        public long getKidsPremiumDue() {
            return kidsPremiumDue;
        }

        public String getSessionsStatus() {
            return sessionsStatus;
        }

        public int getRequireOrgInvite() {
            return requireOrgInvite;
        }
    }
}
