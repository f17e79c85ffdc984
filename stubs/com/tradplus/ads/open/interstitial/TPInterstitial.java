// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here). Loads fail with no fill, on the main thread; nothing is ever ready to show.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.nativead.TPNative;

public class TPInterstitial {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        InterstitialAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailed(new TPAdError(TPNative.NO_FILL, "no fill")));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity, String sceneId) {
        InterstitialAdListener target = listener;
        if (target != null) {
            target.onAdVideoError(null, new TPAdError(TPNative.NO_FILL, "no ad is ready"));
        }
    }
}
