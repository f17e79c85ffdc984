/*
 * Static facade that drives the native client library through its lifecycle. loadLibrary loads the
 * native code, and init prepares directories and logging and calls Mtc_CliInit. openLast or
 * cliOpen then opens a user profile, and login pushes device properties, starts the client and
 * requests login. Broadcasts from the native layer, wired by initCallbacks, become calls to
 * loginOk, loginFail or logouted. Login, connection, IM-refresh and network state live in static
 * fields: setState maps login states to connection events on JTRxBus and notifies registered
 * Callbacks. A main-looper handler delays network changes by 3 seconds and schedules relogin
 * attempts with a doubling delay.
 */
package com.cyvabex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.net.ConnectivityManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.event.IMRefreshCompleteEvent;
import com.zenrimex.cyvabex.event.IMRefreshingEvent;
import com.zenrimex.cyvabex.event.JTConnectFailEvent;
import com.zenrimex.cyvabex.event.JTConnectOkEvent;
import com.zenrimex.cyvabex.event.JTConnectOutEvent;
import com.zenrimex.cyvabex.event.JTConnectingEvent;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.notify.JTNotifyNet;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.settings.EnvironmentActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.JTGMSAvailability;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.cloud.avatar.ZpandDevice;
import com.cyvabex.cloud.avatar.ZpandTimer;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcCliDb;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcImDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcProvDb;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.zmf.Zmf;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated and acts as a
 * namespace.
 */
public abstract class MtcDelegate {

    /**
     * Copy-on-write lets notifyStateChanged and notifyNetChanged iterate over a snapshot while
     * callbacks register or unregister, without a ConcurrentModificationException.
     */
    public static final List<Callback> sCallbacks = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unused")
    public static void registerCallback(Callback callback) {
        // The contains check keeps one entry per callback, so each registered callback receives
        // each notification once.
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    @SuppressWarnings("unused")
    public static void unregisterCallback(Callback callback) {
        // Removing a callback that was never registered does nothing.
        sCallbacks.remove(callback);
    }

    public static void notifyStateChanged(int state) {
        // Runs on the caller's thread, and callbacks fire in registration order.
        for (Callback callback : sCallbacks) {
            callback.mtcDelegateStateChanged(state);
        }
    }

    public static final int CONNSTATE_DOING = 1;
    public static final int CONNSTATE_FAILED = 2;
    public static final int CONNSTATE_OK = 3;
    /**
     * Connection state starts as DOING until setState or loginOk moves it.
     */
    public static int sConnectState = CONNSTATE_DOING;
    @SuppressWarnings("unused")
    public static int getConnectState() {
        return sConnectState;
    }
    public static void setConnectState(int connectState, int statusCode) {
        sConnectState = connectState;
        // DOING posts JTConnectingEvent and FAILED posts JTConnectFailEvent carrying statusCode.
        // Any other value, including OK, posts JTConnectOkEvent, so statusCode only matters for
        // FAILED.
        JTRxBus.INSTANCE.post(sConnectState == CONNSTATE_DOING
                ? new JTConnectingEvent()
                : sConnectState == CONNSTATE_FAILED
                ? new JTConnectFailEvent(statusCode)
                : new JTConnectOkEvent()
        );
    }

    public static final int IM_REFRESH_STATE_DOING = 4;
    public static final int IM_REFRESH_STATE_OK = 5;
    /**
     * The values 4 and 5 do not overlap the connection values 1 to 3. The state starts at OK.
     */
    public static int sImRefreshState = IM_REFRESH_STATE_OK;
    @SuppressWarnings("unused")
    public static int getImRefreshState() {
        return sImRefreshState;
    }
    public static void setImRefreshState(int imRefreshState) {
        sImRefreshState = imRefreshState;
        // Every value other than DOING posts the completion event.
        JTRxBus.INSTANCE.post(sImRefreshState == IM_REFRESH_STATE_DOING
                ? new IMRefreshingEvent()
                : new IMRefreshCompleteEvent()
        );
    }

    public static final int STATE_INVALID = 0;
    public static final int STATE_LOGINING = 15;
    public static final int STATE_LOGINED = 16;
    public static final int STATE_LOGINFAILD = 17;
    public static final int STATE_LOGOUTED = 18;
    /**
     * STATE_INITFAILD is only assigned directly by loadLibrary, bypassing setState, so no events
     * or callbacks accompany it.
     */
    public static final int STATE_INITFAILD = -2;
    public static int sState = STATE_INVALID;
    public static int getState() {
        return sState;
    }
    public static void setState(int state, int statusCode) {
        LogUtils.d("MtcDelegate", "setState:" + state + " statCode:" + statusCode + " sState:" + sState);
        // Repeating the current state posts nothing and notifies no one. Two LOGINFAILD calls in a
        // row with codes 1 then 2 therefore only report code 1.
        if (sState == state) {
            return;
        }
        sState = state;
        // This flag mirrors isLogined() after every real state change.
        unnamed.FeatureFlags.loggedIn = sState == STATE_LOGINED;
        // LOGINING and any other state leave the connection state untouched. LOGINFAILD and
        // LOGOUTED both map to FAILED with the given status code.
        if (sState == STATE_LOGINED) {
            setConnectState(CONNSTATE_OK, 0);
        } else if (sState == STATE_LOGINFAILD) {
            setConnectState(CONNSTATE_FAILED, statusCode);
        } else if (sState == STATE_LOGOUTED) {
            setConnectState(CONNSTATE_FAILED, statusCode);
        }
        // Callbacks hear about the change only after the connection event has been posted.
        notifyStateChanged(state);
    }
    public static boolean isLogined() {
        return sState == STATE_LOGINED;
    }

    /**
     * sLogDir is filled lazily by getLogDir and then reused.
     */
    public static String sLogDir;
    /**
     * sClientUser is the last profile name passed to Mtc_CliOpen. Whenever that name changes,
     * sClientProvisionOk is reset to false.
     */
    public static String sClientUser;
    public static boolean sClientProvisionOk;

    /**
     * Held statically so initCallbacks can tell whether each receiver is already registered:
     * non-null means registered.
     */
    public static BroadcastReceiver sMtcCliServerDidLogoutReceiver;
    public static BroadcastReceiver sMtcCliServerLoginDidFailReceiver;
    public static BroadcastReceiver sMtcCliServerLoginOkReceiver;
    public static BroadcastReceiver sMtcCliServerLogoutedReceiver;

    /**
     * Building sThreadHandler at class initialization starts a background HandlerThread.
     * sMainHandler runs on the main looper, so netChanged and relogin execute on the main thread.
     */
    public static Handler sThreadHandler = getThreadHandler();
    public static Handler sMainHandler = new MainHandler();

    public static void setLoginedUser(String phone, String userId) {
        LogUtils.d("MtcDelegate", "setLoginedUser:" + phone + ", " + userId);
        // Passing null for both values clears the stored user, as logouted and a failed openLast
        // do.
        MMKVUtils.setLoggedUser(phone, userId);
    }

    /**
     * MESSAGE_NET_CHANGED is the pending debounce message checked by netChanging. MESSAGE_RELOGIN
     * is the pending backoff attempt.
     */
    private static final int MESSAGE_NET_CHANGED = 8;
    private static final int MESSAGE_RELOGIN = 12;
    public static class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_NET_CHANGED:
                    // obj is the network value boxed by the listener registered in init.
                    netChanged((Integer) msg.obj);
                    break;
                case MESSAGE_RELOGIN:
                    // obj is the Context that startAutoRelogin attached to the message.
                    Context context = (Context) msg.obj;
                    relogin(context);
                    break;
            }
        }
    }

    /**
     * Loads zmf and then mtc. If either load fails, the state is set to STATE_INITFAILD and false
     * is returned, so the caller can skip the native calls that follow.
     */
    public static boolean loadLibrary(Context context) {
        try {
            ReLinker.loadLibrary(context, "zmf");
            ReLinker.loadLibrary(context, "mtc");
            return true;
        } catch (UnsatisfiedLinkError | MissingLibraryException e) {
            sState = STATE_INITFAILD;
            LogUtils.e("MtcDelegate", "load cloud library fail", e);
            return false;
        }
    }

    public static void init(Context context) {
        String dataDir = getDataDir(context);
        File dataDirFile = new File(dataDir);
        // Failures creating the data directory or its .nomedia marker are swallowed. The marker is
        // the Android convention that keeps the media scanner out of the directory.
        try {
            if (!dataDirFile.exists()) {
                dataDirFile.mkdirs();
            }
            File noMediaFile = new File(dataDir, ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (Exception ignored) {
        }

        // This profiles directory is the one handed to Mtc_CliInit below.
        String profileDir = dataDir + "/profiles";
        File profileDirFile = new File(profileDir);
        if (!profileDirFile.exists()) {
            profileDirFile.mkdirs();
        }

        // getLogDir also creates the log directory and caches the path in sLogDir.
        String logDir = getLogDir(context);

        // The crash directory sits inside the log directory, so getLogDir must have produced a
        // path first.
        File crashDirFile = new File(getCrashDir(context));
        if (!crashDirFile.exists()) {
            crashDirFile.mkdirs();
        }

        // The log directory, Android context and timer are configured before Mtc_CliInit is
        // called.
        MtcCliCfg.Mtc_CliCfgSetLogDir(logDir);
        MtcCliCfg.Mtc_CliCfgSetContext(context);
        ZpandTimer.init(context, getAppName(context));
        ZpandTimer.setWakeup(false);

        MtcCliCfg.Mtc_CliCfgSetLogAsyncInit(true);
        MtcCliCfg.Mtc_CliCfgSetLogTaskSupt(true);
        // 100*1024 evaluates to 102400, and 10 * 1000 evaluates to 10000.
        MtcCliCfg.Mtc_CliCfgSetLogBufSize(100*1024);
        MtcCliCfg.Mtc_CliCfgSetLogTaskCycleTimeLen(10 * 1000);
        MtcCliCfg.Mtc_CliCfgSetLogTaskAlertTimeLen(150);
        MtcCliCfg.Mtc_CliCfgSetLogAlertSize(4096);
        // Console log printing follows the test-mode setting.
        MtcCliCfg.Mtc_CliCfgSetLogPrint(AdvancedSettingsActivity.isTestMode());

        MtcCli.Mtc_CliInit(profileDir, null);
        // The log size is set after Mtc_CliInit; 2 * 1024 * 1024 evaluates to 2097152.
        MtcCliCfg.Mtc_CliCfgSetLogSize(10, 2 * 1024 * 1024);
        MtcProvDb.Mtc_ProvDbSetTempDir(MtcUtils.getCacheDir(context));

        // Each update removes any pending NET_CHANGED message and reschedules it 3000 ms later. A
        // burst of updates inside that window therefore yields a single netChanged call with the
        // last value. The listener's signature requires a return value, so null is returned.
        JTConnectivityManager.Companion.getInstance().registerNetworkUpdateListener(net -> {
            int msgWhat = MESSAGE_NET_CHANGED;
            sMainHandler.removeMessages(msgWhat);
            sMainHandler.sendMessageDelayed(sMainHandler.obtainMessage(msgWhat, net), 3000);
            return null;
        });
    }

    /**
     * Called at the end of cliStart, just before Mtc_CliStart, so these settings are in place when
     * the client starts.
     */
    public static void doSthBeforeCliStart(Context context) {
        MtcImDb.Mtc_ImDbSetAutoRecv(true);
        MtcCallDb.Mtc_CallDbSetAutoNotifyEnable(true);
        MtcCallDb.Mtc_CallDbSetEpRqstTimeout(6);
        MtcConfDb.Mtc_ConfDbSetUseUid(true);
        MtcCliDb.Mtc_CliDbSetAgentCallLevel(4);
        MtcCliDb.Mtc_CliDbSetStsEnable(JTConfigManager.isDbSetStsEnabled());

        // TLS
        boolean tcpTlsEnable = !TextUtils.isEmpty(JTConfigManager.getRouterTls());
        if (tcpTlsEnable) {
            try (AssetFileDescriptor.AutoCloseInputStream is = new AssetFileDescriptor.AutoCloseInputStream(context.getAssets().openFd("Root.crt.der"))) {
                byte[] bytes;
                // The buffer is sized from available() on the asset stream.
                bytes = new byte[is.available()];
                is.read(bytes);
                String root = Base64.encodeToString(bytes, Base64.NO_WRAP);
                MtcCliDb.Mtc_CliDbSetTrustCert("root", root);
            } catch (Throwable ignored) {
            }
        }
        // Reports whether TLS was configured, not whether the certificate was installed.
        Tracker.setUserProperties("tls", Boolean.toString(tcpTlsEnable));
    }

    public static boolean isHEVCSupport() {
        // Support means the builtin H265 encoder class can be found.
        return Zmf.codecGetClass("zmf.builtin.H265.encoder") != null;
    }

    public static boolean isHEVCOn() {
        // HEVC counts as on exactly when H265 holds video codec priority 0.
        return "H265".equals(MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) 0));
    }

    /**
     * Turning HEVC on registers the builtin encoder under "H265.encoder" and gives H265 priority
     * 0. Turning it off unregisters the encoder with null and moves H265 to priority 2. Both paths
     * save the provision, so isHEVCOn reads the choice back later.
     */
    public static void setHEVC(boolean on) {
        if (on) {
            Zmf.codecRegister("H265.encoder", Zmf.codecGetClass("zmf.builtin.H265.encoder"));
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 0);
        } else {
            Zmf.codecRegister("H265.encoder", null);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 2);
        }
        MtcProf.Mtc_ProfSaveProvision();
    }

    /**
     * Reopens the profile of the stored user. Returns false when that profile has an empty id or
     * password, after clearing the stored user. Otherwise it stamps the app version code into the
     * profile and saves it.
     */
    public static boolean openLast(Context context) {
        String username = MMKVUtils.getLoggedUser();
        CrashlyticsHelper.setUserId(username);
        LogUtils.d("MtcDelegate", "cliOpen(" + username + "):" + MtcCli.Mtc_CliOpen(username));
        // Only a change of user resets the provisioning flag; reopening the same user keeps it.
        if (!username.equals(sClientUser)) {
            sClientUser = username;
            sClientProvisionOk = false;
        }
        // Both the id and the password must be present for the stored profile to be usable for
        // login.
        if (TextUtils.isEmpty(MtcUeDb.Mtc_UeDbGetId()) || TextUtils.isEmpty(MtcUeDb.Mtc_UeDbGetPassword())) {
            LogUtils.e("MtcDelegate", "openLast failed, empty db profile");
            LogUtils.feedback("open_last_failed", "open_last_failed");
            setLoginedUser(null, null);
            return false;
        }
        MtcProfDb.Mtc_ProfDbSetAppVer(String.valueOf(JTUtilsKt.getVersionCode(context)));
        MtcProf.Mtc_ProfSaveProvision();
        return true;
    }

    public static void cliOpen(Context context, String idType, String username) {
        // An empty username gives "". For phone the username is used as is; any other type gets an
        // idType + ")" prefix. For example, idType "username" with "abc" opens profile
        // "username)abc".
        String newUsername = TextUtils.isEmpty(username) ? "" : "phone".equals(idType) ? username : idType + ")" + username;
        CrashlyticsHelper.setUserId(newUsername);
        LogUtils.d("MtcDelegate", "cliOpen(" + newUsername + "):" + MtcCli.Mtc_CliOpen(newUsername));
        if (!newUsername.equals(sClientUser)) {
            sClientUser = newUsername;
            sClientProvisionOk = false;
        }
        // The provision is reset, then only the identity field matching idType is written, and
        // everything is saved at the end.
        MtcProf.Mtc_ProfResetProvision();
        MtcUeDb.Mtc_UeDbSetIdTypeX(idType);
        if ("phone".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetPhone(username);
            // One country code derived from the number is stored both as the auth country code and
            // as the profile country code.
            String countryCode = CountryManager.getCountryCodeByNumberUseSdk(username);
            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
        } else if ("facebook".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetFacebook(username);
        } else if ("google".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetGoogle(username);
        } else if ("huawei".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetHuawei(username);
        } else if ("username".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetUserName(username);
        } else {
            // Unrecognized id types are stored as a one-entry JSON object. For example, idType "x"
            // with "42" stores {"x":"42"} as the udids. If the JSON cannot be built, no identity
            // is stored.
            try {
                JSONObject udidsJsonObject = new JSONObject();
                udidsJsonObject.put(idType, username);
                MtcUeDb.Mtc_UeDbSetUdids(udidsJsonObject.toString());
            } catch (JSONException ignored) {}
        }
        MtcProfDb.Mtc_ProfDbSetAppVer(String.valueOf(JTUtilsKt.getVersionCode(context)));
        MtcProf.Mtc_ProfSaveProvision();
    }

    /**
     * Runs on every login. It pushes the environment (app key, router, access entry), the device
     * id and DeviceInfo properties, then network and call options and the H265 setup. It then
     * applies doSthBeforeCliStart, starts the client, and sets the ready flag.
     */
    public static void cliStart(Context context) {
        String appKey = EnvironmentActivity.EnvironmentSettingsFragment.getCurrentAppKey(context);
        MtcUeDb.Mtc_UeDbSetAppKey(appKey);

        String router = EnvironmentActivity.EnvironmentSettingsFragment.getCurrentRouter(context);
        MtcUeDb.Mtc_UeDbSetNetwork(router);
        LogUtils.d("MtcDelegate", "DeviceInfo.ROUTER:" + router);
        MtcUeDb.Mtc_UeDbSetEntry(EnvironmentActivity.EnvironmentSettingsFragment.getCurrentAccessEntry(context));

        String devId = JTUtilsKt.getDeviceId(context);
        MtcCli.Mtc_CliApplyDevId(devId);
        LogUtils.d("MtcDelegate", "DeviceInfo.DEVICE_ID:" + devId);

        MtcCli.Mtc_CliSetProperty("DeviceInfo.LANG", LanguageUtil.getSystemLocale().toString());
        LogUtils.d("MtcDelegate", "DeviceInfo.LANG:" + LanguageUtil.getSystemLocale());

        String terminalSwVersion = Build.VERSION.RELEASE;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_SW_VERSION", terminalSwVersion);
        LogUtils.d("MtcDelegate", "DeviceInfo.TERMINAL_SW_VERSION:" + terminalSwVersion);

        String terminalModel = Build.MODEL;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_MODEL", terminalModel);
        LogUtils.d("MtcDelegate", "DeviceInfo.TERMINAL_MODEL:" + terminalModel);

        String terminalVendor = Build.MANUFACTURER;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_VENDOR", terminalVendor);
        LogUtils.d("MtcDelegate", "DeviceInfo.TERMINAL_VENDOR:" + terminalVendor);

        String clientVersion = String.valueOf(JTUtilsKt.getVersionCode(context));
        MtcCliCfg.Mtc_CliCfgSetAppVer(clientVersion);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.CLIENT_VERSION", clientVersion);
        LogUtils.d("MtcDelegate", "DeviceInfo.CLIENT_VERSION:" + clientVersion);

        String clientVendor = ChannelHelper.getStoreChannel();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.CLIENT_VENDOR", clientVendor);
        LogUtils.d("MtcDelegate", "DeviceInfo.CLIENT_VENDOR:" + clientVendor);

        String appPlatform = ProHelper.getInstance().getPlatform();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PLATFORM", appPlatform);
        LogUtils.d("MtcDelegate", "DeviceInfo.APP_PLATFORM:" + appPlatform);

        String appProduct = ProHelper.getInstance().getProduct();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PRODUCT", appProduct);
        LogUtils.d("MtcDelegate", "DeviceInfo.APP_PRODUCT:" + appProduct);

        String appPackage = JTUtilsKt.getPackageName(context);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PACKAGE", appPackage);
        LogUtils.d("MtcDelegate", "DeviceInfo.APP_PACKAGE:" + appPackage);

        // Connection type, DNS mode and path algorithm come from JTConfigManager rather than being
        // fixed here.
        MtcCliDb.Mtc_CliDbSetFirstConnType(JTConfigManager.getFirstConnType());
        MtcCliDb.Mtc_CliDbSetAsyncDns(JTConfigManager.getAsyncDns());
        MtcCliDb.Mtc_CliDbSetPathAlgoType(JTConfigManager.getPathAlgoType());
        MtcCallDb.Mtc_CallDbSetDirectConnectEnable(true);
        MtcCallDb.Mtc_CallDbSetVideoMtuSize(1236);
        MtcCallDb.Mtc_CallDbSetVdcSend(true);
        MtcCallDb.Mtc_CallDbSetVdcRecv(true);
        // With H265 already at priority 0, the builtin encoder is registered again, as
        // setHEVC(true) does. Otherwise H265 is enabled and kept at priority 2, the same priority
        // setHEVC(false) sets.
        if (isHEVCOn()) {
            Zmf.codecRegister("H265.encoder", Zmf.codecGetClass("zmf.builtin.H265.encoder"));
        } else {
            MtcCallDb.Mtc_CallDbSetVideoCodecEnable("H265", true);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 2);
        }
        doSthBeforeCliStart(context);
        LogUtils.d("MtcDelegate", "cliStart:" + MtcCli.Mtc_CliStart());
        // The ready flag is set whatever Mtc_CliStart returned, since the result is only logged.
        unnamed.FeatureFlags.ready = true;
    }

    public static void login(Context context, int type) {
        cliStart(context);
        LogUtils.d("MtcDelegate", "cliLogin(" + type + "):" + MtcCli.Mtc_CliLogin(type, "0.0.0.0"));
        setState(STATE_LOGINING, 0);
    }

    public static void refresh() {
        MtcCli.Mtc_CliRefresh();
    }

    public static void logout() {
        LogUtils.d("MtcDelegate", "logout");
        // When Mtc_CliLogout does not return ZOK, logouted(true, 0, null) is posted to the main
        // thread so local state still reaches LOGOUTED. On ZOK nothing changes here; the DidLogout
        // receiver makes the same logouted(true, 0, null) call.
        if (MtcCli.Mtc_CliLogout() != MtcConstants.ZOK) {
            sMainHandler.post(() -> logouted(true, 0, null));
        }
    }

    public static void initCallbacks(Context context) {
        // The native layer is given the MtcNotify class name in slash form, such as
        // com/cyvabex/ui/MtcNotify, together with the method name "notified".
        MtcCli.Mtc_CliSetJavaNotify(MtcNotify.class.getName().replace('.', '/'), "notified");
        // register
        LocalBroadcastManager lbcMgr = LocalBroadcastManager.getInstance(context);
        // The null checks make repeated initCallbacks calls keep exactly one registration per
        // notification.
        if (sMtcCliServerLoginOkReceiver == null) {
            sMtcCliServerLoginOkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MtcDelegate.loginOk();
                }
            };
            lbcMgr.registerReceiver(sMtcCliServerLoginOkReceiver, new IntentFilter("MtcCliServerLoginOkNotification"));
        }
        if (sMtcCliServerLoginDidFailReceiver == null) {
            sMtcCliServerLoginDidFailReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // These defaults survive only if info is missing or unparsable. Parsed JSON
                    // without the keys yields 0 and "" from optInt and optString.
                    int statusCode = -1001;
                    String reason = "MtcCliServerLoginDidFailNotification";
                    try {
                        String info = intent.getStringExtra("info");
                        JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                        statusCode = jsonObject.optInt("MtcCliStatusCodeKey");
                        reason = jsonObject.optString("MtcCliReasonKey");
                    } catch (Exception ignored) {
                    }
                    // For these listed codes, a failure with a stored user becomes a logout
                    // carrying the code and reason; otherwise it is a plain login failure. For
                    // example, 57603 with a stored user calls logouted(false, 57603, reason) and
                    // clears that user. With no stored user, loginFail(57603) sets LOGINFAILD.
                    boolean shouldRelogin = 57612 == statusCode
                            || 57603 == statusCode
                            || 57622 == statusCode
                            || 57623 == statusCode
                            || 57604 == statusCode;
                    if (shouldRelogin && !MMKVUtils.getLoggedUser().isEmpty()) {
                        logouted(false, statusCode, reason);
                    } else {
                        loginFail(statusCode);
                    }
                }
            };
            lbcMgr.registerReceiver(sMtcCliServerLoginDidFailReceiver, new IntentFilter("MtcCliServerLoginDidFailNotification"));
        }
        if (sMtcCliServerDidLogoutReceiver == null) {
            sMtcCliServerDidLogoutReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A server logout is treated as active, so it is not tracked and carries
                    // status code 0.
                    MtcDelegate.logouted(true, 0, null);
                }
            };
            lbcMgr.registerReceiver(sMtcCliServerDidLogoutReceiver, new IntentFilter("MtcCliServerDidLogoutNotification"));
        }
        if (sMtcCliServerLogoutedReceiver == null) {
            sMtcCliServerLogoutedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Parses the logout info and decides whether to send a feedback report before
                    // always calling logouted(false, ...).
                    String info = null;
                    int statCode = -1001;
                    boolean report = true;
                    String loginDeviceIdReason = null;
                    String reason = null;
                    try {
                        info = intent.getStringExtra("info");
                        JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                        statCode = jsonObject.optInt("MtcCliStatusCodeKey");
                        reason = jsonObject.optString("MtcCliReasonKey");
                        // For a same-device login, the info is enriched with this device's id,
                        // brand, model and OS release, and reported under that reason tag.
                        if (reason.contains("ReasonSameDeviceLogin")) {
                            report = true;
                            jsonObject.put("deviceId", ZpandDevice.getId());
                            jsonObject.put("vendor", Build.BRAND);
                            jsonObject.put("modal", Build.MODEL);
                            jsonObject.put("os", Build.VERSION.RELEASE);
                            info = jsonObject.toString();
                            loginDeviceIdReason = "ReasonSameDeviceLogin";
                        } else if (reason.contains("ReasonSameSessionLogin")) {
                            if (reason.contains(JTUtilsKt.getDeviceId(context))) {
                                report = true;
                                jsonObject.put("deviceId", ZpandDevice.getId());
                                jsonObject.put("vendor", Build.BRAND);
                                jsonObject.put("modal", Build.MODEL);
                                jsonObject.put("os", Build.VERSION.RELEASE);
                                info = jsonObject.toString();
                                loginDeviceIdReason = "ReasonSameSessionLogin";
                            } else {
                                report = false;
                            }
                        } else if (reason.contains("ReasonAnotherDeviceLogined") ||
                                reason.equals("ReasonServerKickOff:account-deleted-error") ||
                                reason.equals("ReasonServerKickOff:account-banned-error") ||
                                reason.equals("ReasonServerKickOff:user_deleted")) {
                            report = false;
                        }
                    } catch (Exception e) {
                        // On a parse failure, the stack trace is logged and appended to info, so
                        // the report carries it. A status code or reason parsed before the
                        // exception is kept.
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        String result = sw.toString();
                        LogUtils.d("MtcDelegate", result);
                        info += result;
                    }
                    if (report) {
                        LogUtils.feedback("logouted:" + info, loginDeviceIdReason);
                    }
                    // This path is always passive, so logouted tracks the event.
                    MtcDelegate.logouted(false, statCode, reason);
                }
            };
            lbcMgr.registerReceiver(sMtcCliServerLogoutedReceiver, new IntentFilter("MtcCliServerLogoutedNotification"));
        }
    }

    /**
     * Stores the current user and uid, cancels any pending relogin, and moves to LOGINED, which
     * posts a connection OK event. If the native client reports it is reconnecting, the connection
     * state is then overridden to DOING.
     */
    public static void loginOk() {
        LogUtils.d("MtcDelegate", "loginOk");
        setLoginedUser(MtcProf.Mtc_ProfGetCurUser(), MtcUe.Mtc_UeGetUid());
        cancelRelogin();
        setState(STATE_LOGINED, 0);
        if (MtcCli.Mtc_CliIsReconning()) {
            setConnectState(CONNSTATE_DOING, 0);
        }
    }

    public static void loginFail(int statCode) {
        LogUtils.d("MtcDelegate", "login fail: statCode=" + statCode);
        setState(STATE_LOGINFAILD, statCode);
    }

    /**
     * The IM refresh field is reset to OK without posting an event. Only passive logouts are
     * tracked. The stored user is cleared before the state becomes LOGOUTED. JTConnectOutEvent is
     * posted even when the state was already LOGOUTED and setState returned early.
     */
    public static void logouted(boolean active, int statCode, String reason) {
        LogUtils.d("MtcDelegate", "logouted: active=" + active + ", statCode=" + statCode + ", reason="
                + reason);
        sImRefreshState = IM_REFRESH_STATE_OK;
        if (!active) {
            Tracker.track("logouted", "reason", reason, "error", String.valueOf(statCode));
        }
        setLoginedUser(null, null);
        setState(STATE_LOGOUTED, statCode);
        JTRxBus.INSTANCE.post(new JTConnectOutEvent(statCode));
    }

    public static void relogin(Context context) {
        LogUtils.d("MtcDelegate", "relogin");
        // Skipped while a debounced network change is pending, or once the state has left
        // LOGINFAILD, for example after a later success.
        if (!netChanging() && getState() == MtcDelegate.STATE_LOGINFAILD) {
            login(context, 0);
        }
    }

    /**
     * Backoff delay in milliseconds; 0 means no attempt has been scheduled since the last reset.
     */
    public static long sReloginTimeoutMilliseconds = 0;

    public static void startAutoRelogin(Context context) {
        // The delay goes 2000, 4000, 8000 and so on up to 128000. At 64000 it doubles to 128000,
        // and from then on it stays there because 128000 is not below the cap.
        if (0 == sReloginTimeoutMilliseconds) {
            sReloginTimeoutMilliseconds = 2*1000;
        } else if (sReloginTimeoutMilliseconds < 128*1000) {
            sReloginTimeoutMilliseconds *= 2;
        }
        LogUtils.d("MtcDelegate", "sReloginTimeoutMilliseconds:" + sReloginTimeoutMilliseconds);
        // Earlier pending relogin messages are not removed here, so each call adds another
        // attempt.
        sMainHandler.sendMessageDelayed(sMainHandler.obtainMessage(MESSAGE_RELOGIN, context), sReloginTimeoutMilliseconds);
    }

    public static void cancelRelogin() {
        int msgWhat = MESSAGE_RELOGIN;
        // The delay resets to 0 only when a relogin message was still pending.
        if (sMainHandler.hasMessages(msgWhat)) {
            LogUtils.d("MtcDelegate", "cancelRelogin:" + sReloginTimeoutMilliseconds);
            sMainHandler.removeMessages(msgWhat);
            sReloginTimeoutMilliseconds = 0;
        }
    }

    public static void registerServerMessage() {
        try {
            MtcCli.Mtc_CliSubServerMessage("JtSms", 0);
            // The live location subscription is made only when the availability check passes. Any
            // Throwable from either subscription is logged.
            if (JTGMSAvailability.Companion.isAvailable()) {
                MtcCli.Mtc_CliSubServerMessage("LiveLocationRequest", 0);
            }
        } catch (Throwable throwable) {
            LogUtils.e("MtcDelegate", "registerServerMessage fail", throwable);
        }
    }

    /**
     * -1 means unknown and -2 means unavailable, as in toNetName.
     */
    public static int sNet = -1;
    public static int getNet() {
        return sNet;
    }
    public static boolean checkNet() {
        // Also true while the network is still unknown (-1).
        return MtcDelegate.getNet() != -2; // any net but ANET_UNAVAILABLE
    }

    public static boolean netIsCellular() {
        try {
            // A metered active network is taken as cellular. Any error reads as not cellular.
            return ConnectivityManagerCompat.isActiveNetworkMetered(ServiceUtilKt.getConnectivityManager(JTApp.sContext));
        } catch (Throwable ignored) {}
        return false;
    }

    public static boolean netChanging() {
        // True during the 3-second debounce window started by the listener in init.
        return sMainHandler.hasMessages(MESSAGE_NET_CHANGED);
    }

    public static void netChanged(int net) {
        // JTNotifyNet is posted for any real change, including the first one away from -1.
        if (sNet != net) {
            JTRxBus.INSTANCE.post(new JTNotifyNet(net/*to*/, sNet/*from*/));
        }

        // The first known value is only stored, without cancelling relogin or notifying callbacks.
        // For example, -1 to 256 posts (256, -1) and returns. A later 256 to -2 posts the event,
        // cancels relogin, and calls callbacks with (-2, 256).
        if (sNet == -1) {
            sNet = net;
            return;
        }
        int lastNet = sNet;
        int curNet = sNet = net;
        LogUtils.d("MtcDelegate", "netChanged " + toNetName(lastNet) + "->" + toNetName(curNet) + " state:" + getState());

        // Becoming or staying unavailable also cancels relogin, even when the value did not
        // change.
        if (curNet == -2 || curNet != lastNet) {
            MtcDelegate.cancelRelogin();
        }
        if (curNet != lastNet) {
            MtcDelegate.notifyNetChanged(curNet, lastNet);
        }
    }

    public static String toNetName(int net) {
        // For example, 5 gives "ANET_MOBILE_5", 300 gives "ANET_300", and -3 gives "ANET_-3".
        switch (net) {
            case -1:
                return "ANET_UNKNOWN";
            case 0:
                return "ANET_MOBILE";
            case 256:
                return "ANET_WIFI";
            case -2:
                return "ANET_UNAVAILABLE";
            default:
                if (net > 0 && net < 256) {
                    return "ANET_MOBILE_" + net;
                }
                return "ANET_" + net;
        }
    }

    public static void notifyNetChanged(int newNet, int oldNet) {
        for (Callback callback : sCallbacks) {
            callback.mtcDelegateNetChanged(newNet, oldNet);
        }
    }

    /**
     * Each call starts a new HandlerThread and returns a Handler bound to its looper.
     */
    public static Handler getThreadHandler() {
        HandlerThread thread = new HandlerThread("JTHandlerThread");
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static String getDataDir(Context context) {
        // Joins MtcUtils' data directory and the app name with the platform separator.
        return MtcUtils.getDataDir(context) + File.separatorChar + getAppName(context);
    }

    public static String getLogDir(Context context) {
        // Computed once under filesDir/appName/log, creating the directory and a .nomedia marker
        // and swallowing errors. Later calls return the cached path whatever context they pass.
        if (null == sLogDir) {
            sLogDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + getAppName(context)
                    + "/log";
            try {
                File f = new File(sLogDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
                f = new File(f, ".nomedia");
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (Exception ignored) {
            }
        }
        return sLogDir;
    }

    public static String getCrashDir(Context context) {
        return getLogDir(context) + "/crash";
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Clears the identity field for the released id type, both in the native user database and in
     * JTProfileManager, then saves the provision. Invalid JSON returns with nothing changed. Other
     * id types, or a missing key read as "", clear nothing but are still saved and compared below.
     */
    public static void handleRelationshipReleased(String info) {
        String idType;
        try {
            JSONObject jsonObject = new JSONObject(info);
            idType = jsonObject.optString("MtcUeIdTypeKey");
        } catch (JSONException ignored) {
            return;
        }
        switch (idType) {
            case "phone":
                MtcUeDb.Mtc_UeDbSetPhone("");
                MtcUeDb.Mtc_UeDbSetAuthCountryCode("");
                MtcProfDb.Mtc_ProfDbSetCountryCode("");
                JTProfileManager.getInstance().setPhone("");
                JTProfileManager.getInstance().setUeCountryCode("");
                break;
            case "google":
                MtcUeDb.Mtc_UeDbSetGoogle("");
                JTProfileManager.getInstance().setUeGoogle("");
                break;
            case "facebook":
                MtcUeDb.Mtc_UeDbSetFacebook("");
                JTProfileManager.getInstance().setUeFacebook("");
                break;
            case "huawei":
                MtcUeDb.Mtc_UeDbSetHuawei("");
                JTProfileManager.getInstance().setUeHuawei("");
                break;
        }
        MtcProf.Mtc_ProfSaveProvision();
        // When the released type is the one the profile was opened with, the user is logged out.
        if (TextUtils.equals(idType, MtcUeDb.Mtc_UeDbGetIdTypeX())) {
            logout();
        }
    }

    public interface Callback {
        /**
         * newState is the STATE_ value that setState has just applied.
         */
        void mtcDelegateStateChanged(int newState);

        /**
         * Both values use the network encoding named by toNetName; newNet differs from oldNet, and
         * oldNet is never the initial -1.
         */
        void mtcDelegateNetChanged(int newNet, int oldNet);
    }

}
