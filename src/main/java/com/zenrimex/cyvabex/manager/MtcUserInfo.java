/*
 * Holds one user's profile and account fields as public fields with matching getters and setters,
 * prints all nineteen of them in toString, and maps a numeric session status to an account status
 * code through a static helper. Unset long and int fields stay 0, and unset String fields stay
 * null.
 */
package com.zenrimex.cyvabex.manager;

/**
 * Every field is public, so callers can read or write them directly and skip the accessors; the
 * getters and setters add no checks or conversion.
 */
public class MtcUserInfo {
    public String uid;
    public String nickName;
    public long birthday;
    public String gender;
    public String avatarSmall;
    public String avatarLarge;
    public String version;
    public String loginCountry;
    public String cyvaBexId;
    public String suspect;
    /**
     * Like the due fields below, this is a raw long copied in as given; no unit or conversion is
     * applied anywhere in this class.
     */
    public long banEndTime;
    public String packageName;
    public String outPhone;
    public String parentPhone;
    public long familyDue;
    public long premiumDue;
    public long kisPremiumDue;
    /**
     * Kept as a String, while sessionStatus2AccountStatus takes an int, so a caller must convert
     * this value before mapping it.
     */
    public String sessionsStatus;
    /**
     * An int rather than a boolean, so any value can be stored and 0 is the default when it is
     * never set.
     */
    public int requireOrgInvite;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoginCountry() {
        return loginCountry;
    }

    public void setLoginCountry(String loginCountry) {
        this.loginCountry = loginCountry;
    }

    public String getCyvaBexId() {
        return cyvaBexId;
    }

    public void setCyvaBexId(String cyvaBexId) {
        this.cyvaBexId = cyvaBexId;
    }

    public String getSuspect() {
        return suspect;
    }

    public void setSuspect(String suspect) {
        this.suspect = suspect;
    }

    public long getBanEndTime() {
        return banEndTime;
    }

    public void setBanEndTime(long banEndTime) {
        this.banEndTime = banEndTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOutPhone() {
        return outPhone;
    }

    public void setOutPhone(String outPhone) {
        this.outPhone = outPhone;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public long getFamilyDue() {
        return familyDue;
    }

    public void setFamilyDue(long familyDue) {
        this.familyDue = familyDue;
    }

    public long getPremiumDue() {
        return premiumDue;
    }

    public void setPremiumDue(long premiumDue) {
        this.premiumDue = premiumDue;
    }

    public long getKisPremiumDue() {
        return kisPremiumDue;
    }

    public void setKisPremiumDue(long kisPremiumDue) {
        this.kisPremiumDue = kisPremiumDue;
    }

    public String getSessionsStatus() {
        return sessionsStatus;
    }

    public void setSessionsStatus(String sessionsStatus) {
        this.sessionsStatus = sessionsStatus;
    }

    public int getRequireOrgInvite() {
        return requireOrgInvite;
    }

    public void setRequireOrgInvite(int requireOrgInvite) {
        this.requireOrgInvite = requireOrgInvite;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing nickName prints
        // as nickName='null' and the call never throws on empty fields.
        return "MtcUserInfo{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", birthday=" + birthday +
                ", gender='" + gender + '\'' +
                ", avatarSmall='" + avatarSmall + '\'' +
                ", avatarLarge='" + avatarLarge + '\'' +
                ", version='" + version + '\'' +
                ", loginCountry='" + loginCountry + '\'' +
                ", cyvaBexId='" + cyvaBexId + '\'' +
                ", suspect='" + suspect + '\'' +
                ", banEndTime='" + banEndTime + '\'' +
                ", packageName='" + packageName + '\'' +
                ", outPhone='" + outPhone + '\'' +
                ", parentPhone='" + parentPhone + '\'' +
                ", familyDue=" + familyDue +
                ", premiumDue=" + premiumDue +
                ", kisPremiumDue=" + kisPremiumDue +
                ", sessionsStatus='" + sessionsStatus + '\'' +
                ", requireOrgInvite=" + requireOrgInvite +
                '}';
    }

    /**
     * Maps by exact match with a catch-all: 0 gives 3, 2 gives 1, and every other input, including
     * 1 and negative numbers, gives 2.
     */
    public static int sessionStatus2AccountStatus(int sessionStatus) {
        if (sessionStatus == 0) {
            return 3;
        } else if (sessionStatus == 2) {
            return 1;
        } else {
            return 2;
        }
    }
}
