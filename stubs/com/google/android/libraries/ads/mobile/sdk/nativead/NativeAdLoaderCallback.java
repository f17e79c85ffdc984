// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): told
// how a native ad request ended.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface NativeAdLoaderCallback {
    void onNativeAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(LoadAdError adError);
}
