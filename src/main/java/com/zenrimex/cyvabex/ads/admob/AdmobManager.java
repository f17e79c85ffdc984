package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;

/**
 * Base of the AdMob managers: whether ads can run on this device, the one-time start of the ad
 * service, and the unit id used for a placement. The mobile-ads SDK itself is not rebuilt here
 * (its classes are plain stand-ins in stubs/ that never fill), so starting it only records that
 * it was asked for.
 */
public abstract class AdmobManager {
    private static final String TAG = "JTAdmob";
    /** The kind of a load failure in which the network had no ad to fill the request with. */
    public static final int ERROR_TYPE_FILL = 1;
    private static volatile boolean sInitialized;

    /**
     * Ads run only with an application context to load them in.
     */
    public static boolean isSupport() {
        return JTApp.sContext != null;
    }

    public static Observable<Boolean> initialize() {
        return initialize(JTApp.sContext);
    }

    /**
     * Starts the ad service once; emits whether ads can be loaded.
     */
    public static Observable<Boolean> initialize(Context context) {
        return Observable.fromCallable(() -> {
            if (!sInitialized && context != null && isSupport()) {
                sInitialized = true;
                LogUtils.d(TAG, "initialized");
            }
            return sInitialized;
        });
    }

    /**
     * The unit id for a placement: the id the configuration gives, logged with its placement.
     */
    public static String getGoogleId(String placement, String id) {
        LogUtils.d(TAG, "placement " + placement + " unit " + (TextUtils.isEmpty(id) ? "<none>" : id));
        return id == null ? "" : id;
    }
}
