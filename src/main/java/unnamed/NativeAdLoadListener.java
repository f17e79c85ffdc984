/*
 * Receives the outcome of a native ad load and writes one debug line under the JTAdTracker tag,
 * for either a loaded ad or a failure.
 */
package unnamed;

import android.util.Log;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

/** The Google native ad request's outcome, logged (NativeAdRequestTask counts the request itself). */
public final class NativeAdLoadListener implements NativeAdLoaderCallback {

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Logger.log(Log.DEBUG, "JTAdTracker", "google native ad loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The error goes into the message through its string form.
        Logger.log(Log.DEBUG, "JTAdTracker", "google native ad failed: " + adError);
    }
}
