/*
 * Builds RxJava chains that load native and splash ads for an ad unit, and offers helpers that
 * hand a NativeAdView back typed as a View and inflate the splash ad layout. loadNativeAd and
 * loadSplashAd share one shape. They emit the ad unit once and run a ViewLogCallback on it. They
 * zip it with the context through AdLoadFunction, flat-map the pair through a mapper, and wrap the
 * result in further per-item callbacks. loadWithCache instead creates its source with a request
 * task and runs a hook on subscribe. adFormat is fixed at construction and read only by
 * verifyLoaded.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.cyvabex.kids.android.R;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public final class AdmobNativeAd extends BaseAd {

    /**
     * Compared against 0 in verifyLoaded to decide whether a splash check goes further.
     */
    public final int adFormat;

    public AdmobNativeAd(String adUnit, String name, int format) {
        super(adUnit, name);
        this.adFormat = format;
    }

    /**
     * Returns the argument unchanged, only widened to View; asView below does the same.
     */
    public static View toNativeAdView(NativeAdView nativeAdView) {
        return nativeAdView;
    }

    public static View asView(NativeAdView nativeAdView) {
        return nativeAdView;
    }

    public static void inflateSplashLayout(Context context) {
        // Inflated with a null root, so the view is attached to no parent and its root layout
        // parameters are not applied.
        View layout = View.inflate(context, R.layout.layout_admob_native_splash, null);
        // Each cast assumes the layout declares that id with that widget type; a mismatch throws
        // ClassCastException.
        MediaView mediaView = (MediaView) layout.findViewById(R.id.native_ad_media);
        ImageView icon = (ImageView) layout.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) layout.findViewById(R.id.native_ad_title);
        TextView body = (TextView) layout.findViewById(R.id.native_ad_body);
        TextView actionVtn = (TextView) layout.findViewById(R.id.native_ad_call_to_action);
        fetchResponseInfo();
        throw null;
    }

    // The ad reference is always null here, so this call fails.
    public static void fetchResponseInfo() {
        ((NativeAd) null).getResponseInfo();
        throw null;
    }

    // The ad reference is always null here, so this call fails.
    public static void fetchMediaContent() {
        ((NativeAd) null).getMediaContent();
        throw null;
    }

    public final Observable loadWithCache(Context context) {
        // Observable.create invokes the same NativeAdRequestTask again for every subscriber, and
        // DoOnLifecycle runs AdLoadFunction 8 at each subscription while disposal does nothing.
        return new ObservableDoOnLifecycle(Observable.create(new NativeAdRequestTask(context, (String) unitId, (String) placement)), new AdLoadFunction(this, 8), Functions.EMPTY_ACTION);
    }

    public final Observable loadNativeAd(Context context, String adUnit) {
        Observable source = Observable.just(adUnit);
        ViewLogCallback onAdUnit = new ViewLogCallback(this, 0);
        Consumer consumer = Functions.emptyConsumer();
        Action action = Functions.EMPTY_ACTION;
        // zip pairs the single ad unit with the single context, so AdLoadFunction 9 runs once per
        // subscription; flatMap lets NativeAdMapper return a nested source whose items become this
        // chain's output.
        MappedSource zipped = Observable.zip(new ObservableDoOnEach(source, onAdUnit, consumer, action, action), Observable.just(context), new AdLoadFunction(this, 9)).flatMap(new NativeAdMapper());
        AdLoadedCallback loaded = new AdLoadedCallback();
        // Each ObservableDoOnEach runs its consumer on every item passing downstream, so per item
        // the order is AdLoadedCallback, then ViewLogCallback 3, then ViewLogCallback 4; errors
        // and completion pass through with empty handlers.
        ObservableDoOnEach result = new ObservableDoOnEach(zipped, loaded, consumer, action, action);
        ViewLogCallback firstLog = new ViewLogCallback(this, 3);
        ObservableDoOnEach logged = new ObservableDoOnEach(result, firstLog, consumer, action, action);
        ViewLogCallback secondLog = new ViewLogCallback(this, 4);
        return new ObservableDoOnEach(logged, secondLog, consumer, action, action);
    }

    public final Observable loadSplashAd(Context context, String adUnit) {
        Observable source = Observable.just(adUnit);
        ViewLogCallback onAdUnit = new ViewLogCallback(this, 5);
        Consumer consumer = Functions.emptyConsumer();
        Action action = Functions.EMPTY_ACTION;
        // Same shape as loadNativeAd, but with SplashAdMapper, codes 5, 10, 6 and 7, and no
        // AdLoadedCallback stage.
        MappedSource zipped = Observable.zip(new ObservableDoOnEach(source, onAdUnit, consumer, action, action), Observable.just(context), new AdLoadFunction(this, 10)).flatMap(new SplashAdMapper());
        ViewLogCallback firstLog = new ViewLogCallback(this, 6);
        ObservableDoOnEach result = new ObservableDoOnEach(zipped, firstLog, consumer, action, action);
        ViewLogCallback secondLog = new ViewLogCallback(this, 7);
        return new ObservableDoOnEach(result, secondLog, consumer, action, action);
    }

    public final Observable loadWithDelay(String adUnit) {
        Observable source = Observable.just(adUnit);
        // The second ResultMapper2 wraps the first; both get 3, with ViewLogCallback codes 1 then
        // 2, before AdResultHandler 28 is applied.
        ResultMapper2 first = new ResultMapper2(source, new ViewLogCallback(this, 1), 3);
        return new ResultMapper2(first, new ViewLogCallback(this, 2), 3)
                .transform(new AdResultHandler(this, 28));
    }

    public final void verifyLoaded(boolean splash) {
        // Only a splash check on an ad with a nonzero adFormat goes further; every other call
        // returns with no effect.
        if (splash && this.adFormat != 0) {
            ((NativeAd) null).getResponseInfo();
            throw null;
        }
    }

}
