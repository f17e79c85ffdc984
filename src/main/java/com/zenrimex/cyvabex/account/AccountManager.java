package com.zenrimex.cyvabex.account;

import com.cyvabex.cloud.lemon.MtcUeDb;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.json.JSONException;

/**
 * The signed-in account as the settings, login and membership screens see it. Profile fields
 * (name, birthday, gender, avatar, phones, social ids, dues, privacy switches) are read from and
 * written to JTProfileManager, which stores and syncs them and posts its update events; the login
 * credentials (user, password, login phone, account type) and local flags are kept in MMKV.
 */
public class AccountManager {

    /** The date a birthday picker starts on when no birthday is set: 2000-01-01 UTC. */
    public static final long DEFAULT_BIRTHDAY = 946684800000L;

    private static final String KEY_PASSWORD = "account_password";
    private static final String KEY_LOGIN_PHONE = "account_login_phone";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_PHONE_MD5 = "account_phone_md5";
    private static final String KEY_SERVER_FRIEND_REFRESH_PENDING = "account_server_friend_refresh_pending";
    private static final String KEY_OFFER_CLICKED = "account_offer_clicked";
    private static final String KEY_THUMBNAIL_URL = "thumbnailUrl";
    private static final String KEY_LANGUAGE = "Basic.Lang";
    private static final String KEY_WECHAT = "Ue.Wechat";

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager getInstance(Context context) {
        return INSTANCE;
    }

    public static AccountManager from(Context context) {
        return INSTANCE;
    }

    public static AccountManager getCurrent() {
        return INSTANCE;
    }

    public static Editor edit(Context context) {
        return new Editor();
    }

    /** 1 once a user has logged in on this device, 0 before and after logging out. */
    public static int getLoginState() {
        return TextUtils.isEmpty(MMKVUtils.getLoggedUser()) ? 0 : 1;
    }

    /** The uid the current login was made with. */
    public static String getUserId() {
        return MMKVUtils.getLoginUid();
    }

    /** Records that the screen behind key has been seen at this version. */
    public static void saveVersion(int version, String key) {
        MMKVUtils.setInt(key, version);
    }

    private static JTProfileManager profile() {
        return JTProfileManager.getInstance();
    }

    public String getUid() {
        return profile().getAccountKey();
    }

    public String getUsername() {
        return MMKVUtils.getLoggedUser();
    }

    /** The password the account logs in with, as the SDK's login database holds it. */
    public String getPassword() {
        String password = MtcUeDb.Mtc_UeDbGetPassword();
        return password != null ? password : MMKVUtils.getString(KEY_PASSWORD, "");
    }

    public String getLoginPhone() {
        return MMKVUtils.getString(KEY_LOGIN_PHONE, "");
    }

    public String getPhoneNumber() {
        return getLoginPhone();
    }

    public String getVariantPhone() {
        return getLoginPhone();
    }

    public String getPhoneMd5() {
        return MMKVUtils.getString(KEY_PHONE_MD5, "");
    }

    public void setPhoneMd5(String phoneMd5) {
        MMKVUtils.setString(KEY_PHONE_MD5, phoneMd5);
    }

    public String getName() {
        return profile().getNickName();
    }

    public void setName(String name) {
        profile().setNickName(name);
    }

    public String getNickName() {
        return profile().getNickName();
    }

    public String getDisplayName() {
        return profile().getNickName();
    }

    public String getAccountName() {
        return profile().getNickName();
    }

    /** The birthday in epoch milliseconds, or -1 when unset. */
    public long getBirthday() {
        return profile().getBirthdayMillis();
    }

    public void setBirthday(long millis) {
        profile().setBirthdayMillis(millis);
    }

    public String getGender() {
        return profile().getBasicGender();
    }

    public void setGender(String gender) {
        profile().setBasicGender(gender);
    }

    public String getCountryCode() {
        return profile().getUeCountryCode();
    }

    public void setCountryCode(String countryCode) {
        profile().setUeCountryCode(countryCode);
    }

    public void setLanguage(String language) {
        profile().putProp(KEY_LANGUAGE, language);
    }

    public String getCyvaBexId() {
        return profile().getCyvabexId();
    }

    public String getFacebookId() {
        return profile().getUeFacebook();
    }

    public String getFacebookUserId() {
        return profile().getUeFacebook();
    }

    public String getGoogleId() {
        return profile().getUeGoogle();
    }

    public String getGoogleUserId() {
        return profile().getUeGoogle();
    }

    public String getHuaweiUserId() {
        return profile().getUeHuawei();
    }

    public String getWechatId() {
        return profile().getPropOrDefault(KEY_WECHAT, "");
    }

    public String getAvatarUrl() {
        return profile().getHdAvatarUrl();
    }

    public void setAvatarUrl(String url) {
        profile().setHdAvatarUrl(url);
    }

    public String getPrimaryAvatarKey() {
        return getAvatarUrl();
    }

    public String getAvatarThumbUrl() {
        return profile().getPropOrDefault(KEY_THUMBNAIL_URL, "");
    }

    public void setAvatarThumbUrl(String url) {
        profile().putProp(KEY_THUMBNAIL_URL, url);
    }

    public String getThumbnailUrl() {
        return getAvatarThumbUrl();
    }

    public String getSecondaryAvatarKey() {
        return getAvatarThumbUrl();
    }

    public String getPhone() {
        return profile().getPhone();
    }

    public String getParentPhone() {
        return profile().getParentPhone();
    }

    public void setParentPhone(String parentPhone) {
        profile().setParentPhone(parentPhone);
    }

    /** A kids account is bound to its parent's phone. */
    public String getBindPhone() {
        return profile().getParentPhone();
    }

    public boolean isReadReceiptsEnabled() {
        return profile().isReadReceipts();
    }

    public void setReadReceiptsEnabled(boolean enabled) {
        profile().setReadReceipts(enabled);
    }

    public boolean isBlockStrangersEnabled() {
        return profile().isBlockStrangers();
    }

    public void setBlockStrangersEnabled(boolean enabled) {
        profile().setBlockStrangers(enabled);
    }

    public long getFamilyDue() {
        return profile().getMyFamilyDue();
    }

    public long getFamilyMemberDue() {
        return profile().getFamilyMemberDue();
    }

    /** The later of the own family due and the one as a family member. */
    public long getFamilyExpireTime() {
        return profile().getLatestFamilyDue();
    }

    public long getPremiumDue() {
        return profile().getPremiumDue();
    }

    public long getPlusDue() {
        return profile().getPlusDue();
    }

    public long getPlusExpireTime() {
        return profile().getPlusDue();
    }

    public long getEducationDue() {
        return profile().getEducationDue();
    }

    public long getKidsExpireTime() {
        return profile().getKidsVipDue();
    }

    /** When the ad reward of this kind runs out, in epoch milliseconds; 0 when none was earned. */
    public long getRewardTime(String kind) {
        return profile().getReward(kind);
    }

    public void setRewardTime(String kind, long time) throws JSONException {
        profile().setReward(kind, time);
    }

    public boolean isServerFriendRefreshPending() {
        return MMKVUtils.getBoolean(KEY_SERVER_FRIEND_REFRESH_PENDING, false);
    }

    public void setServerFriendRefreshPending(boolean pending) {
        MMKVUtils.setBoolean(KEY_SERVER_FRIEND_REFRESH_PENDING, pending);
    }

    public boolean isOfferClicked() {
        return MMKVUtils.getBoolean(KEY_OFFER_CLICKED, false);
    }

    public void setOfferClicked(boolean clicked) {
        MMKVUtils.setBoolean(KEY_OFFER_CLICKED, clicked);
    }

    /**
     * Changes to the login account, written together by apply(). The phone becomes both the
     * login phone and the profile's phone; the social ids and country code go to the profile.
     */
    public static final class Editor {
        private String phone;
        private String accountType;
        private String password;
        private String facebookId;
        private String googleId;
        private String huaweiId;
        private String countryCode;

        public Editor setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Editor setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Editor setPassword(String password) {
            this.password = password;
            return this;
        }

        public Editor setFacebookId(String facebookId) {
            this.facebookId = facebookId;
            return this;
        }

        public Editor setGoogleId(String googleId) {
            this.googleId = googleId;
            return this;
        }

        public Editor setHuaweiId(String huaweiId) {
            this.huaweiId = huaweiId;
            return this;
        }

        public Editor setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public void apply() {
            JTProfileManager profile = profile();
            if (phone != null) {
                MMKVUtils.setString(KEY_LOGIN_PHONE, phone);
                profile.setPhone(phone);
            }
            if (accountType != null) {
                MMKVUtils.setString(KEY_ACCOUNT_TYPE, accountType);
            }
            if (password != null) {
                MMKVUtils.setString(KEY_PASSWORD, password);
            }
            if (facebookId != null) {
                profile.setUeFacebook(facebookId);
            }
            if (googleId != null) {
                profile.setUeGoogle(googleId);
            }
            if (huaweiId != null) {
                profile.setUeHuawei(huaweiId);
            }
            if (countryCode != null) {
                profile.setUeCountryCode(countryCode);
            }
        }
    }
}
