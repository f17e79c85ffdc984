package com.zenrimex.cyvabex;

import com.cyvabex.ui.MtcUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenrimex.cyvabex.manager.KeepWakeUpManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.ShortcutManagerUtils;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcDelegateHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Application. Holds the process-wide context and state, follows which activity is on top and
 * whether the app is in the foreground, starts the cloud SDK with the stored account, and as the
 * SDK's callback retries a failed login. In the background the SDK is put to sleep once nothing
 * keeps it awake.
 */
public class JTApp extends Application implements MtcDelegate.Callback, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "JTApp";

    /**
     * How long the SDK stays awake after the app goes to the background or a task ends there.
     */
    private static final long BACKGROUND_DELAY_MS = 30 * 1000L;

    public static JTApp sContext;

    /**
     * -1 until the launcher (SplashActivity) has run in this process; screens opened before that
     * start over from the launcher.
     */
    public static int initState = -1;

    /**
     * Large screen (smallest width of 600dp or more); such devices may use any orientation.
     */
    public static boolean isPad;
    public static boolean anyOrientation;

    public static int defaultAvatarSize;
    public static int sAvatarSize;

    public static boolean isInForeground;
    public static boolean friendRefreshStarted;
    public static final AtomicBoolean gaidRefreshStarted = new AtomicBoolean(false);

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static int sStartedActivities;

    private static final Runnable sBackgroundTask = () -> {
        if (isInForeground || KeepWakeUpManager.isAwake() || !isSdkRunning()) {
            return;
        }
        LogUtils.d(TAG, "background, sleep");
        MtcExtUtils.wakeUp(false, 0, "background");
    };

    /**
     * sContext is set before the start-up initializers (content providers) run.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isPad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        anyOrientation = isPad;
        float density = getResources().getDisplayMetrics().density;
        defaultAvatarSize = Math.round(48 * density);
        sAvatarSize = Math.round(32 * density);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts the cloud SDK (after the privacy consent) and logs the stored account in again; run
     * with the app's services once the remote config is ready (JTSyncInitializer).
     */
    public static void startCloudSdk() {
        MtcDelegateHelper.init(sContext);
        ensureConnected(false);
    }

    /**
     * Logs the stored account in when the SDK is neither logged in nor logging in; wakeUp also
     * wakes the SDK first.
     */
    public static void ensureConnected(boolean wakeUp) {
        if (!isSdkRunning()) {
            return;
        }
        if (wakeUp) {
            MtcExtUtils.wakeUp(true, 0, "ensureConnected");
        }
        int state = MtcDelegate.getState();
        if (state == MtcDelegate.STATE_LOGINED || state == MtcDelegate.STATE_LOGINING
                || TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            return;
        }
        if (MtcDelegate.openLast(sContext)) {
            MtcDelegate.login(sContext, 0);
        }
    }

    /**
     * Re-arms the check that puts the SDK to sleep once the app is in the background and nothing
     * keeps it awake.
     */
    public static void doBackgroundTask(boolean restart) {
        if (restart) {
            sMainHandler.removeCallbacks(sBackgroundTask);
        }
        sMainHandler.postDelayed(sBackgroundTask, BACKGROUND_DELAY_MS);
    }

    /**
     * A wake-up in the background lasts until the background check puts the SDK back to sleep.
     */
    public static void onWakeUp(boolean wakeup) {
        if (wakeup && !isInForeground) {
            doBackgroundTask(true);
        }
    }

    /**
     * Gives a running SDK the device's system properties once the privacy policy is agreed (a
     * client that is not started yet gets them in MtcDelegate.cliStart).
     */
    public static void setSystemProperties() {
        int state = MtcDelegate.getState();
        if (state == MtcDelegate.STATE_INVALID || state == MtcDelegate.STATE_INITFAILD) {
            return;
        }
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_SW_VERSION", Build.VERSION.RELEASE);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_MODEL", Build.MODEL);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_VENDOR", Build.MANUFACTURER);
    }

    /**
     * The cloud SDK starts only after the privacy consent, and not at all when its libraries fail
     * to load.
     */
    private static boolean isSdkRunning() {
        return PrivacyUtilsKt.isPrivacyPolicyAgreed() && MtcDelegate.getState() != MtcDelegate.STATE_INITFAILD;
    }

    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    /**
     * A failed login of the stored account is retried with a growing delay (a login that succeeds
     * cancels the retry); a first login that fails is left to its screen. A log-in puts the friends'
     * launcher shortcuts up afresh, a log-out takes them down (no logged user). A log-in also brings
     * the account's ids kept here (its CyvaBex ID, phone, linked accounts) in line with the server's.
     */
    @Override
    public void mtcDelegateStateChanged(int newState) {
        if (newState == MtcDelegate.STATE_LOGINFAILD && MtcDelegate.getNet() != -2
                && !TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            MtcDelegate.startAutoRelogin(this);
        }
        if (newState == MtcDelegate.STATE_LOGINED) {
            MomentCatcher.refreshRelations().subscribe();
            // The account's properties meet the server's: what either side changed since reaches the other,
            // and the changes after it go out as they are made (JTProfileManager.putProp).
            JTProfileManager.getInstance().syncToServer().subscribe();
        }
        if (newState == MtcDelegate.STATE_LOGINED || newState == MtcDelegate.STATE_LOGOUTED) {
            ShortcutManagerUtils.setShortcutInfoM(this);
        }
    }

    @Override
    public void mtcDelegateNetChanged(int newNet, int oldNet) {
        // A network that comes back retries a failed login at once.
        if (newNet != -2) {
            MtcDelegate.relogin(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sTopActivity = new WeakReference<>(activity);
        if (sStartedActivities++ == 0) {
            isInForeground = true;
            MtcUtils.setAppVisible(true);
            RxBus.get().post(new RxBus.Event(true, false));
            sMainHandler.removeCallbacks(sBackgroundTask);
            if (isSdkRunning()) {
                MtcExtUtils.wakeUp(true, 0, "foreground");
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--sStartedActivities == 0) {
            isInForeground = false;
            MtcUtils.setAppVisible(false);
            RxBus.get().post(new RxBus.Event(false, false));
            doBackgroundTask(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (sTopActivity.get() == activity) {
            sTopActivity = new WeakReference<>(null);
        }
    }
}
