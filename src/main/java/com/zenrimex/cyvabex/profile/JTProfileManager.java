/*
 * Keeps the logged-in account's profile as one JSON object in a per-account MMKV store, and
 * reconciles it with the account's properties on the server. Setters go through putProp, which
 * updates the in-memory JSON, stamps the key's edit time in seconds, posts a ProfileChangedEvent
 * and rewrites the whole store. For keys in sSyncedPropKeys, once a server copy exists, putProp
 * also schedules a debounced upload through createRefreshFlow. syncToServer fetches the synced
 * keys, and mergeServerProps settles each one by device values, fixed rules or edit timestamps,
 * posting a ProfileRefreshedEvent for values taken in and re-uploading when the server copy
 * changed. getInstance hands out one instance per login uid, and migrateLocalData upgrades stored
 * data and the local database step by step up to MANAGER_VERSION, once per instance.
 */
package com.zenrimex.cyvabex.profile;

import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.google.gson.reflect.TypeToken;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bt.JTBleDevice;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.http.model.SecondPhoneBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import com.zenrimex.cyvabex.friend.ServerFriendManager;

import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.rx.RxCallLog;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.calllog.CallConversation;

import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import com.google.gson.Gson;

import unnamed.GroupCodes;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import com.cyvabex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcDelegate;

import control.CallControl;

import org.greenrobot.eventbus.EventBus;


import com.zenrimex.cyvabex.exception.JTException;

import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.contact.Utils;
import com.zenrimex.cyvabex.utils.StringUtils;

import unnamed.PackageUtils;


/**
 * There is one instance per logged-in account. Every prop lives in mLocalProps and leaves it only
 * through saveProps (to MMKV) or, for keys in sSyncedPropKeys, through mServerProps and
 * createRefreshFlow (to the server).
 */
@SuppressWarnings({"ConstantConditions", "BooleanMethodIsAlwaysInverted"})
public class JTProfileManager {

    private static final String TAG = "JTProfileManager";

    // Serves twice: the MMKV store id is this prefix plus the account key (account "u1" gives
    // "JusProfileManageru1"), and inside that store the whole profile JSON is kept under this same
    // key.
    private static final String KEY_PROPS = "JusProfileManager";

    private static final String KEY_NICK_NAME = "Basic.NickName";

    private static final String KEY_BIRTHDAY = "Basic.Birthday";

    private static final String KEY_GENDER = "Basic.Gender";

    private static final String KEY_COUNTRY = "Basic.Country";

    private static final String KEY_BASIC_LANG = "Basic.Lang";

    private static final String KEY_PUBLIC_VERSION = "Public.Version";

    private static final String KEY_PUBLIC_TIME_ZONE = "Public.TimeZone";

    private static final String KEY_DEVICE_LANG = "Device.Lang";

    private static final String KEY_DEVICE_COUNTRY = "Device.Country";

    private static final String KEY_UE_COUNTRY_CODE = "Ue.CountryCode";

    private static final String KEY_UE_EMAIL = "Ue.Email";

    // Read and written straight on the MMKV store, not in the profile JSON, so it never reaches
    // the server or the timestamp map.
    private static final String KEY_BUILT_IN_STICKER_PACK_MIGRATED = "builtInStickerPackMigrated";

    private static final String KEY_UE_FACEBOOK = "Ue.Facebook";

    private static final String KEY_UE_GOOGLE = "Ue.Google";

    private static final String KEY_UE_HUAWEI = "Ue.Huawei";

    public static final String KEY_PHONE = "phone";

    private static final String KEY_PHONE_COUNTRY = "Phone.Country";

    // Locally this key holds the per-key map of edit times in seconds (see mPropTimestampMap). On
    // the server it holds one seconds value, written fresh by toPropertyArray on each upload and
    // compared against the map in mergeServerProps.
    private static final String KEY_PROP_TS = "PropTimestamp";

    private static final String KEY_HD_AVATAR_URL = "hdAvatarUrl";

    private static final String KEY_READ_RECEIPTS = "readReceipts";

    private static final String KEY_BLOCK_STRANGERS = "blockStrangers";

    private static final String KEY_CYVABEX_ID = "cyvabexId";

    static final String KEY_LOGIN_COUNTRY = "loginCountry";

    static final String KEY_APP = "app";

    // Holds the migration step the stored profile has reached; migrateLocalData reads it and
    // raises it.
    static final String KEY_MANAGER_VERSION = "managerVersion";

    // The last step migrateLocalData knows; the loop stops at this value, so a new step needs both
    // a case with its number and this constant raised to match.
    private static final int MANAGER_VERSION = 40;

    public static final String KEY_PREMIUM_DUE = "premiumDue";

    public static final String KEY_PLUS_DUE = "plusDue";

    public static final String KEY_KIDS_VIP_DUE = "kidsVipDue";

    // Neither the own nor the member family due is in sSyncedPropKeys, so both stay local and the
    // server sees only their maximum under familyDue (see updateFamilyDue).
    private static final String KEY_MY_FAMILY_DUE = "myFamilyDue";

    private static final String KEY_FAMILY_MEMBER_DUE = "familyMemberDue";

    private static final String KEY_FAMILY_DUE = "familyDue";

    public static final String KEY_EDUCATION_DUE = "educationDue";

    // Stored as seconds in a string; mergeServerProps cuts a longer server value down to seconds.
    private static final String KEY_SIGN_UP_DATE = "signUpDate";

    static final String KEY_SERVER_FRIEND_REFRESH_TIME = "serverFriendRefreshTime";

    static final String KEY_SERVER_GROUP_UPDATE_TIME = "serverGroupUpdateTime";

    public static final String KEY_HIDE_PHONE = "hidePhone";

    static final String KEY_LOGIN_TOKEN = "loginToken";

    public static final String KEY_FAMILY_ID = "familyId";

    public static final String KEY_CALLER_ID = "callerID";

    public static final String KEY_CHANNEL = "channel";

    private static final String KEY_FRIEND_AUTH = "FriendAuth";

    public static final String KEY_PARENT_PHONE = "parentPhone";

    public static final String KEY_PERSONALIZATION_OFF = "personalizationOff";

    private static final String KEY_ANALYTIC_FLAGS = "AnalyticFlags";

    // A bit set; mergeServerProps always pushes the local value to the server for it, and
    // addPermissionFlags and clearPermissionFlags change it bit by bit.
    private static final String KEY_PERMISSION_FLAGS = "PermissionFlags";

    // Outside the kids channel, mergeServerProps turns a server "1" into "0" for this key; in the
    // kids channel the key follows the timestamp rule.
    private static final String KEY_REQUIRE_ORG_INVITE = "requireOrgInvite";

    private static final String KEY_KIDS_VIP_ACTIVE = "isKidsVipActive";

    private static final String KEY_PLUS_ACTIVE = "isPlusActive";

    private static final String KEY_MY_FAMILY_ACTIVE = "isMyFamilyActive";

    private static final String KEY_PREMIUM_ACTIVE = "isPremiumActive";

    private static final String KEY_EDUCATION_ACTIVE = "isEducationActive";

    private static final String KEY_LAST_LOGIN_TIME = "lastLoginTimeMillis";

    private static final String KEY_LIVE_LOCATION_SHARING_DATA = "liveLocationSharingData";

    private static final String KEY_LIVE_LOCATION_SHARING_COUNT = "liveLocationSharingCount";

    private static final String KEY_MOMENT_PRIVACY_APPROVED = "momentPrivacyApproved";

    private static final String KEY_RINGTONE_VIDEO = "ringtoneVideo";

    private static final String KEY_RINGTONE_IM = "ringtoneIM";

    private static final String KEY_WIFI_TRAFFIC_MODE = "wifiTrafficMode";

    private static final String KEY_CELLULAR_TRAFFIC_MODE = "cellularTrafficMode";

    private static final String KEY_VIP_DISCOUNT_COUNT = "vipDiscountCount";

    private static final String KEY_VIP_DISCOUNT_START_TIME = "vipDiscountStartTime";

    private static final String KEY_VIP_GUIDE_SHOW_COUNT = "vipGuideShowCount";

    private static final String KEY_VIP_GUIDE_SHOW_TIME = "vipGuideShowTime";

    private static final String KEY_BLE_DEVICES = "bleDevices";

    private static final String KEY_PROCESSED_SYSTEM_INFO_ACTIVITY_IDS = "processedSystemInfoActivityIds";

    // Holds a JSON object from activity id to sent count, stored as a string.
    private static final String KEY_ACTIVITY_ID_SENT_MESSAGE_COUNT = "activityIdSentMessageCount";

    private static final String KEY_TALKIE_GUIDE_SHOWN_VERSION = "talkieGuideShownVersion";

    private static final String KEY_UPLOAD_CONTACT_VERSION = "uploadContactVersion";

    // Holds the second-phone list as a Gson JSON array; getSecondPhoneList caches its parsed form
    // in mSecondPhones.
    private static final String KEY_SECOND_PHONE_LIST = "secondPhoneList";

    // Holds the out-call list as a Gson JSON array; getOutCallList caches its parsed form in
    // mOutCalls.
    private static final String KEY_OUTCALL_LIST = "outCallList";

    private static final String KEY_PARENT_OUT_CALL_DUE = "parentOutCallDue";

    private static final String KEY_PARENT_OUT_CALL_ACTIVE = "isParentOutCallActive";

    private static final String KEY_UUID = "uuid";

    // Holds a JSON object from reward type name to a long value; mRewards caches the values read
    // from it.
    private static final String KEY_REWARDS = "rewards";

    private static final String KEY_IM_STATE_TIPS_SHOWED = "imStateTipsShowed";

    /**
     * props which need sync to server
     */
    public static final List<String> sSyncedPropKeys = Arrays.asList(new String[]{
            KEY_NICK_NAME,
            KEY_BIRTHDAY,
            KEY_GENDER,
            KEY_COUNTRY,
            KEY_BASIC_LANG,
            KEY_PUBLIC_VERSION,
            KEY_PUBLIC_TIME_ZONE,
            KEY_DEVICE_LANG,
            KEY_DEVICE_COUNTRY,
            KEY_PHONE_COUNTRY,
            KEY_LOGIN_COUNTRY,
            KEY_PROP_TS,
            KEY_HD_AVATAR_URL,
            KEY_READ_RECEIPTS,
            KEY_BLOCK_STRANGERS,
            KEY_CYVABEX_ID,
            KEY_APP,
            KEY_PREMIUM_DUE,
            KEY_PLUS_DUE,
            KEY_KIDS_VIP_DUE,
            KEY_FAMILY_DUE,
            KEY_SIGN_UP_DATE,
            KEY_EDUCATION_DUE,
            KEY_HIDE_PHONE,
            KEY_CHANNEL,
            KEY_FRIEND_AUTH,
            KEY_PHONE,
            KEY_PARENT_PHONE,
            KEY_PERSONALIZATION_OFF,
            KEY_ANALYTIC_FLAGS,
            KEY_PERMISSION_FLAGS,
            KEY_REQUIRE_ORG_INVITE
    });

    // The default birthday in epoch milliseconds, fixed at class load by channel: one value for
    // the kids channel and another for the rest.
    public static final long DEFAULT_BIRTHDAY_MILLIS =
            ChannelHelper.isKids() ? 1167580800000L : 631195200000L;

    // Replaced, not reused, whenever the login uid changes; clearInstance drops it so that the
    // next getInstance builds a fresh one.
    public static JTProfileManager sInstance = null;

    // Main-thread handler that runs the debounced upload task mNotifyTask.
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // Returns the cached instance only while its account key matches the current login uid;
    // otherwise it builds a new manager, which opens that account's store and loads its props.
    // Switching from account A to B and back to A builds a third instance, which reloads A from
    // storage. The uid from MMKVUtils.getLoginUid must not be null, since methods are called on
    // it.
    public static JTProfileManager getInstance() {
        String key = MMKVUtils.getLoginUid();
        key.isEmpty();
        if (sInstance == null || !key.equals(sInstance.mAccountKey)) {
            sInstance = new JTProfileManager(key);
        }
        return sInstance;
    }

    // Posted for a prop edited on this device.
    /**
     * The profile's names and numbers as they were when taken, to tell later whether they changed.
     */
    public static class ProfileSnapshot {
        public final String nickName;
        public final String googleAccount;
        public final String huaweiAccount;
        public final String parentPhone;
        public final String phoneNumber;

        public ProfileSnapshot(String nickName, String googleAccount, String huaweiAccount, String parentPhone, String phoneNumber) {
            this.nickName = nickName;
            this.googleAccount = googleAccount;
            this.huaweiAccount = huaweiAccount;
            this.parentPhone = parentPhone;
            this.phoneNumber = phoneNumber;
        }
    }

    // The getters handle absent values differently: the nick name reads as an empty string, while
    // the other four go through getPropOrDefault and read as null. A comparison must therefore
    // allow for null in those four fields.
    public ProfileSnapshot snapshot() {
        return new ProfileSnapshot(getNickName(), getGoogleAccount(), getHuaweiAccount(), getParentPhone(), getPhoneNumber());
    }

    // Posted by postServerUpdate from putProp, carrying only the one key and value a local setter
    // changed. The object is empty when the prop was removed by setting null.
    public static class ProfileChangedEvent {
        public JSONObject mChangedProperties;

        public ProfileChangedEvent(JSONObject props) {
            this.mChangedProperties = props;
        }
    }

    // Posted for the props that a server sync took into local props.
    public static class ProfileRefreshedEvent {

        public JSONObject mRefreshedProperties;

        public ProfileRefreshedEvent(JSONObject props) {
            this.mRefreshedProperties = props;
        }
    }

    // The membership dues and active flags; see hasVipProps in JTProfileManager.kt.
    static final String[] VIP_KEYS = {
            KEY_PREMIUM_DUE, KEY_PLUS_DUE, KEY_KIDS_VIP_DUE, KEY_MY_FAMILY_DUE, KEY_FAMILY_MEMBER_DUE, KEY_FAMILY_DUE,
            KEY_EDUCATION_DUE, KEY_PREMIUM_ACTIVE, KEY_PLUS_ACTIVE, KEY_KIDS_VIP_ACTIVE, KEY_MY_FAMILY_ACTIVE,
            KEY_EDUCATION_ACTIVE
    };

    // The login uid this instance was built for. When it is empty there is no logged-in account,
    // and putProp, postServerUpdate, migrateLocalData and syncToServer do nothing.
    public final String mAccountKey;

    /** The account's uid, and its user uri (the same id), under the names callers read. */
    public final String uid;
    public final String uri;

    // Per-account MMKV store from openMigratedStorage; it holds the profile JSON string and the
    // sticker-pack flag.
    public final MMKV mStorage;

    // In-memory profile that every getter reads; it is persisted only as a whole, by saveProps.
    public JSONObject mLocalProps;

    // Server copy of the synced keys, null until mergeServerProps has run once. putProp mirrors
    // edits into it only after that, and toPropertyArray uploads all of it.
    public JSONObject mServerProps;

    // Counter kept in memory only; callers set it and read it, and it is never saved.
    public int mPendingRequestCount;

    public int mImRefreshTimes;

    // Edit time in seconds per key, set by putProp. It is the same object stored in mLocalProps
    // under PropTimestamp, and mergeServerProps compares it with the server's single timestamp.
    public JSONObject mPropTimestampMap;

    // Becomes true once migrateLocalData has run for this instance, so later calls return at once.
    public boolean mLocalRefreshed;

    // Parsed out-call list, cached on first read; the add and set methods change this list in
    // place and then store its JSON.
    public List<OutCallBean> mOutCalls;

    // Parsed second-phone list, cached on first read and changed in place by addSecondPhone and
    // setSecondPhoneList.
    public List<SecondPhoneBean> mSecondPhones;

    // Cache of rewards already read or set, keyed by type name and filled lazily by getReward.
    public final Map<String, Long> mRewards = new HashMap<>();

    // A single fixed Runnable, so that removeCallbacks in putProp can cancel the pending upload
    // before posting it again; a new lambda on each call would not match.
    public final Runnable mNotifyTask = this::flushServerProps;

    // Storage must be opened before loadProps, which reads from it.
    public JTProfileManager(String accountKey) {
        mAccountKey = accountKey;
        uid = accountKey;
        uri = accountKey;
        mStorage = openMigratedStorage();
        loadProps();
    }

    // Missing or unparsable JSON leaves an empty profile rather than failing. A profile without a
    // timestamp map gets a new empty one, which is put into mLocalProps only at the next
    // saveProps.
    public final void loadProps() {
        String propsJson = mStorage.decodeString(KEY_PROPS);
        if (!TextUtils.isEmpty(propsJson)) {
            try {
                mLocalProps = new JSONObject(propsJson);
                mPropTimestampMap = mLocalProps.optJSONObject(KEY_PROP_TS);
            } catch (Exception e) {
                // pass
            }
        }
        if (mLocalProps == null) {
            mLocalProps = new JSONObject();
        }
        if (mPropTimestampMap == null) {
            mPropTimestampMap = new JSONObject();
        }
    }

    // Re-attaches the timestamp map first, since loadProps may have made a fresh map that is not
    // yet inside mLocalProps. It then writes the whole profile as one string, so each edit
    // rewrites every key.
    public final void saveProps() {
        try {
            mLocalProps.put(KEY_PROP_TS, mPropTimestampMap);
        } catch (JSONException e) {
            // pass
        }
        mStorage.encode(KEY_PROPS, mLocalProps.toString());
    }

    // Run by mNotifyTask on the main thread; the upload chain itself subscribes on the io
    // scheduler.
    private void flushServerProps() {
        createRefreshFlow().subscribe();
    }

    // Posts the keys mergeServerProps took from the server; nothing is posted when none were taken
    // (null).
    public final void postLocalUpdate(JSONObject props) {
        if (props == null) {
            return;
        }
        EventBus.getDefault().post(new ProfileRefreshedEvent(props));
    }

    // Posts a single local edit from putProp; the post is skipped when there is no account.
    public final void postServerUpdate(JSONObject props) {
        if (props == null || TextUtils.isEmpty(mAccountKey)) {
            return;
        }
        EventBus.getDefault().post(new ProfileChangedEvent(props));
    }

    public String getAccountKey() {
        return mAccountKey;
    }

    // The SDK user id the account logged in with; the profile is stored under it.
    public String getUeUid() {
        return mAccountKey;
    }

    // Builds a ServerFriend for the own account from the current props, using the later of the two
    // family dues as its family due.
    public ServerFriend toServerFriend() {
        return new ServerFriend().withUid(mAccountKey).withAvatarUrl(getHdAvatarUrl()).withCyvabexId(getCyvabexId())
                .withNickName(getNickName()).withApp(MtcDelegate.getAppName(JTApp.sContext)).withFamilyDue(getLatestFamilyDue())
                .withPremiumDue(getPremiumDue()).withKidsVipDue(getKidsVipDue());
    }

    // Zip function in createRefreshFlow. It passes the JSON through when the zipped key matches
    // this instance's account. Otherwise it fails the chain with a "user changed" JTException
    // wrapped by Exceptions.propagate, and onErrorResumeNext turns that failure into an empty
    // completion.
    private String requireSameUser(String data, String accountKey) {
        if (!TextUtils.equals(accountKey, mAccountKey)) {
            throw Exceptions.propagate(new JTException("user changed"));
        }
        return data;
    }

    // Turns mServerProps into the SDK's list of name/value pairs, with values as strings. The
    // stored PropTimestamp is dropped and replaced by the current time in seconds, always placed
    // last. For {"Basic.NickName":"A","PropTimestamp":"5"} at 1000 s the result is Basic.NickName
    // = "A", then PropTimestamp = "1000". A null mServerProps throws here.
    private JSONArray toPropertyArray(JSONArray array) throws JSONException {
        Iterator<String> keys = mServerProps.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = mServerProps.optString(key);
            if (!KEY_PROP_TS.equals(key)) {
                JSONObject map = new JSONObject();
                map.put("MtcUePropertyNameKey", key);
                map.put("MtcUePropertyValueKey", value);
                array.put(map);
            }
        }
        JSONObject timestampObj = new JSONObject();
        timestampObj.put("MtcUePropertyNameKey", KEY_PROP_TS);
        timestampObj.put(
                "MtcUePropertyValueKey",
                String.valueOf(System.currentTimeMillis() / 1000L)
        );
        array.put(timestampObj);
        return array;
    }

    // Same check as requireSameUser, applied before the property fetch in syncToServer.
    private String requireSameUserKey(String prop, String accountKey) {
        if (!TextUtils.equals(accountKey, mAccountKey)) {
            throw Exceptions.propagate(new JTException("user changed"));
        }
        return prop;
    }

    // This reconciles the server's answer with local props for each synced key. Device-derived
    // keys (app, languages, device country, version, channel, time zone) always overwrite the
    // server. Permission flags always take the local value. The remaining keys use the timestamp
    // rule in the final branch. An empty answer (an account without properties yet) is given
    // the local props and the device keys.
    private ObservableSource mergeServerProps(String info) {
        // Rebuilt from each answer, so a key missing on the server reads as an empty string below.
        mServerProps = new JSONObject();
        // Stays null until a server value is taken locally; postLocalUpdate ignores null.
        JSONObject localChanged = null;
        try {
            // The answer is a JSON array of objects holding MtcUePropertyNameKey and
            // MtcUePropertyValueKey; a parse failure jumps to the catch and yields false.
            JSONArray array = new JSONArray(info);
            boolean serverChanged = false;
            for (int i = 0; i < array.length(); i++) {
                JSONObject property = array.getJSONObject(i);
                String k = property.optString("MtcUePropertyNameKey");
                String v = property.optString("MtcUePropertyValueKey");
                mServerProps.put(k, v);
            }
            // The server's single PropTimestamp, in seconds. A missing or non-numeric value leaves
            // 0; then no local edit can be older than it, so only keys with a local edit time are
            // pushed.
            double ts = 0;
            try {
                ts = Double.parseDouble(mServerProps.optString(KEY_PROP_TS));
            } catch (NumberFormatException e) {
                // pass
            }
            Locale locale = LanguageUtil.getSystemLocale();
            // changed marks that mServerProps now differs from what the server holds; any such key
            // makes the method re-upload the whole set.
            for (String key : sSyncedPropKeys) {
                if (KEY_PROP_TS.equals(key)) {
                    continue;
                }
                boolean changed = false;
                // Each device-derived key is compared and overwritten on the server copy. The loop
                // continues when the values are equal, so an unchanged key does not set changed.
                if (KEY_APP.equals(key)) {
                    String app = MtcDelegate.getAppName(JTApp.sContext);
                    if (mServerProps.optString(key).equals(app)) continue;
                    mServerProps.put(key, app);
                    changed = true;
                } else if (KEY_PERMISSION_FLAGS.equals(key)) {
                    // Permission flags compare as ints, so a server "0" and an absent local flag
                    // count as equal.
                    int f = mLocalProps.optInt(key);
                    if (mServerProps.optInt(key) == f) continue;
                    mServerProps.put(key, f);
                    changed = true;
                } else if (KEY_BASIC_LANG.equals(key)) {
                    String lang = LanguageUtil.getAppLocale().getLanguage();
                    if (mServerProps.optString(key).equals(lang)) continue;
                    mServerProps.put(key, lang);
                    changed = true;
                } else if (KEY_DEVICE_LANG.equals(key)) {
                    String lang = locale.getLanguage();
                    if (mServerProps.optString(key).equals(lang)) continue;
                    mServerProps.put(key, lang);
                    changed = true;
                } else if (KEY_DEVICE_COUNTRY.equals(key)) {
                    String country = locale.getCountry();
                    if (mServerProps.optString(key).equals(country)) continue;
                    mServerProps.put(key, country);
                    changed = true;
                } else if (KEY_PUBLIC_VERSION.equals(key)) {
                    String version = "android." + PackageUtils.getVersionName(JTApp.sContext);
                    if (mServerProps.optString(key).equals(version)) continue;
                    mServerProps.put(key, version);
                    changed = true;
                } else if (KEY_CHANNEL.equals(key)) {
                    String channel = ChannelHelper.getStoreChannel();
                    if (mServerProps.optString(key).equals(channel)) continue;
                    mServerProps.put(key, channel);
                    changed = true;
                } else if (KEY_PUBLIC_TIME_ZONE.equals(key)) {
                    // Raw offset in seconds, without daylight saving; a UTC+8 zone gives "28800".
                    String tz = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000L);
                    if (mServerProps.optString(key).equals(tz)) continue;
                    mServerProps.put(key, tz);
                    changed = true;
                } else if (KEY_BLOCK_STRANGERS.equals(key)) {
                    // Outside the kids channel this applies the general timestamp rule below; in
                    // the kids channel the server copy is always held at "1", matching
                    // isBlockStrangers.
                    if (!ChannelHelper.isKids()) {
                        double myTs = mPropTimestampMap.optDouble(key, 0);
                        String myValue = mLocalProps.optString(key);
                        String serverValue = mServerProps.optString(key);
                        if (!myValue.equals(serverValue)) {
                            if (myTs < ts) {
                                mLocalProps.put(key, serverValue);
                                if (localChanged == null) {
                                    localChanged = new JSONObject();
                                }
                                localChanged.put(key, serverValue);
                                LogUtils.d(TAG, "correctToLocal(" + key + "):" + serverValue);
                            } else if (myTs > 0) {
                                mServerProps.put(key, myValue);
                                LogUtils.d(TAG, "correctToServer(" + key + "):" + myValue);
                                changed = true;
                            }
                        }
                    } else {
                        if (mServerProps.optString(key).equals("1")) continue;
                        mServerProps.put(key, "1");
                        changed = true;
                    }
                } else if (KEY_REQUIRE_ORG_INVITE.equals(key) && !ChannelHelper.isKids()) {
                    // Only a server "1" is rewritten to "0"; any other value is left as it is.
                    if (!mServerProps.optString(key).equals("1")) continue;
                    mServerProps.put(key, "0");
                    changed = true;
                } else {
                    // Timestamp rule for differing values: a local edit older than the server
                    // timestamp takes the server value, and a local edit at or after it is pushed
                    // to the server. With ts 1200, a key edited at 1000 takes the server's value,
                    // while one edited at 1300 overwrites the server. A key with no local edit
                    // time (0) takes the server value when ts is above 0, and is left differing
                    // when ts is 0.
                    double myTs = mPropTimestampMap.optDouble(key, 0);
                    String myValue = mLocalProps.optString(key);
                    String serverValue = mServerProps.optString(key);
                    if (!myValue.equals(serverValue)) {
                        if (myTs < ts) {
                            // Taken values do not update mPropTimestampMap, so the key keeps its
                            // old local edit time.
                            mLocalProps.put(key, serverValue);
                            if (localChanged == null) {
                                localChanged = new JSONObject();
                            }
                            localChanged.put(key, serverValue);
                            LogUtils.d(TAG, "correctToLocal(" + key + "):" + serverValue);
                        } else if (myTs > 0) {
                            mServerProps.put(key, myValue);
                            LogUtils.d(TAG, "correctToServer(" + key + "):" + myValue);
                            changed = true;
                        }
                    }
                }
                serverChanged = serverChanged || changed;
            }
            // A value longer than ten digits is read as milliseconds and cut to seconds on both
            // sides, so "1234567890123" becomes "1234567890". A non-numeric value throws and ends
            // in the catch.
            String newSignUpDateStr = mServerProps.optString(KEY_SIGN_UP_DATE);
            if (newSignUpDateStr.length() > 10) {
                long newSignUpDateSecTs = Long.parseLong(newSignUpDateStr) / 1000;
                String newSignUpDateSecStr = String.valueOf(newSignUpDateSecTs);
                mLocalProps.put(KEY_SIGN_UP_DATE, newSignUpDateSecStr);
                if (localChanged == null) {
                    localChanged = new JSONObject();
                }
                localChanged.put(KEY_SIGN_UP_DATE, newSignUpDateSecStr);
                mServerProps.put(KEY_SIGN_UP_DATE, newSignUpDateSecStr);
                serverChanged = true;
            }
            // Only values taken from the server need a save; pushed values change mServerProps
            // alone.
            if (localChanged != null) {
                saveProps();
            }
            postLocalUpdate(localChanged);
            // A changed server copy is uploaded at once, and the upload's result stands for this
            // call's result.
            if (serverChanged) {
                return createRefreshFlow();
            }
            return Observable.just(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "refresh server fail", e);
        }
        return Observable.just(false);
    }

    // The single write path for profile props. A value that is the same reference as the old one,
    // or equals it, returns early with no event, save or upload. Because equals tells boxed types
    // apart, the same number in another boxed type counts as a change.
    public final void putProp(String key, Object value) {
        if (TextUtils.isEmpty(mAccountKey)) {
            return;
        }
        Object old = mLocalProps.opt(key);
        //noinspection ObjectEquality
        if (old == value) {
            return;
        }
        if (old != null && old.equals(value)) {
            return;
        }
        try {
            // A null value removes the key, as org.json's put does for null.
            mLocalProps.put(key, value);
            // Edit time in seconds, the unit the server's PropTimestamp uses.
            mPropTimestampMap.put(key, System.currentTimeMillis() / 1000L);
            JSONObject localChanged = new JSONObject();
            localChanged.put(key, value);
            // The event goes out before the save; listeners already see the new value in memory.
            postServerUpdate(localChanged);
            saveProps();
            // Only synced keys reach the server, and only after a merge has created mServerProps.
            // Null becomes an empty string there, since a null put would drop the key from the
            // upload.
            if (sSyncedPropKeys.contains(key) && mServerProps != null) {
                if (value == null) {
                    value = "";
                }
                mServerProps.put(key, value);
                // Debounce: each edit restarts a one-second wait, so setters called 200 ms apart
                // upload once, one second after the last.
                MAIN_HANDLER.removeCallbacks(mNotifyTask);
                MAIN_HANDLER.postDelayed(mNotifyTask, 1000);
            }
        } catch (Exception e) {
            // pass
        }
    }

    // An empty string counts as unset, so a prop cleared to "" also returns def.
    public String getPropOrDefault(String key, String def) {
        String value = mLocalProps.optString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return def;
    }

    // Wipes only the MMKV store. mLocalProps keeps its values in memory, and the next saveProps
    // writes them back.
    public void clearAllProps() {
        mStorage.clearAll();
    }

    public String getNickName() {
        return mLocalProps.optString(KEY_NICK_NAME);
    }

    public void setNickName(String nickName) {
        putProp(KEY_NICK_NAME, nickName);
    }

    public String getBasicBirthday() {
        return mLocalProps.optString(KEY_BIRTHDAY);
    }

    public void setBasicBirthday(String birthday) {
        putProp(KEY_BIRTHDAY, birthday);
    }

    // Formats in the device's default time zone, with the US locale for ASCII digits; an instant
    // at local noon stores that local day's date.
    public void setBirthdayMillis(long millis) {
        setBasicBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis)));
    }

    // Returns -1 for no birthday, for the "1900-01-01" placeholder, and for text that does not
    // parse. Otherwise it returns local midnight of the stored day, in epoch milliseconds.
    public long getBirthdayMillis() {
        String birthday = getBasicBirthday();
        if (!TextUtils.isEmpty(birthday) && !birthday.equals("1900-01-01")) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday).getTime();
            } catch (ParseException e) {
                return -1;
            }
        }
        return -1;
    }

    public String getBasicGender() {
        return mLocalProps.optString(KEY_GENDER);
    }

    public void setBasicGender(String gender) {
        putProp(KEY_GENDER, gender);
    }

    public String getBasicCountry() {
        return mLocalProps.optString(KEY_COUNTRY);
    }

    public void setBasicCountry(String country) {
        putProp(KEY_COUNTRY, country);
    }

    // These getters, like getCyvabexId, getPhone and getParentPhone, return null rather than an
    // empty string when unset.
    public String getUeCountryCode() {
        return getPropOrDefault(KEY_UE_COUNTRY_CODE, null);
    }

    public void setUeCountryCode(String countryCode) {
        putProp(KEY_UE_COUNTRY_CODE, countryCode);
    }

    public String getUeFacebook() {
        return getPropOrDefault(KEY_UE_FACEBOOK, null);
    }

    public void setUeFacebook(String facebook) {
        putProp(KEY_UE_FACEBOOK, facebook);
    }

    public String getUeGoogle() {
        return getPropOrDefault(KEY_UE_GOOGLE, null);
    }

    public void setUeGoogle(String google) {
        putProp(KEY_UE_GOOGLE, google);
    }

    public String getUeHuawei() {
        return getPropOrDefault(KEY_UE_HUAWEI, null);
    }

    public void setUeHuawei(String huawei) {
        putProp(KEY_UE_HUAWEI, huawei);
    }

    /**
     * Records one of the user's account ids (an email, a phone...) under its profile key, e.g.
     * "Ue.Email".
     */
    public void addAccount(String id, String key) {
        putProp(key, id);
    }

    /**
     * Whether the built-in sticker pack was moved into the sticker store; done once per account,
     * kept on this device only.
     */
    public boolean isBuiltInStickerPackMigrated() {
        return mStorage.decodeBool(KEY_BUILT_IN_STICKER_PACK_MIGRATED, false);
    }

    public void markBuiltInStickerPackMigrated() {
        mStorage.encode(KEY_BUILT_IN_STICKER_PACK_MIGRATED, true);
    }

    public String getUeEmail() {
        return getPropOrDefault(KEY_UE_EMAIL, null);
    }

    public void setUeEmail(String email) {
        putProp(KEY_UE_EMAIL, email);
    }

    // Always returns true; the result says nothing about the write.
    public boolean setCyvabexId(String cyvabexId) {
        putProp(KEY_CYVABEX_ID, cyvabexId);
        return true;
    }

    public String getCyvabexId() {
        return getPropOrDefault(KEY_CYVABEX_ID, null);
    }

    public String getPhoneCountry() {
        return mLocalProps.optString(KEY_PHONE_COUNTRY);
    }

    public void setPhoneCountry(String phoneCountry) {
        putProp(KEY_PHONE_COUNTRY, phoneCountry);
    }

    public boolean isKidsVipActive() {
        return mLocalProps.optBoolean(KEY_KIDS_VIP_ACTIVE);
    }

    public void setKidsVipActive(boolean active) {
        putProp(KEY_KIDS_VIP_ACTIVE, active);
    }

    public long getMyFamilyDue() {
        return mLocalProps.optLong(KEY_MY_FAMILY_DUE);
    }

    // Also refreshes familyDue, the synced maximum of the own and member dues.
    public void setMyFamilyDue(long millis) {
        putProp(KEY_MY_FAMILY_DUE, millis);
        updateFamilyDue();
    }

    public long getFamilyMemberDue() {
        return mLocalProps.optLong(KEY_FAMILY_MEMBER_DUE);
    }

    public void setFamilyMemberDue(long millis) {
        putProp(KEY_FAMILY_MEMBER_DUE, millis);
        updateFamilyDue();
    }

    // Own due 100 and member due 250 give 250; with both unset the result is 0.
    public long getLatestFamilyDue() {
        return Math.max(getMyFamilyDue(), getFamilyMemberDue());
    }

    public String getFamilyId() {
        return mLocalProps.optString(KEY_FAMILY_ID);
    }

    public void setFamilyId(String id) {
        putProp(KEY_FAMILY_ID, id);
    }

    // Writes the maximum under the synced familyDue key; putProp skips the write when the value is
    // unchanged.
    public final void updateFamilyDue() {
        putProp(KEY_FAMILY_DUE, getLatestFamilyDue());
    }

    public long getKidsVipDue() {
        return mLocalProps.optLong(KEY_KIDS_VIP_DUE);
    }

    public void setKidsVipDue(long millis) {
        putProp(KEY_KIDS_VIP_DUE, millis);
    }

    public boolean isPlusActive() {
        return mLocalProps.optBoolean(KEY_PLUS_ACTIVE);
    }

    public void setPlusActive(boolean active) {
        putProp(KEY_PLUS_ACTIVE, active);
    }

    public long getPlusDue() {
        return mLocalProps.optLong(KEY_PLUS_DUE);
    }

    public void setPlusDue(long millis) {
        putProp(KEY_PLUS_DUE, millis);
    }

    public void setMyFamilyActive(boolean active) {
        putProp(KEY_MY_FAMILY_ACTIVE, active);
    }

    public boolean isMyFamilyActive() {
        return mLocalProps.optBoolean(KEY_MY_FAMILY_ACTIVE);
    }

    public void setPremiumActive(boolean active) {
        putProp(KEY_PREMIUM_ACTIVE, active);
    }

    public boolean isPremiumActive() {
        return mLocalProps.optBoolean(KEY_PREMIUM_ACTIVE);
    }

    public void setEducationActive(boolean active) {
        putProp(KEY_EDUCATION_ACTIVE, active);
    }

    public boolean isEducationActive() {
        return mLocalProps.optBoolean(KEY_EDUCATION_ACTIVE);
    }

    public void setPremiumDue(long millis) {
        putProp(KEY_PREMIUM_DUE, millis);
    }

    // The Platinum Family membership, kept as the other dues and active flags.
    public long getPlatinumFamilyDue() {
        return mLocalProps.optLong("platinumFamilyDue");
    }

    public void setPlatinumFamilyDue(long millis) {
        putProp("platinumFamilyDue", millis);
    }

    public boolean isPlatinumFamilyActive() {
        return mLocalProps.optBoolean("isPlatinumFamilyActive");
    }

    public void setPlatinumFamilyActive(boolean active) {
        putProp("isPlatinumFamilyActive", active);
    }

    public long getPremiumDue() {
        return mLocalProps.optLong(KEY_PREMIUM_DUE);
    }

    // Stores seconds as a string, matching what mergeServerProps keeps; getSignUpDate parses it
    // back with optLong.
    public void setSignUpDate(long sec) {
        putProp(KEY_SIGN_UP_DATE, String.valueOf(sec));
    }

    public long getSignUpDate() {
        return mLocalProps.optLong(KEY_SIGN_UP_DATE);
    }

    public void setEducationDue(long millis) {
        putProp(KEY_EDUCATION_DUE, millis);
    }

    public long getEducationDue() {
        return mLocalProps.optLong(KEY_EDUCATION_DUE);
    }

    // Unset reads as enabled; only "1" counts as on.
    public boolean isReadReceipts() {
        return "1".equals(getPropOrDefault(KEY_READ_RECEIPTS, "1"));
    }

    public void setReadReceipts(boolean enable) {
        putProp(KEY_READ_RECEIPTS, enable ? "1" : "0");
    }

    // Always true in the kids channel; elsewhere off unless the stored value is "1".
    public boolean isBlockStrangers() {
        return !!ChannelHelper.isKids() || "1".equals(getPropOrDefault(KEY_BLOCK_STRANGERS, "0"));
    }

    public void setBlockStrangers(boolean blocked) {
        putProp(KEY_BLOCK_STRANGERS, blocked ? "1" : "0");
    }

    public String getLoginCountry() {
        return mLocalProps.optString(KEY_LOGIN_COUNTRY);
    }

    public void setLoginCountry(String country) {
        putProp(KEY_LOGIN_COUNTRY, country);
    }

    public String getPhone() {
        return getPropOrDefault(KEY_PHONE, null);
    }

    public void setPhone(String phone) {
        putProp(KEY_PHONE, phone);
    }

    public String getParentPhone() {
        return getPropOrDefault(KEY_PARENT_PHONE, null);
    }

    public void setParentPhone(String parentPhone) {
        putProp(KEY_PARENT_PHONE, parentPhone);
    }

    // optString's fallback applies only to a missing key: unset reads as off (true), but a stored
    // "" reads as false.
    public boolean isPersonalizationOff() {
        return "1".equals(mLocalProps.optString(KEY_PERSONALIZATION_OFF, "1"));
    }

    public void setPersonalizationOff(boolean off) {
        putProp(KEY_PERSONALIZATION_OFF, off ? "1" : "0");
    }

    // Stores epoch milliseconds, unlike the seconds used for edit timestamps.
    public void markLastLoginNow() {
        putProp(KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
    }

    public long getLastLoginTimeMillis() {
        return mLocalProps.optLong(KEY_LAST_LOGIN_TIME);
    }

    public String getLiveLocationSharingData() {
        return mLocalProps.optString(KEY_LIVE_LOCATION_SHARING_DATA);
    }

    public void setLiveLocationSharingData(String data) {
        putProp(KEY_LIVE_LOCATION_SHARING_DATA, data);
    }

    public int getLiveLocationSharingCount() {
        return mLocalProps.optInt(KEY_LIVE_LOCATION_SHARING_COUNT);
    }

    public void setLiveLocationSharingCount(int count) {
        putProp(KEY_LIVE_LOCATION_SHARING_COUNT, count);
    }

    // Unset reads as approved outside the kids channel and as not approved inside it, until
    // markMomentPrivacyApproved stores true.
    public boolean isMomentPrivacyApproved() {
        return mLocalProps.optBoolean(KEY_MOMENT_PRIVACY_APPROVED, !ChannelHelper.isKids());
    }

    public void markMomentPrivacyApproved() {
        putProp(KEY_MOMENT_PRIVACY_APPROVED, true);
    }

    public void setServerFriendRefreshTime(long time) {
        putProp(KEY_SERVER_FRIEND_REFRESH_TIME, time);
    }

    public long getServerFriendRefreshTime() {
        return mLocalProps.optLong(KEY_SERVER_FRIEND_REFRESH_TIME);
    }

    public void setServerGroupUpdateTime(long updateTime) {
        putProp(KEY_SERVER_GROUP_UPDATE_TIME, updateTime);
    }

    public long getServerGroupUpdateTime() {
        // Returns -1 when unset, so a stored 0 can be told apart from a value that was never set.
        return mLocalProps.optLong(KEY_SERVER_GROUP_UPDATE_TIME, -1);
    }

    public String getHdAvatarUrl() {
        return mLocalProps.optString(KEY_HD_AVATAR_URL);
    }

    public void setHdAvatarUrl(String url) {
        putProp(KEY_HD_AVATAR_URL, url);
    }

    public void setRingtoneVideo(String uri) {
        putProp(KEY_RINGTONE_VIDEO, uri);
    }

    public void setRingtoneIm(String uri) {
        putProp(KEY_RINGTONE_IM, uri);
    }

    public void setWifiTrafficMode(String mode) {
        putProp(KEY_WIFI_TRAFFIC_MODE, mode);
    }

    public void setCellularTrafficMode(String mode) {
        putProp(KEY_CELLULAR_TRAFFIC_MODE, mode);
    }

    public String getWifiTrafficMode() {
        return mLocalProps.optString(KEY_WIFI_TRAFFIC_MODE);
    }

    public String getCellularTrafficMode() {
        return mLocalProps.optString(KEY_CELLULAR_TRAFFIC_MODE);
    }

    public void setVipDiscountCount(int count) {
        putProp(KEY_VIP_DISCOUNT_COUNT, count);
    }

    public int getVipDiscountCount() {
        // Returns -2 when unset.
        return mLocalProps.optInt(KEY_VIP_DISCOUNT_COUNT, -2);
    }

    public void setVipDiscountStartTime(long time) {
        putProp(KEY_VIP_DISCOUNT_START_TIME, time);
    }

    public long getVipDiscountStartTime() {
        return mLocalProps.optLong(KEY_VIP_DISCOUNT_START_TIME);
    }

    public int getVipGuideShowCount() {
        return mLocalProps.optInt(KEY_VIP_GUIDE_SHOW_COUNT);
    }

    // Starts from 0 when unset, so the first call stores 1.
    public void incrementVipGuideShowCount() {
        int count = getVipGuideShowCount();
        count++;
        putProp(KEY_VIP_GUIDE_SHOW_COUNT, count);
    }

    public long getVipGuideShowTime() {
        return mLocalProps.optLong(KEY_VIP_GUIDE_SHOW_TIME);
    }

    public void markVipGuideShown() {
        putProp(KEY_VIP_GUIDE_SHOW_TIME, System.currentTimeMillis());
    }

    // Null when unset or stored empty; otherwise a new list parsed from the Gson JSON on every
    // call.
    public List<JTBleDevice> getBleDevices() {
        String s = mLocalProps.optString(KEY_BLE_DEVICES);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return (List<JTBleDevice>) new Gson().fromJson(s, new TypeToken<ArrayList<JTBleDevice>>() {}.getType());
    }

    /**
     * An age range the sign-up may store: bounds set (not the -1 placeholder) and in order, a
     * source named and an update time set.
     */
    public static boolean isAgeRangeValid(int lower, int upper, String source, long updateTime) {
        // (13, 17, "x", 5) passes; (-1, 17, ...) and (18, 13, ...) fail.
        return lower >= 0 && upper >= lower && !TextUtils.isEmpty(source) && updateTime > 0;
    }

    /**
     * A range declared on the account page (JTAccountAgeRangeNavFragment), kept on the profile and
     * on the server under the keys the sign-up stores. False, storing nothing, for a range that is
     * not valid.
     */
    public boolean setAgeRange(int lower, int upper, String source, long updateTime) {
        // None of these four keys is in sSyncedPropKeys, so putProp stores them without the
        // debounced upload, and they are sent here in one direct call.
        String[][] range = {{"ageRangeLower", String.valueOf(lower)}, {"ageRangeUpper", String.valueOf(upper)},
                {"ageRangeSource", source}, {"ageRangeUpdateTime", String.valueOf(updateTime)}};
        if (!isAgeRangeValid(lower, upper, source, updateTime)) {
            return false;
        }
        JSONArray props = new JSONArray();
        try {
            for (String[] prop : range) {
                putProp(prop[0], prop[1]);
                props.put(new JSONObject().put("MtcUePropertyNameKey", prop[0]).put("MtcUePropertyValueKey", prop[1]));
            }
        } catch (JSONException e) {
            return false;
        }
        // Errors become an empty completion, and true is returned before the server answers.
        RxMtcUe.Mtc_UeSetProperties(props.toString()).onErrorResumeNext(Observable.empty()).subscribe();
        return true;
    }

    // What the account holds (AppUtils.isAccountEmpty): friends, groups, messages and moments
    // stored on this device, and the paired devices.
    public long getFriendCount() {
        return countOf(ServerFriend.class);
    }

    public long getGroupCount() {
        return countOf(ServerGroup.class);
    }

    public long getMessageCount() {
        return countOf(CallLog.class);
    }

    public long getMomentCount() {
        return countOf(com.zenrimex.cyvabex.moment.db.Moment.class);
    }

    public long getDeviceCount() {
        List<JTBleDevice> devices = getBleDevices();
        return devices == null ? 0L : devices.size();
    }

    // Opens a Realm on the calling thread, counts every row of the type, and closes the Realm
    // through try-with-resources.
    private static long countOf(Class<? extends io.realm.RealmModel> type) {
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.where(type).count();
        }
    }

    // A null or empty list is stored as "", which getBleDevices reads back as null.
    public void setBleDevices(List<JTBleDevice> devices) {
        if (devices == null || devices.isEmpty()) {
            putProp(KEY_BLE_DEVICES, "");
        } else {
            putProp(KEY_BLE_DEVICES, new Gson().toJson(devices));
        }
    }

    // A null or empty list is stored as "", which the getter reads back as null.
    public void setProcessedSystemInfoActivityIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            putProp(KEY_PROCESSED_SYSTEM_INFO_ACTIVITY_IDS, "");
        } else {
            putProp(KEY_PROCESSED_SYSTEM_INFO_ACTIVITY_IDS, new Gson().toJson(ids));
        }
    }

    public List<String> getProcessedSystemInfoActivityIds() {
        String s = mLocalProps.optString(KEY_PROCESSED_SYSTEM_INFO_ACTIVITY_IDS);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return (List<String>) new Gson().fromJson(s, new TypeToken<ArrayList<String>>() {}.getType());
    }

    // Returns 0 when nothing is stored, when the id is absent, or when the text does not parse.
    public int getActivityMessageCount(String activityId) {
        String s = mLocalProps.optString(KEY_ACTIVITY_ID_SENT_MESSAGE_COUNT);
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            return jsonObject.optInt(activityId);
        } catch (Throwable ignored) {
            // pass
        }
        return 0;
    }

    // Parses, bumps and re-stores the whole object: {"a":2} becomes {"a":3}, and a new id starts
    // at 1. A parse failure leaves the stored value as it was.
    public void incrementActivityMessageCount(String activityId) {
        String s = mLocalProps.optString(KEY_ACTIVITY_ID_SENT_MESSAGE_COUNT);
        try {
            JSONObject jsonObject;
            if (!TextUtils.isEmpty(s)) {
                jsonObject = new JSONObject(s);
            } else {
                jsonObject = new JSONObject();
            }
            int count = jsonObject.optInt(activityId);
            count += 1;
            jsonObject.put(activityId, count);
            putProp(KEY_ACTIVITY_ID_SENT_MESSAGE_COUNT, jsonObject.toString());
        } catch (Throwable ignored) {
            // pass
        }
    }

    // Stores a fixed marker value. isTalkieGuideShown treats any stored value at or above it as
    // shown, so unset (0) reads as not shown.
    public void markTalkieGuideShown() {
        putProp(KEY_TALKIE_GUIDE_SHOWN_VERSION, 250604);
    }

    public boolean isTalkieGuideShown() {
        return mLocalProps.optInt(KEY_TALKIE_GUIDE_SHOWN_VERSION, 0) >= 250604;
    }

    public void setCallerId(String callerId) {
        putProp(KEY_CALLER_ID, callerId);
    }

    public String getCallerId() {
        return mLocalProps.optString(KEY_CALLER_ID);
    }

    public void setUploadContactVersion(int version) {
        putProp(KEY_UPLOAD_CONTACT_VERSION, version);
    }

    public int getUploadContactVersion() {
        return mLocalProps.optInt(KEY_UPLOAD_CONTACT_VERSION);
    }

    // Matches entries by the bean's equals. An equal entry with the same VIP flag, expire time and
    // number leaves the store untouched; otherwise the entry is replaced at its index, so order is
    // kept. The cached list is changed in place before the JSON is written.
    public void addSecondPhone(SecondPhoneBean secondPhoneBean) {
        List<SecondPhoneBean> secondPhoneList = getSecondPhoneList();
        int i = secondPhoneList.indexOf(secondPhoneBean);
        if (i == -1) {
            secondPhoneList.add(secondPhoneBean);
        } else {
            SecondPhoneBean sPB = secondPhoneList.get(i);
            if (secondPhoneBean.isVip() == sPB.isVip()
                    && secondPhoneBean.getExpireTime() == sPB.getExpireTime()
                    && TextUtils.equals(secondPhoneBean.getPhoneNumber(), sPB.getPhoneNumber())) {
                return;
            }
            secondPhoneList.remove(i);
            secondPhoneList.add(i, secondPhoneBean);
        }
        putProp(KEY_SECOND_PHONE_LIST, new Gson().toJson(secondPhoneList));
    }

    // Does nothing when the incoming list serialises to exactly the stored JSON; an empty list
    // clears the cache and removes the key.
    public void setSecondPhoneList(List<SecondPhoneBean> secondPhoneList) {
        if (TextUtils.equals(
                mLocalProps.optString(KEY_SECOND_PHONE_LIST),
                secondPhoneList.isEmpty() ? "" : new Gson().toJson(secondPhoneList)
        )) {
            return;
        }
        List<SecondPhoneBean> newSecondPhoneBeans = getSecondPhoneList();
        if (secondPhoneList.isEmpty()) {
            newSecondPhoneBeans.clear();
            putProp(KEY_SECOND_PHONE_LIST, null);
            return;
        }

        // Starts with every cached entry. Each incoming entry removes its match, so what is left
        // was absent from the new list and is dropped at the end.
        List<SecondPhoneBean> needRemove = new ArrayList<>(newSecondPhoneBeans);
        for (SecondPhoneBean outCallBean : secondPhoneList) {
            needRemove.remove(outCallBean);
            int sameIndex = newSecondPhoneBeans.indexOf(outCallBean);
            if (sameIndex == -1) {
                newSecondPhoneBeans.add(outCallBean);
            } else {
                SecondPhoneBean sameElement = newSecondPhoneBeans.get(sameIndex);
                // An incoming entry replaces its match when the VIP flag differs, the number
                // differs or it expires later; an earlier expire time keeps the cached entry. A
                // cache of [A exp 10, B] with input [A exp 20, C] ends as [A exp 20, C].
                if (outCallBean.isVip() != sameElement.isVip()
                        || outCallBean.getExpireTime() > sameElement.getExpireTime()
                        || !TextUtils.equals(outCallBean.getPhoneNumber(), sameElement.getPhoneNumber())) {
                    newSecondPhoneBeans.remove(sameIndex);
                    newSecondPhoneBeans.add(sameIndex, outCallBean);
                }
            }
        }
        if (!needRemove.isEmpty()) {
            newSecondPhoneBeans.removeAll(needRemove);
        }
        putProp(KEY_SECOND_PHONE_LIST, new Gson().toJson(newSecondPhoneBeans));
    }

    // Parses once and then returns the same list object, which the add and set methods change in
    // place.
    public List<SecondPhoneBean> getSecondPhoneList() {
        if (mSecondPhones == null
                && !TextUtils.isEmpty(mLocalProps.optString(KEY_SECOND_PHONE_LIST))) {
            mSecondPhones = (List<SecondPhoneBean>) new Gson().fromJson(
                    mLocalProps.optString(KEY_SECOND_PHONE_LIST),
                    new TypeToken<ArrayList<SecondPhoneBean>>() {}.getType());
        }
        if (mSecondPhones == null) {
            mSecondPhones = new ArrayList<>();
        }
        return mSecondPhones;
    }

    // An equal entry is replaced only if the new one differs in VIP flag or is larger in expire,
    // used or total time. The replacement keeps used and total time no lower than before: old used
    // 30 and total 100 with new used 20 and total 120 stores used 30 and total 120. The passed
    // bean is changed by this.
    public void addOutCall(OutCallBean outCallBean) {
        List<OutCallBean> outCallList = getOutCallList();
        int i = outCallList.indexOf(outCallBean);
        if (i == -1) {
            outCallList.add(outCallBean);
        } else {
            OutCallBean oCB = outCallList.get(i);
            if (outCallBean.isVip() != oCB.isVip()
                    || outCallBean.getExpireTime() > oCB.getExpireTime()
                    || outCallBean.getUsedTime() > oCB.getUsedTime()
                    || outCallBean.getTotalTime() > oCB.getTotalTime()) {
                if (outCallBean.getUsedTime() < oCB.getUsedTime()) {
                    outCallBean.setUsedTime(oCB.getUsedTime());
                }
                if (outCallBean.getTotalTime() < oCB.getTotalTime()) {
                    outCallBean.setTotalTime(oCB.getTotalTime());
                }
                outCallList.remove(i);
                outCallList.add(i, outCallBean);
            }
        }
        // When nothing was replaced, the JSON matches the stored string and putProp writes
        // nothing.
        putProp(KEY_OUTCALL_LIST, new Gson().toJson(outCallList));
    }

    // Same merge as setSecondPhoneList, with the replacement rule of addOutCall.
    public void setOutCallList(List<OutCallBean> outCallList) {
        if (TextUtils.equals(
                mLocalProps.optString(KEY_OUTCALL_LIST),
                outCallList.isEmpty() ? "" : new Gson().toJson(outCallList)
        )) {
            return;
        }
        List<OutCallBean> newOutCalls = getOutCallList();
        if (outCallList.isEmpty()) {
            newOutCalls.clear();
            putProp(KEY_OUTCALL_LIST, null);
        } else {
            List<OutCallBean> needRemove = new ArrayList<>(newOutCalls);
            for (OutCallBean outCallBean : outCallList) {
                needRemove.remove(outCallBean);
                int sameIndex = newOutCalls.indexOf(outCallBean);
                if (sameIndex == -1) {
                    newOutCalls.add(outCallBean);
                } else {
                    OutCallBean sameElement = newOutCalls.get(sameIndex);
                    if (outCallBean.isVip() != sameElement.isVip()
                            || outCallBean.getExpireTime() > sameElement.getExpireTime()
                            || outCallBean.getUsedTime() > sameElement.getUsedTime()
                            || outCallBean.getTotalTime() > sameElement.getTotalTime()) {
                        if (outCallBean.getUsedTime() < sameElement.getUsedTime()) {
                            outCallBean.setUsedTime(sameElement.getUsedTime());
                        }
                        if (outCallBean.getTotalTime() < sameElement.getTotalTime()) {
                            outCallBean.setTotalTime(sameElement.getTotalTime());
                        }
                        newOutCalls.remove(sameIndex);
                        newOutCalls.add(sameIndex, outCallBean);
                    }
                }
            }
            if (!needRemove.isEmpty()) {
                newOutCalls.removeAll(needRemove);
            }
            putProp(KEY_OUTCALL_LIST, new Gson().toJson(newOutCalls));
        }
    }

    // Parses once and then returns the same list object, which addOutCall and setOutCallList
    // change in place.
    public List<OutCallBean> getOutCallList() {
        if (mOutCalls == null
                && !TextUtils.isEmpty(mLocalProps.optString(KEY_OUTCALL_LIST))) {
            mOutCalls = (List<OutCallBean>) new Gson().fromJson(
                    mLocalProps.optString(KEY_OUTCALL_LIST),
                    new TypeToken<ArrayList<OutCallBean>>() {}.getType());
        }
        if (mOutCalls == null) {
            mOutCalls = new ArrayList<>();
        }
        return mOutCalls;
    }

    public void setParentOutCallDue(long due) {
        putProp(KEY_PARENT_OUT_CALL_DUE, due);
    }

    public long getParentOutCallDue() {
        return mLocalProps.optLong(KEY_PARENT_OUT_CALL_DUE);
    }

    public void setParentOutCallActive(boolean active) {
        putProp(KEY_PARENT_OUT_CALL_ACTIVE, active);
    }

    public boolean isParentOutCallActive() {
        return mLocalProps.optBoolean(KEY_PARENT_OUT_CALL_ACTIVE);
    }

    public void setUuid(String clientId) {
        putProp(KEY_UUID, clientId);
    }

    public String getUuid() {
        return mLocalProps.optString(KEY_UUID);
    }

    public void setLoginToken(String token) {
        putProp(KEY_LOGIN_TOKEN, token);
    }

    public String getLoginToken() {
        return mLocalProps.optString(KEY_LOGIN_TOKEN);
    }

    public void setPendingRequestCount(int pendingRequestCount) {
        mPendingRequestCount = pendingRequestCount;
    }

    public int getPendingRequestCount() {
        return mPendingRequestCount;
    }

    // Failed IM refreshes in a row; the next retry backs off by it. Kept in memory only.
    public int getImRefreshTimes() {
        return mImRefreshTimes;
    }

    public void setImRefreshTimes(int times) {
        mImRefreshTimes = times;
    }

    // Updates the cache, then copies the stored rewards object before changing it. putProp returns
    // early when the new value is the same reference as the old one, so editing the stored object
    // in place would never be saved or posted.
    public void setReward(String typeName, long reward) throws JSONException {
        mRewards.put(typeName, reward);
        JSONObject rewards = mLocalProps.optJSONObject(KEY_REWARDS);
        if (rewards == null) {
            rewards = new JSONObject();
        } else {
            rewards = new JSONObject(rewards.toString());
        }
        rewards.put(typeName, reward);
        putProp(KEY_REWARDS, rewards);
    }

    // Acts only when every given bit is set: flags 0b1011 cleared with 0b0011 become 0b1000, while
    // clearing 0b0110 (one bit not set) leaves them as they are.
    public void clearPermissionFlags(int flags) {
        int fs = mLocalProps.optInt(KEY_PERMISSION_FLAGS);
        if ((fs & flags) != flags) {
            return;
        }
        int nfs = fs & ~flags;
        putProp(KEY_PERMISSION_FLAGS, nfs);
    }

    // Acts only when some given bit is missing: 0b1000 with 0b0011 added becomes 0b1011.
    public void addPermissionFlags(int flags) {
        int fs = mLocalProps.optInt(KEY_PERMISSION_FLAGS);
        if ((fs & flags) == flags) {
            return;
        }
        fs = fs | flags;
        putProp(KEY_PERMISSION_FLAGS, fs);
    }

    // Checks the cache first, then the stored object. A missing type reads as 0 and that 0 is
    // cached too, so a later change to the stored object made without setReward is not seen.
    public long getReward(String typeName) {
        Long reward = mRewards.get(typeName);
        if (reward != null) {
            return reward;
        }
        JSONObject rewards = mLocalProps.optJSONObject(KEY_REWARDS);
        if (rewards == null) {
            return 0;
        }
        reward = rewards.optLong(typeName);
        mRewards.put(typeName, reward);
        return reward;
    }

    public int getAnalyticFlags() {
        return mLocalProps.optInt(KEY_ANALYTIC_FLAGS);
    }

    public boolean isImStateTipsShowed() {
        return mLocalProps.optBoolean(KEY_IM_STATE_TIPS_SHOWED, false);
    }

    public void markImStateTipsShown() {
        putProp(KEY_IM_STATE_TIPS_SHOWED, true);
    }

    // Runs at most once per instance, and only for a logged-in account. Steps run in order from
    // the stored version plus one up to MANAGER_VERSION, one case per step; numbers without a case
    // do nothing. A stored 37 runs steps 38, 39 and 40.
    public void migrateLocalData() {
        if (TextUtils.isEmpty(mAccountKey) || mLocalRefreshed) {
            return;
        }
        int currentVersion = mLocalProps.optInt(KEY_MANAGER_VERSION);
        boolean migrated = false;
        boolean changed = false;
        // A profile with no stored version (0) runs no step. changed stays false, so the new
        // version is only put in memory and reaches storage with the next saveProps.
        if (currentVersion < MANAGER_VERSION) {
            try {
                // migrations only run for an already stored version
                for (int i = currentVersion + 1; currentVersion > 0 && i < MANAGER_VERSION + 1; i++) {
                    switch (i) {
                        case 2: {
                            // Step 2 reads the traffic modes from MtcProfDb and passes each, plus
                            // one, to TrafficModeNavFragment; an unparsable value is skipped.
                            String wifiMode = MtcProfDb.Mtc_ProfDbGetExtParm("settings_wifi_traffic_mode");
                            if (!TextUtils.isEmpty(wifiMode)) {
                                try {
                                    TrafficModeNavFragment.Companion.setWifiTrafficMode(Integer.parseInt(wifiMode) + 1);
                                } catch (Throwable ignored) {
                                    // pass
                                }
                            }
                            String cellularMode = MtcProfDb.Mtc_ProfDbGetExtParm("settings_cellular_traffic_mode");
                            if (!TextUtils.isEmpty(cellularMode)) {
                                try {
                                    TrafficModeNavFragment.Companion.setCellularTrafficMode(Integer.parseInt(cellularMode) + 1);
                                } catch (Throwable ignored) {
                                    // pass
                                }
                            }
                            break;
                        }
                        case 3: {
                            // A profile with registerVersion but no sign-up date gets a fixed
                            // sign-up time per channel, set through putProp, so it is stamped and
                            // synced.
                            long registerVersion = mLocalProps.optInt("registerVersion");
                            long signUpDate = getSignUpDate();
                            if (registerVersion > 0 && signUpDate <= 0) {
                                if (ChannelHelper.isKids()) {
                                    setSignUpDate(1571151600L);
                                } else {
                                    setSignUpDate(1566622020L);
                                }
                            }
                            mLocalProps.remove("registerVersion");
                            MMKVUtils.remove("key_register_version");
                            break;
                        }
                        case 4:
                            mLocalProps.remove("Ringtone_voice");
                            mLocalProps.remove("Ringtone_group");
                            break;
                        case 5:
                            mLocalProps.remove("ringtoneVoice");
                            mLocalProps.remove("ringtoneGroup");
                            break;
                        case 6:
                            mLocalProps.remove("adRewards");
                            break;
                        case 7: {
                            // Deletes the default Realm file in the app's files directory.
                            File realmFile = new File(JTApp.sContext.getFilesDir(), "default.realm");
                            realmFile.delete();
                            break;
                        }
                        case 8: {
                            mLocalProps.remove("realmBackUpTime");
                            // Drops the backup-time prop and deletes this account's backup Realm
                            // file.
                            File realmFile = new File(new File(JTApp.sContext.getFilesDir(), "backup"), mAccountKey + ".realm");
                            realmFile.delete();
                            break;
                        }
                        case 9: {
                            // Step 9 stores the same two parameters as raw strings, without the
                            // plus one of step 2.
                            String wifiMode = MtcProfDb.Mtc_ProfDbGetExtParm("settings_wifi_traffic_mode");
                            if (!TextUtils.isEmpty(wifiMode)) {
                                setWifiTrafficMode(wifiMode);
                            }
                            String cellularMode = MtcProfDb.Mtc_ProfDbGetExtParm("settings_cellular_traffic_mode");
                            if (!TextUtils.isEmpty(cellularMode)) {
                                setCellularTrafficMode(cellularMode);
                            }
                            break;
                        }
                        case 11:
                            MMKVUtils.setUpgraded(true);
                            break;
                        case 12:
                            // Recomputes every friend's sort key from the pinyin of its name in
                            // one transaction; any failure cancels the whole transaction.
                            try (Realm realm = RealmHelper.getInstance()) {
                                realm.beginTransaction();
                                try {
                                    RealmResults<ServerFriend> friends = ServerFriendManager.getFriendList(realm);
                                    for (ServerFriend f : friends) {
                                        String sortKey = StringUtils.toPinyin(f.getName());
                                        if (!TextUtils.equals(sortKey, f.getSortKey())) {
                                            f.setSortKey(sortKey);
                                        }
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable t) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                            break;
                        case 13: {
                            // Moves the old phone key to "phone" directly in the JSON, so it gets
                            // no edit timestamp and posts no event.
                            String phone = mLocalProps.optString("Ue.PhoneNumber");
                            if (!TextUtils.isEmpty(phone)) {
                                mLocalProps.put(KEY_PHONE, phone);
                            }
                            mLocalProps.remove("Ue.PhoneNumber");
                            break;
                        }
                        case 15:
                            try (Realm realm = RealmHelper.getInstance()) {
                                // Collects every conversation's uid, so the friend query can
                                // exclude friends that already have a conversation.
                                RealmResults<Conversation> messages = realm.where(Conversation.class).findAll();
                                String[] pAccountKeys = new String[messages.size()];
                                for (int j = 0; j < messages.size(); j++) {
                                    pAccountKeys[j] = messages.get(j).getUid();
                                }
                                List<Conversation> newMessages = new ArrayList<>();
                                // Realm's not() negates only the next condition. This finds
                                // friends with relation type 13 whose uid is neither this
                                // account's own nor among the conversation uids.
                                RealmResults<ServerFriend> newFriends = realm.where(ServerFriend.class)
                                        .equalTo("relationType", 13)
                                        .notEqualTo("uid", mAccountKey).not()
                                        .in("uid", pAccountKeys).findAll();
                                if (!newFriends.isEmpty()) {
                                    for (ServerFriend f : newFriends) {
                                        // Each such friend gets an empty "None" conversation
                                        // stamped with the friend's create time.
                                        Conversation message = new Conversation();
                                        message.setType("None");
                                        message.setServerFriend(f);
                                        message.setTimestamp(f.getCreateTime());
                                        message.setName(f.getDisplayName());
                                        message.setAvatarUrl(f.getAvatarUrl());
                                        message.setThumbnailUrl(f.getThumbnailUrl());
                                        newMessages.add(message);
                                    }
                                }
                                realm.beginTransaction();
                                try {
                                    for (Conversation f : messages) {
                                        // Text conversations with no content, or with no call log
                                        // at all for their uid, are marked through setNullCallLog;
                                        // conversations with timestamp 0 become "None".
                                        if ("Text".equals(f.getType()) && TextUtils.isEmpty(f.getContent())) {
                                            ConversationsKt.setNullCallLog(f, true);
                                        } else {
                                            CallLog cL = realm.where(CallLog.class).equalTo("uid", f.getUid()).findFirst();
                                            if (cL == null) {
                                                ConversationsKt.setNullCallLog(f, true);
                                            }
                                        }
                                        if (f.getTimestamp() == 0) {
                                            f.setType("None");
                                        }
                                    }
                                    if (!newMessages.isEmpty()) {
                                        realm.insert(newMessages);
                                    }
                                    if (ChannelHelper.isKids()) {
                                        RealmResults<CallConversation> unreadStates = realm
                                                .where(CallConversation.class).greaterThan("unreadCount", 0).findAll();
                                        if (!unreadStates.isEmpty()) {
                                            for (CallConversation unreadState : unreadStates) {
                                                Conversation f = realm.where(Conversation.class).equalTo("uid", unreadState.getUid()).findFirst();
                                                if (f == null) {
                                                    continue;
                                                }
                                                // Counts call logs of this uid with readState below
                                                // 2 and a type outside RxCallLog.CALL_TYPES, since
                                                // not() again applies only to the in() that follows.
                                                int n = (int) realm.where(CallLog.class)
                                                        .equalTo("uid", f.getUid())
                                                        .lessThan("readState", 2).not()
                                                        .in("type", RxCallLog.CALL_TYPES).count();
                                                f.setUnreadCount(n);
                                                f.setCallConversation(unreadState);
                                            }
                                        }
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable t) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                            break;
                        case 16:
                            if (ChannelHelper.isKids()) {
                                try (Realm realm = RealmHelper.getInstance()) {
                                    // Kids channel only: orders conversations by sticky, then
                                    // timestamp, both descending, then by the friend's sort key
                                    // ascending, and writes each position (0, 1, 2...) as its
                                    // index.
                                    RealmResults<Conversation> messages = realm.where(Conversation.class)
                                            .sort(new String[]{
                                                            "sticky",
                                                            "timestamp",
                                                            "serverFriend.sortKey"
                                                    },
                                                    new Sort[]{
                                                            Sort.DESCENDING,
                                                            Sort.DESCENDING,
                                                            Sort.ASCENDING
                                                    }).findAll();
                                    if (!messages.isEmpty()) {
                                        realm.beginTransaction();
                                        try {
                                            for (int j = 0; j < messages.size(); j++) {
                                                Conversation message = messages.get(j);
                                                message.setIndex(j);
                                            }
                                            realm.commitTransaction();
                                        } catch (Throwable t) {
                                            if (realm.isInTransaction()) {
                                                realm.cancelTransaction();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 18:
                            try (Realm realm = RealmHelper.getInstance()) {
                                // Deletes, in one transaction, call conversations whose uid does
                                // not match "9999_*", together with conversations and friends that
                                // have a null or empty uid.
                                RealmResults<CallConversation> concat = realm.where(CallConversation.class).not().like("uid", "9999_*").findAll();
                                RealmResults<Conversation> concatMsg = realm.where(Conversation.class).isNull("uid").or().isEmpty("uid").findAll();
                                RealmResults<ServerFriend> concatF = realm.where(ServerFriend.class).isNull("uid").or().isEmpty("uid").findAll();
                                if (concat.size() > 0 || concatMsg.size() > 0 || concatF.size() > 0) {
                                    realm.beginTransaction();
                                    try {
                                        concat.deleteAllFromRealm();
                                        concatMsg.deleteAllFromRealm();
                                        concatF.deleteAllFromRealm();
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 19:
                            try (Realm realm = RealmHelper.getInstance()) {
                                // Links conversations that lack a friend record, other than "0_1"
                                // and uids matching "9999-*", to the friend ServerFriendManager
                                // finds; conversations without a friend stay unlinked.
                                RealmResults<Conversation> messages = realm.where(Conversation.class).notEqualTo("uid", "0_1").beginGroup().not().like("uid", "9999-*").endGroup().isNull("serverFriend").findAll();
                                if (messages.size() > 0) {
                                    realm.beginTransaction();
                                    try {
                                        for (Conversation message : messages) {
                                            ServerFriend serverFriend = ServerFriendManager.getFriend(realm, Person.create(message), false);
                                            if (serverFriend == null) {
                                                // 非好友不做记录
                                                continue;
                                            }
                                            message.setServerFriend(serverFriend);
                                        }
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 21:
                            if (ChannelHelper.isKids()) {
                                // Kids channel only: stores the parent phone in dialable form
                                // through putProp, which skips the write when it is unchanged.
                                String parentPhone = Utils.getDialable(getParentPhone());
                                if (!TextUtils.isEmpty(parentPhone)) {
                                    setParentPhone(parentPhone);
                                }
                            }
                            break;
                        case 24:
                            // Removed straight from the JSON, so no event is posted and no server
                            // copy is touched.
                            mLocalProps.remove("permissionNotification");
                            mLocalProps.remove("permissionAutoStart");
                            mLocalProps.remove("permissionRunInBackground");
                            mLocalProps.remove("permissionLockAppInRecents");
                            mLocalProps.remove("permissionStartInBackground");
                            mLocalProps.remove("permissionDisplayOnLockScreen");
                            break;
                        case 25:
                            try (Realm realm = RealmHelper.getInstance()) {
                                RealmResults<CallLog> callLogs = realm
                                        .where(CallLog.class)
                                        .equalTo("type", "Info")
                                        .findAll();
                                if (callLogs.size() > 0) {
                                    // The uid and peer uid are read before the delete, since a
                                    // deleted Realm object can no longer be read. Only the first
                                    // log's conversation is recomputed.
                                    CallLog firstCallLog = callLogs.first();
                                    String uid = firstCallLog.getUid();
                                    String pUid = firstCallLog.getPeerUid();
                                    realm.beginTransaction();
                                    try {
                                        callLogs.deleteAllFromRealm();
                                        Conversation message = JTConversationManager.INSTANCE.getConversationByUidOrUri(realm, uid, pUid);
                                        if (message != null) {
                                            JTConversationManager.INSTANCE.recomputeConversationCallLogInTransaction(realm, message);
                                        }
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 26:
                            try (Realm realm = RealmHelper.getInstance()) {
                                RealmResults<ServerGroup> groups = ServerGroupHelpers.getAllVisibleGroups(realm, false);
                                if (!groups.isEmpty()) {
                                    realm.beginTransaction();
                                    try {
                                        // Groups that do not list the current account as a member
                                        // get update time -1.
                                        String uid = getInstance().getAccountKey();
                                        for (ServerGroup group : groups) {
                                            if (GroupCodes.findMember(group, uid) == null) {
                                                group.setUpdateTime(-1);
                                            }
                                        }
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 27:
                            try (Realm realm = RealmHelper.getInstance()) {
                                // Finds GuideFixed logs other than the StrangerReminder one,
                                // newest first. All of them are deleted, and the conversation of
                                // the newest is recomputed only if it still shows such a log.
                                RealmResults<CallLog> callLogs = realm.where(CallLog.class)
                                        .equalTo("type", "GuideFixed")
                                        .notEqualTo("content", "StrangerReminder")
                                        .sort("timestamp", Sort.DESCENDING)
                                        .findAll();
                                if (!callLogs.isEmpty()) {
                                    realm.beginTransaction();
                                    try {
                                        CallLog firstCallLog = callLogs.get(0);
                                        String uid = firstCallLog.getUid();
                                        String pUid = firstCallLog.getPeerUid();
                                        callLogs.deleteAllFromRealm();
                                        Conversation message = JTConversationManager.INSTANCE.getConversationByUidOrUri(realm, uid, pUid);
                                        if (message != null && "GuideFixed".equals(message.getType())
                                                && !"StrangerReminder".equals(message.getContent())) {
                                            JTConversationManager.INSTANCE.recomputeConversationCallLogInTransaction(realm, message);
                                        }
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 28:
                            try (Realm realm = RealmHelper.getInstance()) {
                                RealmResults<CallLog> callLogs = realm.where(CallLog.class)
                                        .in("type", new String[]{
                                                "FriendRequestAccepted",
                                                "FriendRequestV2Accepted"
                                        }).findAll();
                                RealmResults<Conversation> messages = realm
                                        .where(Conversation.class)
                                        .in("type", new String[]{
                                                "FriendRequestAccepted",
                                                "FriendRequestV2Accepted"
                                        }).findAll();
                                if (!callLogs.isEmpty() || !messages.isEmpty()) {
                                    realm.beginTransaction();
                                    try {
                                        for (CallLog callLog : callLogs) {
                                            // Turns accepted friend-request entries into plain
                                            // Text with a localized sentence, in both call logs
                                            // and conversations; the V2 type gets a different
                                            // sentence.
                                            if ("FriendRequestV2Accepted".equals(callLog.getType())) {
                                                callLog.setContent(JTApp.sContext.getString(R.string.You_are_now_friends));
                                            } else {
                                                callLog.setContent(JTApp.sContext.getString(R.string.Friend_request_accepted));
                                            }
                                            callLog.setType("Text");
                                        }
                                        for (Conversation message : messages) {
                                            if ("FriendRequestV2Accepted".equals(message.getType())) {
                                                message.setContent(JTApp.sContext.getString(R.string.You_are_now_friends));
                                            } else {
                                                message.setContent(JTApp.sContext.getString(R.string.Friend_request_accepted));
                                            }
                                            message.setType("Text");
                                        }
                                        realm.commitTransaction();
                                    } catch (Throwable t) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            }
                            break;
                        case 29: {
                            try (Realm realm = RealmHelper.getInstance()) {
                                RealmResults<ServerFriend> fList = realm.where(ServerFriend.class)
                                        .isNotEmpty("relationship").isNotNull("relationship").findAll();
                                // This break leaves the switch, and try-with-resources still
                                // closes the Realm.
                                if (fList.isEmpty()) {
                                    break;
                                }

                                // copyFromRealm makes unmanaged copies, which can be used on the
                                // io thread after this Realm is closed.
                                ServerFriend[] flArray = new ServerFriend[fList.size()];
                                for (int j = 0; j < fList.size(); j++) {
                                    flArray[j] = realm.copyFromRealm(Objects.requireNonNull(fList.get(j)));
                                }
                                // Runs in the background and is not waited for; migration goes on
                                // and the result is ignored.
                                Observable.just(flArray)
                                        .subscribeOn(Schedulers.io())
                                        .flatMap(JTProfileManager::syncFriendsInfo)
                                        .subscribe();
                            }
                            break;
                        }
                        case 32: {
                            // Rewrites the synced familyDue from the two dues when either one is
                            // set.
                            long familyDue = getLatestFamilyDue();
                            if (familyDue > 0) {
                                updateFamilyDue();
                                migrated = true;
                            }
                            break;
                        }
                        case 33:
                            mLocalProps.remove("appIconGuideShowed");
                            break;
                        case 34:
                            // Kids channel: a profile that had kidsVipShowed set is marked as
                            // having seen the VIP guide now.
                            if (ChannelHelper.isKids() && mLocalProps.optBoolean("kidsVipShowed")) {
                                markVipGuideShown();
                            }
                            break;
                        case 35:
                            mLocalProps.remove("chooseStyleShowed");
                            break;
                        case 36:
                            mLocalProps.remove("Ue.Password");
                            break;
                        case 37:
                            mLocalProps.remove("Ue.IdTypeX");
                            mLocalProps.remove("Ue.Id");
                            break;
                        case 38:
                            mLocalProps.remove("phonemd5");
                            break;
                        case 39:
                            if (ChannelHelper.isKids()) {
                                // Kids channel: moves the last auto-shown time to vipGuideShowTime
                                // directly in the JSON, without a timestamp or an event.
                                long ts = mLocalProps.optLong("kidsVipLastAutoShown");
                                if (ts > 0) {
                                    mLocalProps.put("vipGuideShowTime", ts);
                                    mLocalProps.remove("kidsVipLastAutoShown");
                                }
                            }
                            break;
                        case 40: {
                            // A stored thumbnail url is cleared to "" through putProp, so the
                            // change is stamped and posted. A remote url is also deleted through
                            // CallControl, with errors turned into false.
                            String thumbnail = mLocalProps.optString("thumbnailUrl");
                            if (!TextUtils.isEmpty(thumbnail)) {
                                mLocalProps.remove("thumbnailUrl");
                                putProp("thumbnailUrl", "");
                                if (!StringUtils.isLocalPath(thumbnail)) {
                                    CallControl.instance.delete(thumbnail).onErrorReturnItem(false).subscribe();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Set after each step, so running any step leads to a save below.
                    changed = true;
                }
                // Reached only when no step threw. On a throw the version stays as stored, changed
                // is reset and nothing is saved here, so the next instance runs the steps again
                // from the stored version.
                mLocalProps.put(KEY_MANAGER_VERSION, MANAGER_VERSION);
            } catch (Throwable t) {
                LogUtils.e(TAG, "upgrade manager version fail", t);
                changed = false;
            }
        }
        if (changed) {
            saveProps();
        }
        // Set even after a failure, so this instance never retries.
        mLocalRefreshed = true;
        LogUtils.d(TAG, "local refreshed");
    }

    // Fetches the synced keys from the server and merges them. Every item that reaches the map
    // becomes true, including the false mergeServerProps returns after a parse failure; false
    // comes only from an error in the chain, such as a failed account check. When a re-upload
    // fails, createRefreshFlow completes empty and nothing is emitted.
    public Observable syncToServer() {
        if (TextUtils.isEmpty(mAccountKey)) {
            return Observable.just(false);
        }

        // The request lists key names only.
        JSONArray array = new JSONArray();
        for (String key : sSyncedPropKeys) {
            array.put(key);
        }
        return Observable.just(array.toString())
                .zipWith(Observable.just(mAccountKey), this::requireSameUserKey)
                .flatMap(RxMtcUe::Mtc_UeGetProperties)
                .flatMap(this::mergeServerProps)
                .map(JTProfileManager::toTrueFlag)
                .onErrorReturn(JTProfileManager::toFalse);
    }

    // Built fresh on each call and cold: work starts at subscribe, when toPropertyArray reads
    // mServerProps on the io scheduler. Any error, a null mServerProps included, ends as an empty
    // completion.
    public final Observable createRefreshFlow() {
        return Observable.just(new JSONArray())
                .map(this::toPropertyArray)
                .map(JSONArray::toString)
                .subscribeOn(Schedulers.io())
                .zipWith(Observable.just(mAccountKey), this::requireSameUser)
                .flatMap(RxMtcUe::Mtc_UeSetProperties)
                .onErrorResumeNext(Observable.empty());
    }

    // Opens this account's store. When the store holds no profile yet, a profile kept under
    // MMKVUtils.getLoggedUser's id is copied in and that old store is cleared, so the move happens
    // once. An empty account key opens the bare prefix store and skips the move.
    public final MMKV openMigratedStorage() {
        MMKV mmkv = MMKV.mmkvWithID(KEY_PROPS + mAccountKey);
        if (!TextUtils.isEmpty(mAccountKey) && !mmkv.containsKey(KEY_PROPS)) {
            // 没用户ID的迁移
            // migrate
            MMKV nmmkv = MMKV.mmkvWithID(KEY_PROPS + MMKVUtils.getLoggedUser());
            if (Objects.requireNonNull(nmmkv).containsKey(KEY_PROPS)) {
                mmkv.encode(KEY_PROPS, nmmkv.decodeString(KEY_PROPS));
                nmmkv.clearAll();
            }
        }
        return mmkv;
    }

    // After this, the next getInstance builds a fresh manager even for the same uid.
    public static void clearInstance() {
        sInstance = null;
    }

    // Loads each friend's info with CallManager.loadFriendInfo and applies it with syncInfo,
    // emitting true per friend; the first error ends the stream with a single false.
    public static ObservableSource syncFriendsInfo(ServerFriend[] fList) {
        return Observable.fromArray(fList)
                .flatMap(CallManager::loadFriendInfo)
                .doOnNext(ServerFriend::syncInfo)
                .map(JTProfileManager::toTrue)
                .onErrorReturnItem(false);
    }

    // Mapping helpers for the Rx chains; the input is ignored.
    public static Boolean toTrue(Object answer) {
        return true;
    }

    public static Boolean toTrueFlag(Object answer) {
        return true;
    }

    public static Boolean toFalse(Object t) {
        return false;
    }

    // Initial props for sign-up. The sign-up date and PropTimestamp share the same current
    // seconds, and strangers start blocked. The birthday, formatted as local yyyy-MM-dd, is added
    // only for a positive time.
    public static Map<String, String> buildInitialProps(
            String nickName, long birthDayMillis) {
        //noinspection CollectionWithoutInitialCapacity
        Map<String, String> input = new HashMap<>();
        input.put(KEY_NICK_NAME, nickName);
        if (birthDayMillis > 0) {
            input.put(KEY_BIRTHDAY, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(birthDayMillis)));
        }
        long nowSec = System.currentTimeMillis() / 1000L;
        input.put(KEY_SIGN_UP_DATE, String.valueOf(nowSec));
        input.put(KEY_PROP_TS, String.valueOf(nowSec));
        input.put(KEY_BLOCK_STRANGERS, "1");
        return input;
    }

    // The callers read these props under other names.
    public String getDisplayName() { return getNickName(); }
    public String getUsername() { return getCyvabexId(); }
    public String getAvatarUrl() { return getHdAvatarUrl(); }
    public String getAvatarSmall() { return getHdAvatarUrl(); }
    public String getAvatarLarge() { return getHdAvatarUrl(); }
    // One avatar url is kept (the large, hd one): a small url set alone stands in until a large one is set.
    public void setAvatarSmall(String url) { setHdAvatarUrl(url); }
    public void setAvatarLarge(String url) { setHdAvatarUrl(url); }
    public String getGender() { return getBasicGender(); }
    public void setGender(String gender) { setBasicGender(gender); }
    public long getBirthdayTime() { return getBirthdayMillis(); }
    public void setBirthdayTime(long millis) { setBirthdayMillis(millis); }
    public String getGoogle() { return getUeGoogle(); }
    public String getGoogleAccount() { return getUeGoogle(); }
    public String getHuawei() { return getUeHuawei(); }
    public String getHuaweiAccount() { return getUeHuawei(); }
    public String getPhoneNumber() { return getPhone(); }
    public long getFamilyDue() { return getLatestFamilyDue(); }
    public long getRewardsTimestamp(String typeName) { return getReward(typeName); }
    public boolean blockStrangers() { return isBlockStrangers(); }
    // Value first, key second, as these callers pass them.
    public void save(Object value, String key) { putProp(key, value); }
    public void put(Object value, String key) { putProp(key, value); }
    public void putInt(int value, String key) { putProp(key, value); }
    public String getUserUri() { return getUeUid(); }

    // The own dues under the names ServerFriend gives a friend's (ActionFunction fills them so):
    // premium, kids premium, family, and Platinum Family for both owner and member.
    public long getLastContactTime() { return getPremiumDue(); }
    public long getLastCallTime() { return getKidsVipDue(); }
    public long getServerUpdateTime() { return getLatestFamilyDue(); }
    public long getBlockTime() { return getPlatinumFamilyDue(); }
    public long getLastLoginTime() { return getPlatinumFamilyDue(); }

    /** The retention activities already sent, kept as a JSON list under "retentionSentActivityIds". */
    public java.util.HashSet<String> getSentActivityIds() {
        // Returns a new set on each call; changing it does not update the stored list.
        String[] ids = com.zenrimex.cyvabex.bean.JSONHelper.fromJson(mLocalProps.optString("retentionSentActivityIds", "[]"), String[].class);
        return new java.util.HashSet<>(Arrays.asList(ids == null ? new String[0] : ids));
    }

    /** The moments feature switch of this account; on unless the "momentEnabled" prop turns it off. */
    public boolean isMomentEnabled() { return mLocalProps.optBoolean("momentEnabled", true); }
}
