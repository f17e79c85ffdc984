package com.zenrimex.cyvabex.ads.tradplus;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;

/**
 * Base of the TradPlus managers: the one-time start of the ad service. The TradPlus SDK is not
 * rebuilt (its classes are plain stand-ins in stubs/ that never fill), so starting it only records
 * that it was asked for.
 */
public abstract class JTTradPlusManager {
    private static volatile boolean sInitialized;

    /**
     * Starts the ad service once; emits whether ads can be loaded.
     */
    public static Observable<Boolean> initialize() {
        return Observable.fromCallable(() -> {
            if (!sInitialized && JTApp.sContext != null) {
                sInitialized = true;
                LogUtils.d("JTTradPlus", "initialized");
            }
            return sInitialized;
        });
    }
}
