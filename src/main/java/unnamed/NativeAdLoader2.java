/*
 * Native ad loader for the TradPlus SDK, built on base ad state that holds a unit ID and a
 * placement. The static preload creates an SDK native ad object, attaches a listener, starts the
 * load as a coroutine in the app scope and reports the request. loadAdFor builds an RxJava
 * pipeline from two load steps.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.cyvabex.kids.android.R;
import com.tradplus.ads.open.nativead.TPNative;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class NativeAdLoader2 extends BaseAd {

    public NativeAdLoader2(String str, String str2) {
        super(str, str2);
    }

    public static final void preloadNativeAd(Context context, NativeAdLoader2 nativeAdLoader2, DisposableObserverWrapper disposableObserverWrapper) {
        String unitId = (String) nativeAdLoader2.unitId;
        TPNative tPNative = new TPNative(context, unitId);
        tPNative.setAdListener(new TradPlusNativeAdListener());
        // async returns at once, so the load runs in the app scope after this method has moved on.
        kotlinx.coroutines.BuildersKt.async(DispatcherProvider.appScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NativeAdLoadTask(tPNative, null));
        SystemClock.elapsedRealtime();
        // The request is reported right after the load is launched, not when it completes, with
        // the network name, unit ID and placement.
        AdReporter.reportRequest("tradplus", unitId, (String) nativeAdLoader2.placement);
    }

    public final Observable createAdStub(Context context, String str) {
        context.getClass();
        str.getClass();
        new FrameLayout(context);
        throw null;
    }

    public final Observable createAdView(Context context, String str) {
        context.getClass();
        str.getClass();
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(R.id.nativeAdView);
        // The flag limits the hasVideoContent log line to once per loader instance.
        if (!this.hasLoggedVideoContent) {
            this.hasLoggedVideoContent = true;
            Logger.log(3, "JTAdTracker", "tradplus native ad hasVideoContent=false");
            throw null;
        }
        new NativeAdViewBinder(this, context);
        throw null;
    }

    /**
     * Wraps the string in a cold Observable, keeps it only if the filter built on the first load
     * step passes, then hands it to chain with a mapper built on the second step. Nothing runs
     * until the result is subscribed to.
     */
    public final Observable loadAdFor(String str) {
        str.getClass();
        Observable source = Observable.just(str);
        AdLoadStep loadStep = new AdLoadStep(this, str, 0);
        AdLoadFunction loadFunction = new AdLoadFunction(6, loadStep);
        Observable singleZipArray = new ObservableFilter(source, loadFunction);
        AdLoadStep resultStep = new AdLoadStep(this, str, 1);
        ViewClickMapper viewClickMapper = new ViewClickMapper(resultStep, 28);
        return singleZipArray.chain(viewClickMapper);
    }
}
