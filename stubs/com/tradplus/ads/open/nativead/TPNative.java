// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here). Loads fail with no fill, on the main thread.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    /** The stand-in's answer to every load: no ad service here, so nothing to fill with. */
    public static final int NO_FILL = 12;

    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(new TPAdError(NO_FILL, "no fill")));
        }
    }

    /** The loaded ad; none is ever loaded here. */
    public TPCustomNativeAd getNativeAd() {
        return null;
    }
}
