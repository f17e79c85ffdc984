/*
 * Keeps a shared pool of loaded native bidding ads and offers Rx streams to load, find, show and
 * release them. load asks cached with the empty track first and starts a new AdmobNativeAd load
 * only when nothing is reported cached. Subscribers that arrive during a load share it through
 * sEmitterList and each gets its true or its error. getNativeAd is the lookup that the display,
 * cached and release methods build on.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public abstract class AdmobNativeBiddingTier3Manager extends AdmobManager {
    /**
     * Combined with the caller's placement id in getGoogleId to form the id for each new
     * AdmobNativeAd.
     */
    private static final String PLACEMENT = "nativeBidding";
    private static final int SESSION = 1;

    /**
     * Each successful load appends one ad, and a release that reports true removes it; getNativeAd
     * walks it in insertion order.
     */
    public static final List<AdmobNativeAd> sNativeAdList = new ArrayList<>();
    /**
     * Emitters waiting on the current load; emptied once that load succeeds or fails.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = new ArrayList<>();

    public static Observable<Boolean> load(Context context, String placementId, String track) {
        // After the zip the value is ((application context, cached flag), (placementId, track));
        // the flag comes from cached with the empty track, not the caller's track.
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, track)))
                .zipWith(cached(""), (given0, given1) -> new RxParameter<>(new RxParameter<>(given0.getParamX(), given1), given0.getParamY()))
                .flatMap(params -> {
                    // An ad already cached for the empty track returns true at once, so an empty
                    // placement id is rejected only when a load would really start.
                    if (params.getParamX().getParamY()) {
                        return Observable.just(true);
                    } else if (TextUtils.isEmpty(params.getParamY().getParamX())) {
                        return Observable.error(new JTException("empty placement id"));
                    }
                    return Observable.just(params)
                            .flatMap(given -> Observable.<Boolean>create(new RxObservableOnSubscribe<Boolean>(params.getParamX().getParamX(), params.getParamY().getParamX(), params.getParamY().getParamY()) {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> emitter) {
                                    // Only the first waiting subscriber starts a load; the others get its result
                                    sEmitterList.add(emitter);
                                    // Waiters stay listed until the running load answers them; the
                                    // list is emptied on success and on error, so the next call
                                    // starts a fresh load.
                                    if (sEmitterList.size() > 1) return;
                                    // Only the first item from loadAd is used, because zipping
                                    // with the single-item just(nativeAd) completes after one
                                    // pair.
                                    AdmobNativeAd nativeAd = new AdmobNativeAd(getGoogleId(PLACEMENT, getParamX()), getParamY(), SESSION);
                                    ((Observable<Boolean>) nativeAd.loadAd(getContext()))
                                            .zipWith(Observable.just(nativeAd), (ad, item) -> item)
                                            .doOnNext(sNativeAdList::add)
                                            .zipWith(Observable.just(sEmitterList), (ad, list) -> list)
                                            .flatMap(Observable::fromIterable)
                                            .doOnNext(item -> ((ObservableEmitter<Boolean>) item).onNext(true))
                                            .doOnNext(item -> ((ObservableEmitter) item).onComplete())
                                            .map(item -> true)
                                            .doOnComplete(sEmitterList::clear)
                                            .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<Boolean>>(sEmitterList) {
                                                @Override
                                                public ObservableSource<Boolean> apply(Throwable throwable) {
                                                    // Pairs the single error with each waiting emitter:
                                                    // with three emitters the error is repeated three
                                                    // times and zipped one-to-one. Disposed emitters are
                                                    // skipped, since RxJava would report onError on them
                                                    // as undeliverable. A copy is answered and the list is
                                                    // emptied first, so a waiter that loads again from its
                                                    // error callback starts a new load.
                                                    List<ObservableEmitter<Boolean>> emitters = new ArrayList<>((List<ObservableEmitter<Boolean>>) getParamX());
                                                    ((List<ObservableEmitter<Boolean>>) getParamX()).clear();
                                                    return Observable.just(throwable)
                                                            .repeat(emitters.size())
                                                            .zipWith(Observable.fromIterable(emitters), (error, emitter) -> new RxSource<>(emitter, error))
                                                            .filter(source -> !source.getParamX().isDisposed())
                                                            .doOnNext(source -> source.getParamX().onError(source.getParamY()))
                                                            .map(source -> true);
                                                }
                                            })
                                            .subscribe();
                                }
                            }));
                });
    }

    public static Observable<Boolean> adToBannerView(Context context, String track) {
        // The lookup always uses the empty track; the caller's track is only handed on to the ad's
        // adToBannerView, and lookup errors reach the subscriber.
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, track)), (ad, source) -> source.setParamY(ad))
                .flatMap(source -> source.getParamY().adToBannerView(source.getParamX(), source.getParamZ()));
    }

    public static Observable<Boolean> adToSplashView(Context context, String track, boolean isDefaultTrack) {
        // With isDefaultTrack false this looks up the empty track as adToBannerView does; either
        // way the caller's track goes to adToSplashView.
        return getNativeAd(isDefaultTrack ? track : "")
                .zipWith(Observable.just(new RxSource<>(context, null, track)), (ad, source) -> source.setParamY(ad))
                .flatMap(source -> source.getParamY().adToSplashView(source.getParamX(), source.getParamZ()));
    }

    public static Observable<Boolean> cached(String track) {
        // Any found ad gives true and the lookup's JTException becomes false, so this stream does
        // not error.
        return getNativeAd(track)
                .map(item -> true)
                .onErrorReturnItem(false);
    }

    public static Observable<AdmobNativeAd> getNativeAd(String track) {
        // Repeats the track once per pooled ad and zips it with the ads, asks each ad's
        // cached(track) and keeps ads that answer true; with ads A, B, C where only B answers
        // true, B is emitted. An empty pool or no true answer makes firstOrError fail.
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(track).repeat(sNativeAdList.size()), (ad, t) -> new RxSource<>(ad, t))
                .flatMap(source -> ((Observable<Boolean>) source.getParamX().cached(source.getParamY()))
                        .filter(item -> item)
                        .zipWith(Observable.just(source.getParamX()), (cached, ad) -> ad))
                .firstOrError()
                .toObservable()
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<AdmobNativeAd>>(track) {
                    @Override
                    public ObservableSource<AdmobNativeAd> apply(Throwable throwable) {
                        // Every lookup failure, including errors from an ad's cached stream,
                        // becomes one JTException naming the track.
                        return Observable.error(new JTException("can't get native ad with this track(" + getParamX() + ")"));
                    }
                });
    }

    public static Observable<Boolean> release(String track) {
        // Releases only the first ad found for the track; a missing ad or any error in the chain
        // gives false.
        return getNativeAd(track)
                .zipWith(Observable.just(track), (ad, t) -> new RxSource<>(ad, t))
                .flatMap(source -> ((Observable<Boolean>) source.getParamX().release(source.getParamY()))
                        .zipWith(Observable.just(source.getParamX()), (release, ad) -> new RxSource<>(ad, release))
                        .doOnNext(item -> {
                            // An ad whose release reports false stays pooled, so later lookups can
                            // still return it.
                            if (item.getParamY()) {
                                sNativeAdList.remove(item.getParamX());
                            }
                        })
                        .map(RxSource::getParamY))
                .onErrorReturnItem(false);
    }
}
