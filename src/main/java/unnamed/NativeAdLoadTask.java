package unnamed;

import com.tradplus.ads.open.nativead.TPNative;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body NativeAdLoader2.preloadNativeAd launches in the app scope: it asks the
 * TradPlus native ad to load (the result reaches the listener set on it).
 */
public final class NativeAdLoadTask implements Function2<Object, Continuation<? super Unit>, Object> {

    public final TPNative nativeAd;

    public NativeAdLoadTask(TPNative nativeAd, Continuation<?> completion) {
        this.nativeAd = nativeAd;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        nativeAd.loadAd();
        return Unit.INSTANCE;
    }
}
