/*
 * Keeps one shared pool of loaded native ads and offers Rx observables to load, find, show and
 * release them. load first asks cached("") whether the pool already has a usable ad. If it does
 * not, subscribers are queued in sEmitterList so that only one JTTradPlusNativeAd load runs, and
 * its outcome is passed to every one of them. getNativeAd picks the first pooled ad whose
 * cached(track) emits true, and cached, the two view methods and release are all built on it.
 * release drops an ad from the pool only when that ad's own release reports true.
 */
package com.zenrimex.cyvabex.ads.tradplus;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public abstract class JTTradPlusNativeManager extends JTTradPlusManager {

    /**
     * The pool shared by every method here: load appends to it, release removes from it, and
     * getNativeAd checks each entry against a track.
     */
    public static final List<JTTradPlusNativeAd> sNativeAdList = new ArrayList<>();

    /**
     * Emitters of load subscribers waiting on the one load in flight. The list is non-empty while
     * a load runs and is emptied when that load succeeds or fails.
     */
    public static final List<ObservableEmitter<Object>> sEmitterList = new ArrayList<>();

    @NonNull
    public static Observable load(@NonNull Context context,
                                  @NonNull String track,
                                  @NonNull String placementId) {
        // The cached("") observable, and the pool size it reads, are fixed when load is called,
        // not when it is subscribed. The zip reshapes the values into ((appContext, cached),
        // (track, placementId)).
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(track, placementId)))
                .zipWith(cached(""),
                        (rxParameter, aBoolean) -> new RxParameter<>(new RxParameter<>(rxParameter.getParamX(), aBoolean), rxParameter.getParamY()))
                .flatMap(rxParameter -> {
                    // A usable pooled ad already exists, so no new load is started.
                    if (rxParameter.getParamX().getParamY()) {
                        return Observable.just(true);
                    }
                    String trackFromPlacementId = rxParameter.getParamY().getParamX();
                    boolean emptyTrackFromPlacementId = TextUtils.isEmpty(trackFromPlacementId);
                    // The value checked here is the track argument. An empty one fails the
                    // observable with a JTException before any emitter is queued.
                    if (emptyTrackFromPlacementId) {
                        return Observable.error(new JTException("empty placement id"));
                    }
                    return Observable
                            .just(rxParameter)
                            .flatMap(parameter -> Observable.<Boolean>create(new RxObservableOnSubscribe<Boolean>(parameter.getParamX().getParamX(), parameter.getParamY().getParamX(), parameter.getParamY().getParamY()) {
                                @Override
                                public void subscribe(ObservableEmitter e) {
                                    // The first subscriber's own emitter goes into the list too,
                                    // so it gets the result through the same fan-out as the
                                    // waiters.
                                    sEmitterList.add(e);
                                    // only the first subscriber starts loading, the others wait for its result
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }
                                    // Zipping loadAd with the single-item just(nativeAd) keeps
                                    // only loadAd's first item, so one load adds the ad to the
                                    // pool at most once.
                                    JTTradPlusNativeAd nativeAd = new JTTradPlusNativeAd(getParamX(), getParamY());
                                    // On success the ad is appended to sNativeAdList before any
                                    // waiter is notified, and each waiter gets true followed by
                                    // onComplete. sEmitterList is then emptied, so the next
                                    // load starts fresh.
                                    Observable<Boolean> observable = nativeAd
                                            .loadAd(getContext())
                                            .zipWith(Observable.just(nativeAd),
                                                    (BiFunction<Object, JTTradPlusNativeAd, JTTradPlusNativeAd>) (aBoolean, jtTradPlusNativeAd) -> jtTradPlusNativeAd)
                                            .doOnNext(sNativeAdList::add)
                                            .zipWith(Observable.just(sEmitterList),
                                                    (BiFunction<JTTradPlusNativeAd, List<ObservableEmitter<Object>>, List<ObservableEmitter<Object>>>)
                                                            (jtTradPlusNativeAd, emitters) -> emitters)
                                            .flatMap(Observable::fromIterable)
                                            .doOnNext(emitter -> emitter.onNext(true))
                                            .doOnNext(Emitter::onComplete)
                                            .map(emitter -> true)
                                            .doOnComplete(sEmitterList::clear)
                                            .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<Boolean>>(sEmitterList) {
                                                @Override
                                                public ObservableSource<Boolean> apply(Throwable throwable) {
                                                    // The error is repeated once per waiter and zipped
                                                    // with the list; for example, 3 waiters get 3
                                                    // onError calls. Disposed emitters are skipped. A copy
                                                    // is answered and the list is emptied first, so a waiter
                                                    // that loads again from its error callback starts a new load.
                                                    List<ObservableEmitter<Object>> emitters = new ArrayList<>((List<ObservableEmitter<Object>>) getParamX());
                                                    ((List<?>) getParamX()).clear();
                                                    return Observable.just(throwable)
                                                            .repeat(emitters.size())
                                                            .zipWith(Observable.fromIterable(emitters),
                                                                    (BiFunction<Throwable, ObservableEmitter<Object>, RxSource<ObservableEmitter, Throwable, ?>>)
                                                                            (throwable1, emitter) -> new RxSource<>(emitter, throwable1))
                                                            .filter(rxSource -> !rxSource.getParamX().isDisposed())
                                                            .doOnNext(rxSource -> rxSource.getParamX().onError(rxSource.getParamY()))
                                                            .map(rxSource -> true);
                                                }
                                            });
                                    // Subscribing here starts the load. The queued emitters are
                                    // driven from inside this chain, so the chain's own result is
                                    // discarded.
                                    observable.subscribe();
                                }
                            }));
                });
    }

    @NonNull
    public static Observable adToBannerView(@NonNull Context context,
                                            @NonNull String placementId) {
        // Uses the first pooled ad for which cached("") is true. With none, the JTException from
        // getNativeAd reaches the subscriber. The RxSource carries (context, ad, placementId), and
        // the lambda's result is used as that same source.
        return JTTradPlusNativeManager
                .getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)),
                        (jtTradPlusNativeAd, contextRxSource) -> contextRxSource.setParamY(jtTradPlusNativeAd))
                .flatMap(contextRxSource -> contextRxSource.getParamY()
                        .adToBannerView(contextRxSource.getParamX(), contextRxSource.getParamZ()));
    }

    @NonNull
    public static Observable adToSplashView(@NonNull Context context,
                                            @NonNull String placementId,
                                            boolean keepLastTrackCache) {
        // With keepLastTrackCache set, the placementId is the track matched in the pool; otherwise
        // "" is used, as in adToBannerView.
        return JTTradPlusNativeManager
                .getNativeAd(keepLastTrackCache ? placementId : "")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)),
                        (jtTradPlusNativeAd, contextRxSource) -> contextRxSource.setParamY(jtTradPlusNativeAd))
                .flatMap(contextRxSource -> contextRxSource.getParamY()
                        .adToSplashView(contextRxSource.getParamX(), contextRxSource.getParamZ()));
    }

    @NonNull
    public static Observable<Boolean> cached(@NonNull String track) {
        // A found ad maps to true, and any failure of getNativeAd, including an empty pool,
        // becomes false.
        return getNativeAd(track)
                .map(jtTradPlusNativeAd -> true)
                .onErrorReturnItem(false);
    }

    @NonNull
    public static Observable<JTTradPlusNativeAd> getNativeAd(@NonNull String track) {
        // Each pooled ad is paired with track by zipping with track repeated size times, so 2 ads
        // give (ad0, track) and (ad1, track). The size is read when this method is called, but the
        // list is iterated on subscription, and zip stops at the shorter side. Ads whose
        // cached(track) emits false are filtered out, and firstOrError keeps the first ad that
        // passes.
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(track).repeat(sNativeAdList.size()),
                        (jtTradPlusNativeAd, s) -> new RxSource<>(jtTradPlusNativeAd, s))
                .flatMap(jtTradPlusNativeAdStringRxSource -> jtTradPlusNativeAdStringRxSource.getParamX()
                        .cached(jtTradPlusNativeAdStringRxSource.getParamY())
                        .filter(integer -> integer)
                        .zipWith(Observable.just(jtTradPlusNativeAdStringRxSource.getParamX()),
                                (aBoolean, nativeAd) -> nativeAd))
                .firstOrError()
                .toObservable()
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<JTTradPlusNativeAd>>(track) {
                    @Override
                    public ObservableSource<JTTradPlusNativeAd> apply(Throwable throwable) {
                        // Every failure is replaced by one JTException naming the track, whether
                        // no ad matched (firstOrError on empty) or an ad's cached errored.
                        return Observable.error(new JTException("can't get native ad with this track(" + getParamX() + ")"));
                    }
                });
    }

    @NonNull
    public static Observable<Boolean> release(@NonNull String track) {
        // Only the first ad matching track is released. It leaves the pool only when its release
        // emits true, and a missing ad or any error yields false.
        return getNativeAd(track)
                .zipWith(Observable.just(track),
                        (jtTradPlusNativeAd, s) -> new RxSource<>(jtTradPlusNativeAd, s))
                .flatMap(rxSource -> rxSource.getParamX()
                        .release(rxSource.getParamY())
                        .zipWith(Observable.just(rxSource.getParamX()),
                                (aBoolean, nativeAd) -> new RxSource<>(nativeAd, aBoolean))
                        .doOnNext(objectObjectRxSource -> {
                            if (objectObjectRxSource.getParamY()) sNativeAdList.remove(objectObjectRxSource.getParamX());
                        })
                        .map(RxSource::getParamY))
                .onErrorReturnItem(false);
    }
}
