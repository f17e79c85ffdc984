/*
 * Static wrapper around MMKV's default store that holds the app's small persistent settings and
 * one-off flags. initialize must run first: it loads MMKV's native library through ReLinker,
 * installs an error handler and sets sInitialized. Until then every typed getter returns its
 * default, and every setter or remove does nothing. migration then upgrades stored data one step
 * at a time up to VERSION and records the new version. The remaining methods are thin typed
 * accessors, each bound to one private key; only the theme key is scoped per logged-in uid.
 */
package com.zenrimex.cyvabex.mmkv;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.zenrimex.cyvabex.JTUriKt;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.audio.JTZmfAudio;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class MMKVUtils {
    /**
     * Schema version of the stored data. A new migration step needs a matching case in migration
     * and this value raised to reach it.
     */
    private static final int VERSION = 23;

    private static final String KEY_VERSION = "key_version";
    private static final String SYSTEM_RINGTONE_NONE = "system_ringtone_none";
    private static final String CUSTOM_RINGTONE_KEY = "custom_ringtone_key";
    private static final String KEY_PRIVACY_POLICY_AGREED = "key_privacy_policy_agreed";
    private static final String KEY_CAMERA_STRATEGY = "key_camera_strategy";
    private static final String KEY_CAMERA_LAST_USED = "key_camera_last_used";
    private static final String KEY_QR_DECODE_FAIL_REPORTED = "key_qr_decode_fail_reported_V2";
    private static final String KEY_AUDIO_INPUT_STRATEGY = "key_audio_input_strategy";
    private static final String KEY_SUPPORT_WEB_VIEW = "key_support_web_view";
    private static final String KEY_FACEBOOK_DATA_PROCESSING_OPTIONS_APPLY = "key_facebook_data_processing_options_apply";
    private static final String KEY_LOGIN_TIMESTAMP = "key_login_timestamp";
    private static final String KEY_LAST_LIVE_LOCATION = "key_last_live_location";
    private static final String KEY_VERSION_ADVANCED_CLOSE_ADS = "version_advanced_close_ads";
    private static final String KEY_RINGTONE_MESSAGE_URI = "key_ringtone_im_uri_or_key";
    private static final String KEY_RINGTONE_CALL_URI = "key_ringtone_call_uri_or_key";
    private static final String KEY_LAST_LATION_LATITUDE = "key_last_lation_latitude";
    private static final String KEY_LAST_LATION_LONGITUDE = "key_last_lation_longitude";
    private static final String KEY_NAVIGATION_BAR_STATUS_INFO = "key_navigation_bar_status_info";
    private static final String KEY_NOTIFICATION_NOTICEABLE_DIALOG_SHOW = "key_show_notification_noticeable_dialog";
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String KEY_SHOWED_SHARE_DIALOG_AFTER_10_MESSAGE_IM_GROUP = "showed_share_dialog_after_10_messages_im_group";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_LOGIN_UID = "key_login_uid";
    private static final String KEY_STORE_CHANNEL = "key_store_channel";
    private static final String KEY_NIGHT_VISION_DIALOG_SHOWED = "key_night_vision_dialog_showed";
    private static final String KEY_DRAW_OVERLAY_SHOWED_TIME = "key_draw_overlay_showed_time";
    private static final String KEY_BLOCK_STRANGERS_TIP_SHOWED = "key_block_strangers_tip_showed";
    private static final String KEY_EXCLUSIVE_STICKERS_SHOWN = "key_exclusive_stickers_shown";
    private static final String KEY_GOOGLE_PLAY_SERVICE_ERROR_SHOW_VERSION = "key_google_play_service_error_show_version";
    private static final String KEY_DOODLE_CUSTOM_COLOR_LONG_PRESSED = "key_doodle_custom_color_long_pressed";
    private static final String KEY_ENABLE_FLOATING_WINDOWS = "key_enable_floating_windows";
    private static final String KEY_ENTER_TO_SEND = "key_enter_button_to_send_message";
    private static final String KEY_UPGRADED = "key_upgraded";
    private static final String KEY_SHOW_SPLIT_HANDLE = "key_show_split_handle";
    private static final String KEY_AUDIO_INPUT_SOURCE_STRATEGY = "key_audio_input_source_strategy";
    private static final String KEY_AUDIO_SAMPLING_STRATEGY = "key_audio_sampling_strategy";
    private static final String KEY_ROM = "key_rom";
    private static final String KEY_CHECK_VIVO_PUSH_CHANNEL = "key_check_vivo_push_channel";
    private static final String KEY_CONNECT_CONTACT_GUIDE_SHOWN = "key_connect_contact_guide_show";
    private static final String KEY_RINGTONE_MESSAGE_CHANNEL_ID = "key_ringtone_im_channel_id";
    private static final String KEY_RINGTONE_CALL_CHANNEL_ID = "key_ringtone_call_channel_id";
    private static final String KEY_PHONE_STATE_PERMISSION_REQUESTED = "key_phone_state_permission_requested";
    private static final String KEY_APP_ICON_COMPONENT = "key_app_icon_component";
    private static final String KEY_FCM_TOKEN_TIME = "key_fcm_token_time";
    private static final String KEY_THEME_KEY = "key_theme_key";
    private static final String KEY_MEDIA_PARSE_STATE = "key_media_parse_state";

    /**
     * Set only once MMKV has been initialized. Every accessor except withID checks it, so calls
     * made earlier get defaults instead of touching an uninitialized MMKV.
     */
    public static boolean sInitialized;

    public static void initialize(Context context) {
        MMKV.initialize(context, new LibLoaderImpl(context));
        // Both recovery callbacks tell MMKV to keep what it can still read from a file that fails
        // its CRC or length check, rather than discard it.
        MMKV.registerHandler(new MMKVHandler() {
            @Override
            public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public boolean wantLogRedirecting() {
                // Returning false keeps MMKV from routing its log output into mmkvLog, which is
                // left empty.
                return false;
            }

            @Override
            public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {

            }
        });
        // Set after both calls, so if MMKV.initialize throws, the flag stays false and the
        // accessors keep returning defaults.
        sInitialized = true;
    }

    /**
     * Runs each migration step above the stored version in ascending order, whatever order the
     * case labels appear in, and then stores VERSION. A stored version of 0 (nothing stored, or
     * called before initialize) skips every step because of the version > 0 test and just records
     * VERSION. For example, a stored 20 runs steps 21, 22 and 23 and then writes 23, while a
     * stored 23 returns at once. Step numbers with no case, such as 6, do nothing.
     */
    public static void migration(Context context) {
        int version = getInt(KEY_VERSION);
        if (version >= VERSION) {
            return;
        }

        int v = version + 1;

        while (version > 0 && v <= VERSION) {
            switch (v) {
                case 4:
                    // The getters are called with their defaults, so when nothing is stored the
                    // ProHelper default is what gets compared against the two marker strings. A
                    // match is overwritten with an empty string.
                    if (SYSTEM_RINGTONE_NONE.equals(getRingtoneCallUri(context)) || CUSTOM_RINGTONE_KEY.equals(getRingtoneCallUri(context))) {
                        setRingtoneCallUri("");
                    }
                    if (SYSTEM_RINGTONE_NONE.equals(getRingtoneMessageUri(context)) || CUSTOM_RINGTONE_KEY.equals(getRingtoneMessageUri(context))) {
                        setRingtoneMessageUri("");
                    }
                    break;
                case 5:
                    // Turns the old boolean agreement flag into an agreed policy version through
                    // PrivacyUtilsKt. The boolean is then dropped, so running this step again
                    // changes nothing.
                    if (getBoolean(KEY_PRIVACY_POLICY_AGREED)) {
                        PrivacyUtilsKt.setAgreedPrivacyPolicyVersion(220000);
                        remove(KEY_PRIVACY_POLICY_AGREED);
                    }
                    break;
                case 7:
                    remove(KEY_CAMERA_STRATEGY);
                    remove(KEY_CAMERA_LAST_USED);
                    break;
                case 17:
                    remove(KEY_CAMERA_STRATEGY);
                    remove(KEY_QR_DECODE_FAIL_REPORTED);
                    // falls through
                case 9:
                    remove(MMKVUtils.KEY_CAMERA_LAST_USED);
                    break;
                case 8:
                    remove(KEY_AUDIO_INPUT_STRATEGY);
                    break;
                case 12:
                    remove(KEY_SUPPORT_WEB_VIEW);
                    remove(KEY_FACEBOOK_DATA_PROCESSING_OPTIONS_APPLY);
                    break;
                case 16:
                    remove(KEY_LOGIN_TIMESTAMP);
                    break;
                case 20:
                    remove(KEY_LAST_LIVE_LOCATION);
                    break;
                case 22:
                    remove(KEY_VERSION_ADVANCED_CLOSE_ADS);
                    break;
                case 10:
                    // Users who already hold READ_PHONE_STATE are marked as asked, so
                    // phoneStatePermissionRequested returns true for them.
                    boolean hasPermission = JTPermissions.Companion.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                    if (hasPermission) {
                        setPhoneStatePermissionRequested();
                    }
                    break;
                case 11: {
                    // Empty values are removed so the getter falls back to its default. A relative
                    // URI (one without a scheme) is lowercased with Locale.US, which keeps the
                    // result independent of the device locale, and then rewritten by
                    // JTUriKt.toRawUriString. Absolute URIs are left as they are.
                    String imRingtoneKeyOrUri = getString(KEY_RINGTONE_MESSAGE_URI);
                    if (TextUtils.isEmpty(imRingtoneKeyOrUri)) {
                        remove(KEY_RINGTONE_MESSAGE_URI);
                    } else {
                        Uri uri = Uri.parse(imRingtoneKeyOrUri);
                        if (uri.isRelative()) {
                            setString(KEY_RINGTONE_MESSAGE_URI, JTUriKt.toRawUriString(imRingtoneKeyOrUri.toLowerCase(Locale.US), context));
                        }
                    }
                    String callRingtoneKeyOrUri = getString(KEY_RINGTONE_CALL_URI);
                    if (TextUtils.isEmpty(callRingtoneKeyOrUri)) {
                        remove(KEY_RINGTONE_CALL_URI);
                    } else {
                        Uri uri = Uri.parse(callRingtoneKeyOrUri);
                        if (uri.isRelative()) {
                            setString(KEY_RINGTONE_CALL_URI, JTUriKt.toRawUriString(callRingtoneKeyOrUri.toLowerCase(Locale.US), context));
                        }
                    }
                    break;
                }
                case 14: {
                    // Moves the image disk cache from the cache dir to the files dir by renaming
                    // it. This happens only when File.length() reports a non-zero size.
                    File oldCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
                    if (oldCacheDir.length() > 0) {
                        oldCacheDir.renameTo(new File(context.getFilesDir(), "image_manager_disk_cache"));
                    }
                    break;
                }
                case 15:
                    remove(KEY_CAMERA_STRATEGY);
                    break;
                case 18:
                    remove(KEY_LAST_LATION_LATITUDE);
                    remove(KEY_LAST_LATION_LONGITUDE);
                    break;
                case 13:
                    remove(KEY_NAVIGATION_BAR_STATUS_INFO);
                    break;
                case 19:
                    // Any Throwable while moving the http cache is swallowed, so the later steps
                    // still run and VERSION is still written.
                    try {
                        File oldHttpCacheDir = context.getExternalFilesDir("httpcache");
                        if (oldHttpCacheDir.length() > 0) {
                            File httpCacheDir = MediaUtils.getAppCacheDir(context, "httpcache");
                            if (httpCacheDir.exists()) {
                                httpCacheDir.delete();
                            }
                            oldHttpCacheDir.renameTo(httpCacheDir);
                        }
                    } catch (Throwable e) {
                        // ignored
                    }
                    break;
                case 21:
                    // Copies the profile's theme into the per-uid key only when a user is logged
                    // in, because setThemeKey builds its key from the stored login uid.
                    if (!getLoggedUser().isEmpty()) {
                        String themeKey = JTProfileManager.getInstance().getPropOrDefault("theme", "");
                        if (!TextUtils.isEmpty(themeKey)) {
                            setThemeKey(themeKey);
                        }
                    }
                    break;
                case 23:
                    remove(KEY_NOTIFICATION_NOTICEABLE_DIALOG_SHOW);
                    break;
            }
            v++;
        }
        setInt(KEY_VERSION, VERSION);
    }

    /**
     * Opens a separately named MMKV instance. Unlike the accessors below, it does not check
     * sInitialized.
     */
    public static MMKV withID(String mmapID) {
        return MMKV.mmkvWithID(mmapID);
    }

    /**
     * Returns null both before initialization and when the key is absent.
     */
    public static String getString(String key) {
        if (!sInitialized) {
            return null;
        }

        return MMKV.defaultMMKV().decodeString(key);
    }

    public static String getString(String key, String defValue) {
        if (!sInitialized) {
            return defValue;
        }

        return MMKV.defaultMMKV().decodeString(key, defValue);
    }

    public static void setString(String key, String value) {
        if (!sInitialized) {
            return;
        }

        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Both a missing key and an uninitialized store give 0. Use the overload with a default when 0
     * is a meaningful stored value.
     */
    public static int getInt(String key) {
        if (!sInitialized) {
            return 0;
        }

        return MMKV.defaultMMKV().decodeInt(key);
    }

    public static int getInt(String key, int defValue) {
        if (!sInitialized) {
            return defValue;
        }

        return MMKV.defaultMMKV().decodeInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        if (!sInitialized) {
            return;
        }

        MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        if (!sInitialized) {
            return false;
        }

        return MMKV.defaultMMKV().decodeBool(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (!sInitialized) {
            return defValue;
        }

        return MMKV.defaultMMKV().decodeBool(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (!sInitialized) {
            return;
        }

        MMKV.defaultMMKV().encode(key, value);
    }

    public static long getLong(String key) {
        if (!sInitialized) {
            return 0L;
        }

        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static void setLong(String key, long value) {
        if (!sInitialized) {
            return;
        }

        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * After removal, the getters that take a default return that default again for this key.
     */
    public static void remove(String key) {
        if (!sInitialized) {
            return;
        }

        MMKV.defaultMMKV().removeValueForKey(key);
    }

    public static int getSoftInputHeight(Context context) {
        // Reads -1 when unset, and any stored value of 0 or below counts as unset too. The
        // fallback compares half the screen height with 787. A screen height of 2000 gives 1000,
        // which is above 787, so the result is 787. A height of 1400 gives 700, so the result is
        // 431.
        int height = getInt(KEY_SOFT_INPUT_HEIGHT, -1);
        if (height <= 0) {
            // no stored height yet: pick a default from the screen size
            final int screenHeight = MtcUtils.getScreenHeight(context);
            int minKeyboardHeight = screenHeight / 2;
            if (minKeyboardHeight > 787) {
                height = 787;
            } else {
                height = 431;
            }
        }

        return height;
    }

    public static void setSoftInputHeight(int height) {
        setInt(KEY_SOFT_INPUT_HEIGHT, height);
    }

    public static boolean hasShowedShareDialogAfter10MessagesImGroup() {
        return getBoolean(KEY_SHOWED_SHARE_DIALOG_AFTER_10_MESSAGE_IM_GROUP);
    }

    public static void setShareDialogAfter10MessagesImGroupShowed() {
        setBoolean(KEY_SHOWED_SHARE_DIALOG_AFTER_10_MESSAGE_IM_GROUP, true);
    }

    public static String getLoggedUser() {
        return getString(KEY_AUTO_LOGIN, "");
    }

    public static String getLoginUid() {
        return getString(KEY_LOGIN_UID, "");
    }

    public static void setLoggedUser(String user, String uid) {
        // A null or empty user clears both the user and the uid, whatever uid is passed.
        if (!TextUtils.isEmpty(user)) {
            setString(KEY_AUTO_LOGIN, user);
            setString(KEY_LOGIN_UID, uid);
        } else {
            remove(KEY_AUTO_LOGIN);
            remove(KEY_LOGIN_UID);
        }
    }

    public static String getStoreChannel() {
        // Null until a channel has been stored, and null before initialization.
        return getString(KEY_STORE_CHANNEL);
    }

    public static void setStoreChannel(String storeChannel) {
        setString(KEY_STORE_CHANNEL, storeChannel);
    }

    public static boolean isNightVersionDialogShowed() {
        return getBoolean(KEY_NIGHT_VISION_DIALOG_SHOWED);
    }

    public static void setNightVersionDialogShowed() {
        setBoolean(KEY_NIGHT_VISION_DIALOG_SHOWED, true);
    }

    public static boolean hasDrawOverlayShowed() {
        // True once at least 12 hours have passed since setDrawOverlayShowedTime. With no time
        // stored, the value read is 0, so it is true at once. Example: stored at time t, a check
        // at t+11h gives false and a check at t+12h gives true.
        return System.currentTimeMillis() - getLong(KEY_DRAW_OVERLAY_SHOWED_TIME) >= TimeUnit.HOURS.toMillis(12);
    }

    public static void setDrawOverlayShowedTime() {
        setLong(KEY_DRAW_OVERLAY_SHOWED_TIME, System.currentTimeMillis());
    }

    public static boolean isBlockStrangersTipShowed() {
        return getBoolean(KEY_BLOCK_STRANGERS_TIP_SHOWED);
    }

    public static void markBlockStrangersTipShowed() {
        setBoolean(KEY_BLOCK_STRANGERS_TIP_SHOWED, true);
    }

    public static boolean isExclusiveStickersShowed() {
        return getBoolean(KEY_EXCLUSIVE_STICKERS_SHOWN);
    }

    public static void setExclusiveStickersShowed() {
        setBoolean(KEY_EXCLUSIVE_STICKERS_SHOWN, true);
    }

    public static boolean isGooglePlayServiceErrorDialogShowed(Context context) {
        // True while the recorded version code is at least the current one. After the setter runs,
        // this stays true until the app's version code rises. Example: stored 100 with current 100
        // gives true; after an update to 101 it gives false.
        int lastShowVersionCode = getInt(KEY_GOOGLE_PLAY_SERVICE_ERROR_SHOW_VERSION, 0);
        return lastShowVersionCode >= JTUtilsKt.getVersionCode(context);
    }

    public static void setGooglePlayServiceErrorShowedThisVersion(Context context) {
        setInt(KEY_GOOGLE_PLAY_SERVICE_ERROR_SHOW_VERSION, JTUtilsKt.getVersionCode(context));
    }

    public static boolean isDoodleCustomColorLongPressed() {
        return getBoolean(KEY_DOODLE_CUSTOM_COLOR_LONG_PRESSED);
    }

    public static void setDoodleCustomColorLongPressed() {
        setBoolean(KEY_DOODLE_CUSTOM_COLOR_LONG_PRESSED, true);
    }

    public static boolean enableFloatingWindows() {
        // Defaults to enabled when never set.
        return getBoolean(KEY_ENABLE_FLOATING_WINDOWS, true);
    }

    public static void setEnableFloatingWindows(boolean enable) {
        setBoolean(KEY_ENABLE_FLOATING_WINDOWS, enable);
    }

    public static boolean isEnterButtonToSendMessage() {
        return getBoolean(KEY_ENTER_TO_SEND, false);
    }

    public static void setEnterButtonToSendMessage(boolean enable) {
        setBoolean(KEY_ENTER_TO_SEND, enable);
    }

    /**
     * Set by JTProfileManager's profile migration once an account's data has been upgraded.
     */
    public static void setUpgraded(boolean upgraded) {
        setBoolean(KEY_UPGRADED, upgraded);
    }

    /**
     * Starts out true and stays false from the moment setSplitHandleShown stores false.
     */
    public static boolean showSplitHandle() {
        return getBoolean(KEY_SHOW_SPLIT_HANDLE, true);
    }

    public static void setSplitHandleShown() {
        setBoolean(KEY_SHOW_SPLIT_HANDLE, false);
    }

    public static int getAudioInputSourceStrategy() {
        // When nothing is stored, the default equals INPUT_SOURCES.length, which is one past its
        // last index.
        return getInt(KEY_AUDIO_INPUT_SOURCE_STRATEGY, JTZmfAudio.INPUT_SOURCES.length);
    }

    public static void setAudioInputSourceStrategy(int strategy) {
        setInt(KEY_AUDIO_INPUT_SOURCE_STRATEGY, strategy);
    }

    public static int getAudioSamplingStrategy() {
        // Uses the same default scheme as getAudioInputSourceStrategy, based on
        // INPUT_SAMPLING_RATES.length.
        return getInt(KEY_AUDIO_SAMPLING_STRATEGY, JTZmfAudio.INPUT_SAMPLING_RATES.length);
    }

    public static void setAudioSamplingStrategy(int strategy) {
        setInt(KEY_AUDIO_SAMPLING_STRATEGY, strategy);
    }

    public static String getRom() {
        return getString(KEY_ROM);
    }

    public static void setRom(String rom) {
        setString(KEY_ROM, rom);
    }

    public static void setCheckVivoPushChannel(boolean check) {
        setBoolean(KEY_CHECK_VIVO_PUSH_CHANNEL, check);
    }

    public static boolean isReadContactGuideShowed() {
        return getBoolean(KEY_CONNECT_CONTACT_GUIDE_SHOWN);
    }

    public static void onReadContactGuideShowed() {
        setBoolean(KEY_CONNECT_CONTACT_GUIDE_SHOWN, true);
    }

    public static void setRingtoneMessageChannelId(String channelId) {
        setString(KEY_RINGTONE_MESSAGE_CHANNEL_ID, channelId);
    }

    public static String getRingtoneMessageChannelId(Context context) {
        // Falls back to the channel id from the string resources when none is stored.
        return getString(KEY_RINGTONE_MESSAGE_CHANNEL_ID, context.getString(R.string.default_im_notification_channel_id));
    }

    public static void setRingtoneMessageUri(String uriOrKey) {
        setString(KEY_RINGTONE_MESSAGE_URI, uriOrKey);
    }

    public static String getRingtoneMessageUri(Context context) {
        // Falls back to ProHelper's default only when the key is absent; a stored empty string is
        // returned as it is.
        return getString(KEY_RINGTONE_MESSAGE_URI, ProHelper.getInstance().getDefaultMessageRingtoneUri(context));
    }

    public static void setRingtoneCallChannelId(String channelId) {
        setString(KEY_RINGTONE_CALL_CHANNEL_ID, channelId);
    }

    public static String getRingtoneCallChannelId(Context context) {
        return getString(KEY_RINGTONE_CALL_CHANNEL_ID, context.getString(R.string.default_call_notification_channel_id));
    }

    public static void setRingtoneCallUri(String uriOrKey) {
        setString(KEY_RINGTONE_CALL_URI, uriOrKey);
    }

    public static String getRingtoneCallUri(Context context) {
        return getString(KEY_RINGTONE_CALL_URI, ProHelper.getInstance().getDefaultCallRingtoneUri(context));
    }

    public static boolean phoneStatePermissionRequested() {
        return getBoolean(KEY_PHONE_STATE_PERMISSION_REQUESTED, false);
    }

    public static void setPhoneStatePermissionRequested() {
        setBoolean(KEY_PHONE_STATE_PERMISSION_REQUESTED, true);
    }

    public static String getAppIconComponent() {
        return getString(KEY_APP_ICON_COMPONENT, ProHelper.getInstance().getDefaultAppIconComponent());
    }

    public static void setAppIconComponent(String component) {
        setString(KEY_APP_ICON_COMPONENT, component);
    }

    public static void setFcmTokenTime(String fcmToken) {
        // Records the time only for the first non-empty token, because an existing non-zero time
        // is kept. An empty or null token clears the time, so the next token starts a fresh one.
        if (!TextUtils.isEmpty(fcmToken)) {
            long tokenTime = getFcmTokenTime();
            if (tokenTime == 0) {
                setLong(KEY_FCM_TOKEN_TIME, System.currentTimeMillis());
            }
        } else {
            remove(KEY_FCM_TOKEN_TIME);
        }
    }

    public static long getFcmTokenTime() {
        return getLong(KEY_FCM_TOKEN_TIME);
    }

    public static void setThemeKey(String themeKey) {
        // The key is KEY_THEME_KEY, then "@", then the login uid, so each account keeps its own
        // theme. With no uid stored, getLoginUid returns "" and the key ends in "@".
        setString(KEY_THEME_KEY + "@" + getLoginUid(), themeKey);
    }

    public static String getThemeKey(String defaultKey) {
        return getString(KEY_THEME_KEY + "@" + getLoginUid(), defaultKey);
    }

    public static void setMediaParseState(int state) {
        setInt(KEY_MEDIA_PARSE_STATE, state);
    }

    public static int getMediaParseState() {
        // Reads 0 when no state has been stored.
        return getInt(KEY_MEDIA_PARSE_STATE, 0);
    }

    /**
     * Native library loader passed to MMKV.initialize; it loads each library through ReLinker
     * using the stored context. equals, hashCode and toString follow a record pattern over the
     * single context field, built on RecordStringHelper and RecordHashHelper.
     */
    public static final class LibLoaderImpl implements MMKV.LibLoader {
        public final Context context;
        public LibLoaderImpl(Context context) { this.context = context; }
        @Override public void loadLibrary(String libName) { ReLinker.loadLibrary(context, libName); }

        /**
         * Produces LibLoaderImpl[context=...], with the context's own toString inside the
         * brackets.
         */
        @Override public String toString() { return RecordStringHelper.describe(new Object[]{this.context}, LibLoaderImpl.class, "context"); }
        /**
         * Equal only to another instance of exactly this class whose context is equal;
         * Arrays.equals handles a null context.
         */
        @Override public boolean equals(Object o) {return (o == this) || ((o != null) && (o.getClass() == this.getClass()) && (Arrays.equals(new Object[]{this.context}, new Object[]{((LibLoaderImpl)o).context})));}
        @Override public int hashCode() {return RecordHashHelper.hash(LibLoaderImpl.class, new Object[]{this.context});}
    }

}
