// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): there
// is no ad server here, so every request ends at once without an ad (no fill, code 3).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill for " + request.getAdUnitId()));
    }
}
