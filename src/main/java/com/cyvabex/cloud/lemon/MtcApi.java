/*
 * Loads and configures a native client on Android, runs its login through a small static state
 * machine and turns its events into local broadcasts. init loads the "mtc" library, chooses log
 * and profile directories, initializes the client and registers a static callback and a
 * connectivity receiver. login applies JSON settings and starts the first attempt, and destroy
 * undoes init. Native events arrive in notified, which moves sState between the five states,
 * creates missing accounts, schedules delayed failures on sHandler and rebroadcasts other events.
 * Every field is static, so init must precede login, and only one login runs at a time.
 */
package com.cyvabex.cloud.lemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvabex.cloud.avatar.ZpandTimer;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.StringUtils2;

/**
 * MTC框架初始化管理类
 */
public class MtcApi {
	private static String TAG = MtcApi.class.getCanonicalName();
	
    // Parameters
    public static final String KEY_APP_KEY = "key_app_key";
    /**
     * Read by login from its params object. An empty network address sets the network to null,
     * while an empty password or entry address leaves the stored value untouched. Async DNS and
     * force login default to true, path algorithm to 1 and first connection to 2. The app key is
     * written even when it is absent, as an empty string.
     */
    public static final String KEY_NETWORK_ADDRESS = "key_network_address";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_FORCE_LOGIN = "key_force_login";
    public static final String KEY_ASYNC_DNS = "key_async_dns";
    public static final String KEY_PATHALGO = "key_pathalgo";
    public static final String KEY_FIRST_CONN = "key_first_conn";

    /**
     * Read by init. A missing or empty directory falls back to getLogDir or getProfileDir, and the
     * log level defaults to 3.
     */
    public static final String KEY_LOG_DIR = "key_log_dir";
    public static final String KEY_LOG_LEVEL = "key_log_level";
    public static final String KEY_PROFILES_DIR = "key_profiles_dir";

    /**
     * Read by login. The device id is applied whenever the key is present, even as an empty
     * string. An id type of 0, or no id type at all, becomes 3, the case queryOk stores as a user
     * name.
     */
    public static final String KEY_ENTRY_ADDRESS = "key_entry_address";
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_ID_TYPE = "key_id_type";

    // Notifications
    public static final String MtcLoginOkNotification     = "MtcLoginOkNotification";
    /**
     * Actions of the intents sent by loginOk and loginDidFail. The failure intent goes out only
     * after the five-second wait in loginWillFail ends without a new attempt.
     */
    public static final String MtcLoginDidFailNotification     = "MtcLoginDidFailNotification";

    /**
     * logouted sends this action for the server's logouted event and MtcDidLogoutNotification for
     * its did-logout event.
     */
    public static final String MtcLogoutedNotification    = "MtcLogoutedNotification";
    public static final String MtcDidLogoutNotification   = "MtcDidLogoutNotification";

    public static final String MtcLoginPasswordNotification = "MtcLoginPasswordNotification";

    /**
     * Extras on the failure, logout and forwarded intents: the int cookie and the info string
     * exactly as notified received them.
     */
    public static final String EXTRA_COOKIE = "extra_cookie";
    public static final String EXTRA_INFO = "extra_info";

    /**
     * Java-side login state held in sState. It is separate from the native state that
     * networkChanged reads through Mtc_CliGetState.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOGIN_ING = 1;
    private static final int STATE_LOGIN_OK = 2;
    private static final int STATE_RETRY_WAITING = 3;
    private static final int STATE_LOGOUT_ING = 4;

    /**
     * The only message sHandler acts on; arg1 carries the cookie and obj carries the info string.
     */
    private static final int MSG_LOGIN_FAILED = 100;

    private static final int MDM_CHECK_TIME_INTERVAL = 86400000;
    private static final String MDM_LAST_DOWNLOAD = "mdm_last_download";

    /**
     * Set by init and cleared by destroy. hasNet dereferences it, so a connectivity check needs a
     * prior init.
     */
    private static Context sContext;
    private static LocalBroadcastManager sBroadcastManager;
    private static String sApplicationName;
    private static int sState;
    /**
     * Set when connectivity returns during an attempt, so the next failure retries at once instead
     * of waiting five seconds. loginOk and that retry both clear it.
     */
    private static boolean sReloginWhenFailed;
    /**
     * Chosen in login and reused by queryOk and the auth-code step to pick which identity field
     * and which account flow apply.
     */
    private static int idType;

    /**
     * Returns the folder string unchanged when something exists at that path after the mkdirs
     * attempt. Returns null if the path still does not exist or the attempt threw; the result of
     * mkdirs itself is not checked.
     */
    private static String NotExistAndCreate(String folder){
        try {
            File f  = new File(folder);
            if( !f.exists() ){
                f.mkdirs();
            }
            if(!f.exists()) return null;
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }

        return folder;
    }

    /**
     * Detaches the native callback before destroying the client, then resets the statics that init
     * set, so a later init starts from STATE_NONE.
     */
    public static void destroy() {
        MtcUtil.Mtc_AnyLogInfoStr("MTCAPI", "destroy." );
        MtcCli.Mtc_CliSetJavaNotify(null, null);
        MtcCli.Mtc_CliDestroy();

        ZpandTimer.destroy();
        MtcCliCfg.Mtc_CliCfgSetContext(null);
        sBroadcastManager = null;
        sApplicationName = null;
        sState = STATE_NONE;
        if (sContext != null) {
            try {
                sContext.unregisterReceiver(sNetworkChangedReceiver);
            } catch (IllegalArgumentException e) {
                // Not registered when init() failed after setting sContext.
            }
            sContext = null;
        }
    }

    /**
     * First cancels any queued MSG_LOGIN_FAILED, so a failure scheduled by an earlier attempt
     * cannot stop and close the client while this attempt runs. It then marks LOGIN_ING before
     * asking the native side to log in.
     */
    private static void doLogin() {
        Log.d(TAG, "doLogin");
        sHandler.removeMessages(MSG_LOGIN_FAILED);
        sState = STATE_LOGIN_ING;
        MtcCli.Mtc_CliLogin(1, "0.0.0.0");
    }

    /**
     * Returns versionCode as a decimal string, so 42 becomes "42". If the package lookup fails it
     * returns an empty string, so init never passes null to Mtc_CliCfgSetAppVer.
     */
    private static String getAppVersion(Context c) {
        String version = null;
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            version = Integer.toString(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version != null ? version : "";
    }

    /**
     * Tries three bases in order and returns the first whose log folder exists or can be made: the
     * external cache dir, the internal cache dir and, below Android 10, the storage root plus the
     * package name. Each path ends in "/mtc/log/", so an external cache of /a/cache gives
     * "/a/cache/mtc/log/". A null result means all three failed.
     */
    private static String getLogDir(Context c){
        String logDir = null;
        //优先使用外部存储
        File externalDir = c.getExternalCacheDir();
        if (externalDir != null) {
            String logPath = StringUtils2.concat(externalDir.getAbsolutePath() , "/mtc/log/");
            logDir = NotExistAndCreate(logPath);
        }
        if (logDir != null)
            return logDir;

        //没有外部存储目录再使用内部存储
        File internalDir = c.getCacheDir();
        if (internalDir != null) {
            String logPath = StringUtils2.concat(internalDir.getAbsolutePath() , "/mtc/log/");
            logDir = NotExistAndCreate(logPath);
        }
        if (logDir != null)
            return logDir;

        //Android10以上不能访问外部存储根目录
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File storage = Environment.getExternalStorageDirectory(); //过时方法
            if (storage != null) {
                String logPath = (storage.getAbsolutePath() + File.separator + c.getPackageName()).concat("/mtc/log/");
                logDir = NotExistAndCreate(logPath);
            }
        }

        return logDir;
    }

    /**
     * Uses the same three-step fallback as getLogDir, but with the external and internal files
     * dirs and a "/mtc/profiles" suffix that has no trailing slash.
     */
    private static String getProfileDir(Context c){
        String  mtcDir = null;
        //优先使用外部存储
        File fileDir = c.getExternalFilesDir(null);
        if(fileDir != null) {
            String filesPath = StringUtils2.concat(fileDir.getAbsolutePath() ,"/mtc/profiles");
            mtcDir = NotExistAndCreate(filesPath);
        }
        if (mtcDir != null) {
            return mtcDir;
        }

        //若没有外部文件目录则使用内部文件目录
        File file2 = c.getFilesDir();
        if(file2 != null) {
            String filesPath = StringUtils2.concat(file2.getAbsolutePath(), "/mtc/profiles");
            mtcDir = NotExistAndCreate(filesPath);
        }

        if (mtcDir != null) {
            return mtcDir;
        }

        //Android10以上不能访问外部存储根目录
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File storage = Environment.getExternalStorageDirectory(); //过时方法
            if (storage != null) {
                String logPath = (storage.getAbsolutePath() + File.separator + c.getPackageName()).concat("/mtc/profiles");
                mtcDir = NotExistAndCreate(logPath);
            }
        }

        return mtcDir;
    }

    /**
     * Returns true only when an active network exists and is connected; having no active network
     * counts as offline.
     */
    private static boolean hasNet() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns false when the library cannot load, no log or profile directory is usable, or
     * Mtc_CliInit returns non-zero. The statics are assigned before those checks, so a failed init
     * still leaves sContext set, which destroy tolerates. The callback and the receiver are
     * registered only on success.
     */
    public static boolean init(Context c, JSONObject params){
        try {
            System.loadLibrary("mtc");
        } catch (UnsatisfiedLinkError e) {
            return false;
        }

        sContext = c;
        sApplicationName = c.getPackageName();
        sBroadcastManager = LocalBroadcastManager.getInstance(c);

        String logDir = getLogDir(c);
        int logLevel = 3;
        if(params != null ){
            // The default is computed first and then replaced by the params value. optString
            // yields an empty string for a missing key, which sends the code back to getLogDir.
            logDir = params.optString(KEY_LOG_DIR);
            if ( TextUtils.isEmpty(logDir) ) {
                logDir = getLogDir(c);
            }
            logLevel = params.optInt(KEY_LOG_LEVEL, 3);
        }
        // Only the fallback can be null here, since any params value that reaches this point is
        // non-empty.
        if( logDir == null ) return  false;
        // mtc cli settings
        MtcCliCfg.Mtc_CliCfgSetLogDir(logDir);
        MtcCliCfg.Mtc_CliCfgSetLogLevel(logLevel);
        MtcCliCfg.Mtc_CliCfgSetDiagEnable(false);
        MtcCliCfg.Mtc_CliCfgSetAppVer(getAppVersion(c));
        
        // Framework安卓下使用
        MtcCliCfg.Mtc_CliCfgSetContext(c);

        ZpandTimer.init(c, sApplicationName);

        //准备Profile
        String  mtcDir = getProfileDir(c);
        // The profile directory follows the same override rule as the log directory.
        if(params != null ){
            mtcDir = params.optString(KEY_PROFILES_DIR);
            if ( TextUtils.isEmpty(mtcDir) ) {
                mtcDir = getProfileDir(c);
            }
        }

        if( mtcDir == null )
            return  false;

        // Log settings and the context are configured before this call. On a non-zero result init
        // returns before registering the callback or the receiver.
        int r = MtcCli.Mtc_CliInit(mtcDir, null);
        if (r != 0)
            return false;

        // The native side looks up the callback by JNI class name with slashes, e.g.
        // "com/cyvabex/cloud/lemon/MtcApi", and the static method "notified". Renaming either
        // breaks event delivery.
        MtcCli.Mtc_CliSetJavaNotify(MtcApi.class.getName().replace('.', '/'), "notified");
        // Each connectivity broadcast runs networkChanged on the main thread.
        sContext.registerReceiver(sNetworkChangedReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        MtcUtil.Mtc_AnyLogInfoStr("MTCAPI", "Inited." );
        return true;
    }

    /**
     * Accepted only in STATE_NONE, so a second call during an attempt or after success returns
     * false without touching the client. The user and settings are written, the CliDb values
     * applied and the provision saved before Mtc_CliStart, and device info is set before doLogin.
     * A true result means the attempt began, not that it succeeded.
     */
    public static boolean login(String username, JSONObject params) {

        MtcUtil.Mtc_AnyLogInfoStr("MTCAPI", "login." );
        if (MtcApi.sState != STATE_NONE) {
            MtcUtil.Mtc_AnyLogErrStr("MTCAPI", "login invalid state.");
            return false;
        }

        MtcCli.Mtc_CliOpen(username);
        MtcUeDb.Mtc_UeDbSetUserName(username);
        MtcVer.Mtc_GetLemonVersion();

        // With null params, only the id type 3 and the MTU are set.
        if(params!=null) {
            String  networkAddress = params.optString(KEY_NETWORK_ADDRESS);
            if( !TextUtils.isEmpty(networkAddress) ) {
                MtcUeDb.Mtc_UeDbSetNetwork(networkAddress);
            }else
                MtcUeDb.Mtc_UeDbSetNetwork(null);

            String  entryAddress = params.optString(KEY_ENTRY_ADDRESS);
            if( !TextUtils.isEmpty(entryAddress) ) {
                MtcUeDb.Mtc_UeDbSetEntry(entryAddress);
            }

            String  password = params.optString(KEY_PASSWORD);
            if( !TextUtils.isEmpty(password) )
                MtcUeDb.Mtc_UeDbSetPassword(password);

            if( params.has(KEY_DEVICE_ID) )
            {
                String deviceId = params.optString(KEY_DEVICE_ID);
                MtcCli.Mtc_CliApplyDevId(deviceId);
            }

            boolean asyncDns = params.optBoolean(KEY_ASYNC_DNS, true);
            MtcCliDb.Mtc_CliDbSetAsyncDns(asyncDns);

            int pathalgo = params.optInt(KEY_PATHALGO, 1);
            MtcCliDb.Mtc_CliDbSetPathAlgoType(pathalgo);

            int firstConn = params.optInt(KEY_FIRST_CONN, 2);
            MtcCliDb.Mtc_CliDbSetFirstConnType(firstConn);

            boolean forceReg = params.optBoolean(KEY_FORCE_LOGIN, true); //强制登陆
            MtcCliDb.Mtc_CliDbSetForceLogin(forceReg);

            MtcUtil.Mtc_AnyLogInfoStr("MTCAPI",String.format("AsyncDns: %b PathAlgo:%d FistConn: %d ForceLogin: %b.", asyncDns, pathalgo, firstConn, forceReg ));

            String appKey = params.optString(KEY_APP_KEY);
            MtcUeDb.Mtc_UeDbSetAppKey(appKey);
            idType = params.optInt(KEY_ID_TYPE, 0);
            if ( idType == 0) idType = 3; // 默认用户名类型
            Log.d(TAG, "idType: " + idType);
        }else{
            idType = 3;
        }
        // The MTU is fixed at 1300, whatever the params say.
        MtcCliDb.Mtc_CliDbSetCommonMtuSize(1300);

        // 保存配置生效
        MtcUeDb.Mtc_UeDbSetIdType(idType);
        // Runs after every setter, so the applied and saved values include all of them.
        MtcCliDb.Mtc_CliDbApplyAll();
        MtcProf.Mtc_ProfSaveProvision();

        // 启动
        MtcCli.Mtc_CliStart();
        setDevInfo();

        doLogin();

        return true;
    }

    private static void resetProf(String username){
        MtcProf.Mtc_ProfResetProvision();
        MtcProf.Mtc_ProfGetCurUser();
    }

    public static int loginPassword(String password){
        return 0;
    }
    
    /**
     * sState becomes LOGOUT_ING only when Mtc_CliLogout returns 0, and it returns to NONE,
     * allowing a new login, when logouted handles the server's logout event. A non-zero error
     * resets it to NONE at once.
     */
    public static int logout() {
        MtcUtil.Mtc_AnyLogInfoStr("MTCAPI", "logout." );
        int error = MtcCli.Mtc_CliLogout();
        if (error == 0) {
            sState = STATE_LOGOUT_ING;
        } else {
            sState = STATE_NONE;
        }
        return error;
    }

    /**
     * Either retries at once, using up the flag networkChanged set, or enters RETRY_WAITING and
     * posts MSG_LOGIN_FAILED for 5000 ms later. If networkChanged sees connectivity during the
     * wait, it calls doLogin, which removes that message. Otherwise loginDidFail runs and reports
     * the failure.
     */
    private static void loginWillFail(final int cookie, final String info) {
        if (sReloginWhenFailed) {
            sReloginWhenFailed = false;
            doLogin();
        } else {
            sState = STATE_RETRY_WAITING;
            Message msg = sHandler.obtainMessage(MSG_LOGIN_FAILED);
            msg.arg1 = cookie;
            msg.obj = info;
            sHandler.sendMessageDelayed(msg, 5 * 1000);       // wait 5 seconds
        }
    }

    /**
     * Clears the retry flag so a stale flag cannot cause an immediate retry on a later failure.
     * sendBroadcastSync delivers to the receivers before it returns.
     */
    private static void loginOk() {
        sState = STATE_LOGIN_OK;
        sReloginWhenFailed = false;
        Intent intent = new Intent(MtcLoginOkNotification);
        sBroadcastManager.sendBroadcastSync(intent);
    }

    /**
     * Ends the attempt for good: state NONE lets login be called again, and the client is stopped
     * and closed. The null check covers a destroy that ran while the message was queued.
     */
    private static void loginDidFail(final int cookie, final String info) {
        sState = STATE_NONE;
        MtcCli.Mtc_CliStop();
        MtcCli.Mtc_CliClose();

        if(sBroadcastManager != null ) {
            Intent intent = new Intent(MtcLoginDidFailNotification);
            intent.putExtra(EXTRA_COOKIE, cookie);
            intent.putExtra(EXTRA_INFO, info);
            sBroadcastManager.sendBroadcastSync(intent);
        }
    }

    /**
     * Reads MtcUeReasonKey from the info JSON, defaulting to 6 when the key is missing or parsing
     * fails; only 0 counts as an existing account. For example, info {"MtcUeReasonKey":0} with
     * idType 2 stores the user name as the email, restores the password and logs in.
     */
    private static void queryOk(String info) {
        int reason         = 6;
        try {
            JSONTokener jsonTokener = new JSONTokener(info);
            JSONObject obj = (JSONObject) jsonTokener.nextValue();
            reason = obj.optInt("MtcUeReasonKey", 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String  username = MtcUeDb.Mtc_UeDbGetUserName();
        String  password = MtcUeDb.Mtc_UeDbGetPassword();
        boolean exist    = reason == 0;
        if (exist) {
            Log.d(TAG, "QueryOK: EXIST");
            MtcUeDb.Mtc_UeDbSetIdType(idType);
            // Ids 1 to 3 and 5 to 11 each map to one setter. Any other id, such as 4, writes no
            // identity field but still restores the password and logs in.
            switch (idType) {
                case 3:
                    MtcUeDb.Mtc_UeDbSetUserName(username);
                    break;
                case 2:
                    MtcUeDb.Mtc_UeDbSetEmail(username);
                    break;
                case 1:
                    MtcUeDb.Mtc_UeDbSetPhone(username);
                    break;
                case 5:
                    MtcUeDb.Mtc_UeDbSetFacebook(username);
                    break;
                case 6:
                    MtcUeDb.Mtc_UeDbSetTwitter(username);
                    break;
                case 7:
                    MtcUeDb.Mtc_UeDbSetSnapchat(username);
                    break;
                case 8:
                    MtcUeDb.Mtc_UeDbSetInstagram(username);
                    break;
                case 9:
                    MtcUeDb.Mtc_UeDbSetWeibo(username);
                    break;
                case 10:
                    MtcUeDb.Mtc_UeDbSetWechat(username);
                    break;
                case 11:
                    MtcUeDb.Mtc_UeDbSetQq(username);
                    break;
                default:
                    break;
            }
            MtcUeDb.Mtc_UeDbSetPassword(password);

            // Calls the native login directly rather than doLogin, so sState and any queued
            // failure message stay as they are.
            MtcCli.Mtc_CliLogin(1, "0.0.0.0");
        } else {
            Log.d(TAG, "QueryOK: NOT_EXIST");
            // A missing account is created straight from the name and password only for id type 3.
            // Other types first request an auth code, and notified completes the creation when
            // that code arrives.
            if ( idType == 3) {
                MtcUe.Mtc_UeCreate(0, username, password);
            } else {
                MtcUe.Mtc_UeRequestClientAuthCode(2, 0, idType, username, 1800);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that first
     * initializes MtcApi. loginDidFail and the logouted work run on that thread.
     */
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOGIN_FAILED:
                loginDidFail(msg.arg1, (String)msg.obj);
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    private static BroadcastReceiver sNetworkChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            networkChanged();
        }
    };
    
    /**
     * Forwards connectivity to the native client only when Mtc_CliGetState returns 3, passing -1
     * when connected and -2 when not. With a network during LOGIN_ING, it arms an immediate retry
     * on the next failure. With a network during RETRY_WAITING, it starts a new attempt at once,
     * which also cancels the pending failure message. Losing the network changes no Java state.
     */
    private static void networkChanged() {
        Log.d(TAG, "networkChanged login state:" + sState);
        boolean hasNet = hasNet();
        int state = MtcCli.Mtc_CliGetState();
        if (state == 3)
            MtcCli.Mtc_CliNetworkChanged(hasNet ? -1 : -2);

        if (hasNet) {
            if (sState == STATE_LOGIN_ING) {
                sReloginWhenFailed = true;
            } else if (sState == STATE_RETRY_WAITING)
                doLogin();
        }
    }

    /**
     * Posts the work to sHandler instead of doing it inside the notified call. There it resets to
     * NONE, stops and closes the client and broadcasts under the given action with the cookie and
     * info.
     */
    private static void logouted(final String name, final int cookie, final String info) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sState = STATE_NONE;
                MtcCli.Mtc_CliStop();
                MtcCli.Mtc_CliClose();
                Intent intent = new Intent(name);
                intent.putExtra(EXTRA_COOKIE, cookie);
                intent.putExtra(EXTRA_INFO, info);
                if (sBroadcastManager != null)
                    sBroadcastManager.sendBroadcastSync(intent);
            }
        });
    }

    /**
     * Called by the native side for each event, and it always returns 0. Login, logout and account
     * events drive the state machine; every other event name is rebroadcast unchanged as an intent
     * action.
     */
    private static int notified(String event, int cookie, String info) {
        if ("MtcCliLocalLoginOkNotification".equals(event)
                || "MtcCliServerLoginOkNotification".equals(event)) {
            loginOk();
        } else if ("MtcCliServerDidLogoutNotification".equals(event)) {
            logouted(MtcDidLogoutNotification, cookie, info);
        } else if("MtcCliServerLogoutedNotification".equals(event)) {
            logouted(MtcLogoutedNotification, cookie, info);
        } else if ("MtcCliServerLoginDidFailNotification".equals(event)) {
            // statusCode is 57616 when the key is missing and 0 when parsing fails, so only an
            // explicit 57604 takes the recreation path; any other code goes to loginWillFail.
            int statusCode     = 57616;
            try {
                JSONTokener jsonTokener = new JSONTokener(info);
                JSONObject obj = (JSONObject) jsonTokener.nextValue();
                statusCode = obj.optInt("MtcCliStatusCodeKey", 57616);
            } catch (Exception e) {
                e.printStackTrace();
                statusCode = 0;
            }
            // On this path the client is stopped and started again, and the account is created
            // from the stored credentials. A later MtcUeCreateOkNotification then calls doLogin.
            if(statusCode == 57604){
                //服务器上找不到该用户，重新创建账号
                MtcCli.Mtc_CliStop();
                MtcCli.Mtc_CliStart();
                String username = MtcUeDb.Mtc_UeDbGetUserName();
                String password = MtcUeDb.Mtc_UeDbGetPassword();
                MtcUe.Mtc_UeCreate(0, username, password);
            }else{
                loginWillFail(cookie, info);
            }
        } else if ("MtcUeQueryAccountOkNotification".equals(event)) {
            queryOk(info);
        } else if ("MtcUeQueryAccountDidFailNotification".equals(event)) {
            loginWillFail(cookie, info);
        } else if ("MtcUeCreateOkNotification".equals(event)) {
            doLogin();
        } else if ("MtcUeCreateDidFailNotification".equals(event)) {
            // A failed create that reports reason 0 still leads to doLogin. A missing key or bad
            // JSON gives 6 and goes to loginWillFail.
            int reason = 6;
            try {
                JSONTokener jsonTokener = new JSONTokener(info);
                JSONObject obj = (JSONObject) jsonTokener.nextValue();
                reason = obj.optInt("MtcUeReasonKey", 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (reason == 0)
                doLogin();
            else
                loginWillFail(cookie, info);
        } else if ("MtcUeRequestClientAuthCodeOkNotification".equals(event)) {
            // authCode stays empty when the key is missing or parsing fails. Creation is still
            // attempted with it, using the stored user name, password and idType.
            String authCode = "";
            try {
                JSONTokener jsonTokener = new JSONTokener(info);
                JSONObject obj = (JSONObject) jsonTokener.nextValue();
                authCode = obj.getString("MtcUeAuthCodeKey");
            } catch (Exception e) {
                e.printStackTrace();
            }
            MtcUe.Mtc_UeCreateWithAuthCode(0, authCode, idType, MtcUeDb.Mtc_UeDbGetUserName(), MtcUeDb.Mtc_UeDbGetPassword());
        } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(event)) {
            loginWillFail(cookie, info);
        }else {
            // Unhandled events keep their native name as the intent action, so listeners can
            // register for that name directly.
            Intent intent = new Intent(event);
            intent.putExtra(EXTRA_INFO, info);
            intent.putExtra(EXTRA_COOKIE, cookie);
            sBroadcastManager.sendBroadcastSync(intent);
        }

        return 0;
    }

    /**
     * Sends five device fields as string pairs; login calls it after Mtc_CliStart.
     */
    public static void setDevInfo() {
        MtcUtil.Mtc_AnyLogInfoStr("MTCAPI", "setDevInfo.");

        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_SW_VERSION", Build.VERSION.RELEASE);  //系统版本号
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_MODEL", Build.MODEL); //型号
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_VENDOR", Build.MANUFACTURER); //厂商
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.CLIENT_VERSION", MtcVer.Mtc_GetLemonVersion()); // lib版本号
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.LANG",Locale.getDefault().toString());
    }

}
