/*
 * Starts a native ad load. It builds a request for the ad unit string in primary with only the
 * NATIVE ad type, places the AdChoices icon according to the layout direction of the context in
 * extra, loads it with a new NativeAdLoadListener, and then records the load with AdTracker, using
 * primary and secondary.
 */
package unnamed;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.Collections;

public final class NativeAdRequestTask extends Task2 {
  @Override
  public final void dispatch(io.reactivex.ObservableEmitter disposableObserverWrapper) {
    // Right-to-left contexts get the AdChoices icon at the bottom right, all others at the bottom
    // left.
    NativeAdRequest nativeAdRequest = new NativeAdRequest.Builder((String) primary, Collections.singletonList(NativeAd.NativeAdType.NATIVE)).setAdChoicesPlacement(com.zenrimex.cyvabex.utils.ContextUtils.isRtl((Context) extra) ? AdChoicesPlacement.BOTTOM_RIGHT : AdChoicesPlacement.BOTTOM_LEFT).build();
    NativeAdLoader.load(nativeAdRequest, new NativeAdLoadListener());
    com.zenrimex.cyvabex.ads.AdTracker.adLoad("native", "google", (String) primary, (String) secondary);
  }

  public NativeAdRequestTask(Object obj, Object obj2, Object obj3) {
    super(obj, obj2, obj3);
  }
}
