/*
 * Keeps a static list of AdMob native ads and exposes loading, lookup, display and release as
 * RxJava Observables. load first asks cached with the empty tag whether a held ad can serve; if so
 * it emits true, otherwise all waiting subscribers share one AdmobNativeAd load whose ad joins
 * sNativeAdList. getNativeAd yields an ad whose own cached check passes for a tag, and the view
 * builders, cached and release all go through it. release drops an ad from the list only when the
 * ad reports success.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public abstract class AdmobNativeLaunchTier1Manager extends AdmobManager {

    public static final List sNativeAdList = new ArrayList();
    public static final List sEmitterList = new ArrayList();

    public static Observable load(Context context, String placementId, String trackFrom) {
        // Packs the application context with the id and tag, then zips in the cached answer, so
        // the flatMap receives ((context, cached), (id, tag)); cached("") is built here, when load
        // is called.
        return Observable.just(new RxParameter(context.getApplicationContext(), new RxParameter(placementId, trackFrom)))
                .zipWith(cached(""), (source, cached) -> new RxParameter(
                        new RxParameter((Context) ((RxParameter) source).getParamX(), (Boolean) cached),
                        (RxParameter) ((RxParameter) source).getParamY()))
                .flatMap(source -> {
                    // A held ad that passes the empty-tag check ends the call with true and no
                    // load.
                    if ((Boolean) ((RxParameter) ((RxParameter) source).getParamX()).getParamY()) {
                        return Observable.just(true);
                    }
                    // The empty-id check follows the cache check, so a usable cached ad still
                    // gives true for an empty or null id.
                    if (TextUtils.isEmpty((CharSequence) ((RxParameter) ((RxParameter) source).getParamY()).getParamX())) {
                        return Observable.error(new JTException("empty placement id"));
                    }
                    return Observable.just(source)
                            .flatMap(s -> Observable.create(new RxObservableOnSubscribe(
                                    (Context) ((RxParameter) ((RxParameter) source).getParamX()).getParamX(),
                                    (String) ((RxParameter) ((RxParameter) source).getParamY()).getParamX(),
                                    (String) ((RxParameter) ((RxParameter) source).getParamY()).getParamY()) {
                                @Override
                                public void subscribe(ObservableEmitter emitter) {
                                    // Only the first waiting subscriber starts the load; the others wait for its result
                                    sEmitterList.add(emitter);
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }
                                    // Each zip with Observable.just pairs a single value, so the
                                    // chain acts on the first loadAd emission only: it becomes the
                                    // ad, then the waiter list, then one item per waiter.
                                    AdmobNativeAd nativeAd = new AdmobNativeAd(
                                            getGoogleId("nativeBidding", (String) getParamX()),
                                            (String) getParamY(), 1);
                                    // The new ad joins sNativeAdList before any waiter hears of
                                    // it, so a waiter that then calls getNativeAd can find it.
                                    // Every waiter then gets true and onComplete without a
                                    // disposed check. On error, each live waiter gets its own
                                    // copy, and the error is then mapped to true, so this inner
                                    // subscription never errors. In both cases the waiter list is
                                    // cleared; on error before the waiters are answered, from a copy,
                                    // so a waiter that loads again from its error callback starts a new load.
                                    nativeAd.loadAd(getContext())
                                            .zipWith(Observable.just(nativeAd), (result, ad) -> ad)
                                            .doOnNext(sNativeAdList::add)
                                            .zipWith(Observable.just(sEmitterList), (ad, emitterList) -> emitterList)
                                            .flatMap(emitterList -> Observable.fromIterable((Iterable) emitterList))
                                            .doOnNext(itemEmitter -> ((ObservableEmitter) itemEmitter).onNext(true))
                                            .doOnNext(itemEmitter -> ((Emitter) itemEmitter).onComplete())
                                            .map(result -> true)
                                            .doOnComplete(sEmitterList::clear)
                                            .onErrorResumeNext((Function<Throwable, ObservableSource>) error -> {
                                                List emitters = new ArrayList(sEmitterList);
                                                sEmitterList.clear();
                                                // Example: two waiters, one disposed, give two
                                                // (waiter, error) pairs; the filter keeps one, and
                                                // that waiter gets the load's own Throwable, not a
                                                // JTException.
                                                return Observable.just(error)
                                                    .repeat(emitters.size())
                                                    .zipWith(Observable.fromIterable(emitters),
                                                            (e, itemEmitter) -> new RxSource(itemEmitter, e))
                                                    .filter(result -> !((ObservableEmitter) ((RxSource) result).getParamX()).isDisposed())
                                                    .doOnNext(result -> ((ObservableEmitter) ((RxSource) result).getParamX())
                                                            .onError((Throwable) ((RxSource) result).getParamY()))
                                                    .map(result -> true);
                                            })
                                            .subscribe();
                                }
                            }));
                });
    }

    /**
     * Looks the ad up with the empty tag and fails with getNativeAd's error when none passes; the
     * flatMap then reads the ad from the holder's second slot, the context from the first and the
     * tag from the third.
     */
    public static Observable adToBannerView(Context context, String trackFrom) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource(context, null, trackFrom)),
                        (nativeAd, source) -> ((RxSource) source).setParamY((AdmobNativeAd) nativeAd))
                .flatMap(source -> ((AdmobNativeAd) ((RxSource) source).getParamY())
                        .adToBannerView((Context) ((RxSource) source).getParamX(), (String) ((RxSource) source).getParamZ()));
    }

    public static Observable adToSplashView(Context context, String trackFrom, boolean ignoreSplashShowing) {
        // With ignoreSplashShowing the ad is looked up by the caller's tag, otherwise by the empty
        // tag; the splash view always receives the caller's tag.
        return getNativeAd(ignoreSplashShowing ? trackFrom : "")
                .zipWith(Observable.just(new RxSource(context, null, trackFrom)),
                        (nativeAd, source) -> ((RxSource) source).setParamY((AdmobNativeAd) nativeAd))
                .flatMap(source -> ((AdmobNativeAd) ((RxSource) source).getParamY())
                        .adToSplashView((Context) ((RxSource) source).getParamX(), (String) ((RxSource) source).getParamZ()));
    }

    /**
     * Turns the lookup into a yes or no: false replaces the lookup error, so an empty list or no
     * passing ad gives false rather than failing.
     */
    public static Observable cached(String trackFrom) {
        return getNativeAd(trackFrom)
                .map(nativeAd -> true)
                .onErrorReturnItem(false);
    }

    /**
     * flatMap merges the per-ad cached checks and firstOrError keeps the first ad whose check
     * emits true; an empty list or no true answer becomes a JTException naming the tag, such as
     * track(home).
     */
    public static Observable getNativeAd(String trackFrom) {
        // The tag is repeated sNativeAdList.size() times, read when getNativeAd is called, so zip
        // pairs each listed ad with it; zip stops at the shorter side.
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(trackFrom).repeat(sNativeAdList.size()), (nativeAd, trackFrom1) -> new RxSource(nativeAd, trackFrom1))
                .flatMap(source -> ((AdmobNativeAd) ((RxSource) source).getParamX()).cached((String) ((RxSource) source).getParamY())
                        .filter(cached -> (Boolean) cached)
                        .zipWith(Observable.just((AdmobNativeAd) ((RxSource) source).getParamX()), (cached, nativeAd) -> nativeAd))
                .firstOrError()
                .toObservable()
                .onErrorResumeNext((Function<Throwable, ObservableSource>) error -> Observable.error(
                        new JTException("can't get native ad with this track(" + trackFrom + ")")));
    }

    /**
     * Emits true when the found ad reports it was released, and false when no ad passes for the
     * tag, the ad reports false, or its release fails.
     */
    public static Observable release(String trackFrom) {
        return getNativeAd(trackFrom)
                .zipWith(Observable.just(trackFrom), (nativeAd, trackFrom1) -> new RxSource(nativeAd, trackFrom1))
                .flatMap(source -> ((AdmobNativeAd) ((RxSource) source).getParamX()).release((String) ((RxSource) source).getParamY())
                        .zipWith(Observable.just((AdmobNativeAd) ((RxSource) source).getParamX()),
                                (released, nativeAd) -> new RxSource(nativeAd, released))
                        .doOnNext(result -> {
                            // Only a reported release removes the ad; otherwise it stays in
                            // sNativeAdList.
                            if ((Boolean) ((RxSource) result).getParamY()) {
                                sNativeAdList.remove(((RxSource) result).getParamX());
                            }
                        })
                        .map(result -> ((RxSource) result).getParamY()))
                .onErrorReturnItem(false);
    }

}
