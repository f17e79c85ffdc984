/*
 * Keeps a single process-wide AdMob interstitial in static fields and exposes it through RxJava
 * observables. preload checks cached() and clears any old ad with destroy(). It then starts one
 * load and delivers the result to every subscriber that arrived while that load was running. show
 * displays the cached ad and marks it displayed, and cached() then reports false until destroy()
 * runs. Load, load-success and show events go to AdTracker, with durations measured on
 * SystemClock.elapsedRealtime().
 */
package com.zenrimex.cyvabex.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

public abstract class AdmobInterstitialManager extends AdmobManager {
    /**
     * The loaded ad, or null when none is held; it is set only in onAdLoaded and cleared by
     * destroy().
     */
    public static InterstitialAd sInterstitialAd;
    /**
     * Emitters of preload subscribers waiting on the current load; a non-empty list means a load
     * is running, and it is emptied when that load succeeds or fails.
     */
    public static final List sEmitterList = new ArrayList();
    /**
     * The AdMob unit id resolved for the most recent load; show() also reports it to tracking.
     */
    public static String sPlacementId;
    /**
     * Source label for tracking, set when a load starts and again on every show.
     */
    public static String sTrackFrom;
    /**
     * Elapsed-realtime stamps whose difference is the reported load time, e.g. a start of 10000
     * and an ok of 12500 give 2500 ms; show reports the time since the ok stamp.
     */
    public static long sLoadStartTimeInMillis;
    public static long sLoadOkTimeInMillis;
    /**
     * True once show() has run; cached() treats a displayed ad as unavailable until destroy()
     * resets this.
     */
    public static boolean sDisplayed;

    /**
     * 预加载
     *
     * @param context     上下文 最好是ApplicationContext
     * @param placementId PlacementId
     * @param trackFrom   打点来源
     * @return Observable<Boolean>
     */
    public static Observable preload(Context context, String placementId, String trackFrom) {
        // cached() is evaluated when preload is called, not on subscribe. The zipped value nests
        // as ((appContext, cached), (placementId, trackFrom)).
        return Observable
                .just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, trackFrom)))
                .zipWith(cached(), (pair, cachedPair) -> new RxParameter<>(new RxParameter<>(pair.getParamX(), cachedPair), pair.getParamY()))
                .flatMap(cachedAndPairAndJtLocation -> {
                    // An unshown ad is already held, so no request is made.
                    if (cachedAndPairAndJtLocation.getParamX().getParamY()) {
                        return Observable.just(true);
                    } else if (TextUtils.isEmpty(cachedAndPairAndJtLocation.getParamY().getParamX())) {
                        return Observable.error(new JTException("empty placement id"));
                    }
                    // destroy() emits one item whether or not an ad existed, so the zip always
                    // passes the parameters on; subscribing here is what actually clears the old
                    // ad.
                    return destroy()
                            .zipWith(Observable.just(cachedAndPairAndJtLocation), (aBoolean, pairAndJtLocation) -> pairAndJtLocation)
                            .flatMap(pairAndJtLocation -> Observable.create(new RxObservableOnSubscribe<Boolean>(pairAndJtLocation.getParamX().getParamX(),
                                    pairAndJtLocation.getParamY().getParamX(),
                                    pairAndJtLocation.getParamY().getParamY()) {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> e) {
                                    sEmitterList.add(e);
                                    // A load is already running; this emitter is notified when it finishes
                                    if (sEmitterList.size() > 1) return;

                                    AdRequest adRequest = new AdRequest.Builder().build();

                                    // Maps the configured placement to the AdMob unit id; the
                                    // result is kept for show tracking.
                                    sPlacementId = AdmobManager.getGoogleId("interstitial", (String) getParamX());

                                    InterstitialAd.load(getContext(), sPlacementId, adRequest, new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            sInterstitialAd = interstitialAd;
                                            sLoadOkTimeInMillis = SystemClock.elapsedRealtime();
                                            AdTracker.adLoadOk("interstitial", "google", (String) getParamX(), sTrackFrom, sLoadOkTimeInMillis - sLoadStartTimeInMillis);
                                            // Every waiter, including those that joined after the
                                            // load began, gets true; clearing afterwards lets the
                                            // next preload start a fresh load.
                                            for (Object o : sEmitterList) {
                                                ((ObservableEmitter<Boolean>) o).onNext(true);
                                            }
                                            sEmitterList.clear();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError adError) {
                                            // The failure path drops any held ad first, so
                                            // cached() is false after a failed load.
                                            destroy()
                                                    .subscribe(aBoolean -> {
                                                        int error = adError.getCode();
                                                        AdTracker.adLoadFail("interstitial", "google", (String) getParamX(), sTrackFrom, ERROR_TYPE_FILL, error, adError.getMessage());
                                                        // A copy is answered and the list is emptied first, so a
                                                        // waiter that loads again from its error callback starts a new load.
                                                        List emitters = new ArrayList(sEmitterList);
                                                        sEmitterList.clear();
                                                        for (Object o : emitters) {
                                                            ((ObservableEmitter<Boolean>) o).onError(new JTException(String.valueOf(adError.getCode())));
                                                        }
                                                    });
                                        }
                                    });

                                    // sTrackFrom and the start stamp are set only after load() is
                                    // called, and the callbacks read them, so this relies on those
                                    // callbacks arriving after this method returns.
                                    AdTracker.adLoad("interstitial", "google", (String) getParamX(), sTrackFrom = (String) getParamY());
                                    sLoadStartTimeInMillis = SystemClock.elapsedRealtime();
                                }
                            }));
                });
    }

    /**
     * 展示插屏广告,只有在有缓存广告的时候才会展示，否则会返回错误
     *
     * @param activity 目标Activity
     * @return Observable<Boolean>
     */
    public static Observable show(Activity activity, String trackFrom) {
        // The cache check is taken when show is called; with no unshown ad the stream errors with
        // a JTException and nothing is shown.
        return cached()
                .map(aBoolean -> {
                    if (!aBoolean) {
                        throw Exceptions.propagate(new JTException("No cache ad, please preload first"));
                    }
                    return true;
                })
                .zipWith(Observable.just(new RxSource<>(activity, trackFrom)), (aBoolean, objectObjectRxHolderPair) -> objectObjectRxHolderPair)
                .doOnNext(rxParameter -> sTrackFrom = rxParameter.getParamY())
                .doOnNext(rxParameter -> sInterstitialAd.show(rxParameter.getParamX()))
                .doOnNext(objectRxParameter -> AdTracker.adShowOk("interstitial", "google", sPlacementId, objectRxParameter.getParamY(), SystemClock.elapsedRealtime() - sLoadOkTimeInMillis))
                .map(o -> true)
                .doOnNext(aBoolean -> {
                    // Marking it displayed makes cached() false, so the next preload requests a
                    // new ad instead of reusing this one.
                    sDisplayed = true;
                });
    }

    /**
     * 查询当前是否有可以展示的广告
     *
     * @return Observable<Boolean>
     */
    public static Observable<Boolean> cached() {
        // Computed at call time: an ad counts as cached only if one is held and it has not been
        // shown.
        return Observable.just(sInterstitialAd != null && !sDisplayed);
    }

    /**
     * 销毁广告资源
     */
    public static Observable<Boolean> destroy() {
        // With no ad, false is returned at once and nothing needs clearing.
        if (sInterstitialAd == null) {
            return Observable.just(false);
        }
        // The steps below run only when the returned observable is subscribed; they act on the ad
        // held at call time, detach its content callback and reset the displayed flag.
        return Observable.just(sInterstitialAd)
                .doOnNext(interstitialAd -> interstitialAd.setFullScreenContentCallback(null))
                .doOnNext(interstitialAd -> {
                    sInterstitialAd = null;
                })
                .doOnNext(interstitialAd -> sDisplayed = false)
                .map(interstitialAd -> true);
    }
}
