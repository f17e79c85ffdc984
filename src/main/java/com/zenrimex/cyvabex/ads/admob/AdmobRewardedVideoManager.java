/*
 * Loads and shows a single rewarded ad held in static fields. preload does nothing while an
 * unshown ad is held; otherwise it drops the old ad and starts one RewardedAd.load, which answers
 * every waiting subscriber with true or false. show requires a cached ad, wires up close and click
 * tracking, displays the ad and sets sDisplayed, so the next preload replaces it. preload must
 * succeed before show, and every load, load result, show, close and click is reported to
 * AdTracker.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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

public abstract class AdmobRewardedVideoManager extends AdmobManager {

    /**
     * Written by every preload caller that passes the cache and placement checks, even one that
     * only joins a load already running. show's tracking calls read it.
     */
    public static String sPlacementId;
    /**
     * True once the held ad has been shown; cached then treats the ad as absent, and destroy
     * resets the flag.
     */
    public static boolean sDisplayed;
    public static RewardedAd sRewardedAd;
    /**
     * Taken right after the load call so the callbacks can report load duration;
     * sLoadOkTimeInMillis is used by show to report the time from load to show.
     */
    public static long sLoadStartTimeInMillis;
    public static long sLoadOkTimeInMillis;

    /**
     * Subscribers waiting for the running load; the first one starts RewardedAd.load, and both
     * callbacks answer all of them before emptying the list.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = new ArrayList<>();

    /**
     * A failed load is reported as false rather than as an error; only an empty placement id
     * errors. For example, while an unshown ad is held, preload emits true without loading or
     * touching sPlacementId.
     */
    public static Observable preload(Context context, String placementId, String trackFrom) {
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, trackFrom)))
                .zipWith(cached(), (rxParameter1, result) -> new RxParameter<>(new RxParameter<>(rxParameter1.getParamX(), result), rxParameter1.getParamY()))
                .flatMap(rxParameter1 -> {
                    if (rxParameter1.getParamX().getParamY()) {
                        return Observable.just(true);
                    }

                    if (TextUtils.isEmpty(rxParameter1.getParamY().getParamX())) {
                        return Observable.error(new JTException("empty placement id"));
                    }

                    // destroy emits false when no ad is held and true after clearing one; either
                    // item lets the chain continue, so its value is ignored.
                    return destroy()
                            .zipWith(Observable.just(rxParameter1), (aBoolean, parameterRxParameter1) -> parameterRxParameter1)
                            .doOnNext(rxParameter2 -> sPlacementId = rxParameter2.getParamY().getParamX())
                            .flatMap(rxParameter2 -> Observable.create(new RxObservableOnSubscribe(rxParameter2.getParamX().getParamX(), rxParameter2.getParamY().getParamX(), rxParameter2.getParamY().getParamY()) {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter emitter) {
                                    sEmitterList.add(emitter);
                                    // A load is already running; this emitter is notified when it finishes
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }

                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    // The ad unit id comes from getGoogleId for the "video" type
                                    // and the placement id given to this subscriber.
                                    RewardedAd.load(getContext(), AdmobManager.getGoogleId("video", (String) getParamX()), adRequest, new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                            // sRewardedAd is stored before the waiters are
                                            // notified, so a waiter's cached() already sees the
                                            // new ad when it receives true.
                                            Observable.just(true)
                                                    .doOnNext(aBoolean -> sRewardedAd = rewardedAd)
                                                    .doOnNext(aBoolean -> AdTracker.adLoadOk("video", "google", (String) getParamX(), (String) getParamY(), SystemClock.elapsedRealtime() - sLoadStartTimeInMillis))
                                                    .doOnNext(aBoolean -> sLoadOkTimeInMillis = SystemClock.elapsedRealtime())
                                                    .flatMap(aBoolean -> Observable.fromIterable(sEmitterList))
                                                    .doOnNext(anObject -> anObject.onNext(true))
                                                    .doOnNext(anObject -> anObject.onComplete())
                                                    .doFinally(sEmitterList::clear)
                                                    .subscribe();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                            // The failure is tracked with the SDK's error code and
                                            // message, then every waiter gets false and completes.
                                            Observable.just(true)
                                                    .doOnNext(aBoolean -> AdTracker.adLoadFailed("video", "google", (String) getParamX(), (String) getParamY(), SystemClock.elapsedRealtime() - sLoadStartTimeInMillis, adError.getCode(), adError.getMessage()))
                                                    .flatMap(aBoolean -> Observable.fromIterable(sEmitterList))
                                                    .doOnNext(anObject -> anObject.onNext(false))
                                                    .doOnNext(anObject -> anObject.onComplete())
                                                    .doFinally(sEmitterList::clear)
                                                    .subscribe();
                                        }
                                    });

                                    // The start time is taken after RewardedAd.load returns, and
                                    // the callbacks measure the load time from it.
                                    AdTracker.adLoad("video", "google", (String) getParamX(), (String) getParamY());
                                    sLoadStartTimeInMillis = SystemClock.elapsedRealtime();
                                }
                            }));
                });
    }

    /**
     * Fails with JTException when no unshown ad is held. The stream emits true right after show is
     * called, not when the ad closes. Show latency is measured from the end of loading, and
     * setting sDisplayed makes cached false so the next preload loads a fresh ad.
     */
    public static Observable show(Activity activity, String trackFrom) {
        return cached()
                .map(result -> {
                    if (!result) {
                        throw Exceptions.propagate(new JTException("No cache ad, please preload first"));
                    }

                    return true;
                })
                .zipWith(Observable.just(activity), (aBoolean, activity1) -> activity1)
                .doOnNext(activity1 -> sRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdTracker.adClose("video", "google", sPlacementId, trackFrom);
                    }

                    @Override
                    public void onAdClicked() {
                        AdTracker.adClick("video", "google", sPlacementId, trackFrom);
                    }
                }))
                .doOnNext(activity1 -> sRewardedAd.show(activity1, new AdmobRewardedVideoListener(trackFrom)))
                .zipWith(Observable.just(trackFrom), (aBoolean, s) -> new RxSource<>(aBoolean, s))
                .doOnNext(aBooleanStringRxSource -> AdTracker.adShowOk("video", "google", sPlacementId, aBooleanStringRxSource.getParamY(), SystemClock.elapsedRealtime() - sLoadOkTimeInMillis))
                .doOnNext(aBooleanStringRxSource -> sDisplayed = true)
                .map(aBooleanStringRxSource -> true);
    }

    public static Observable<Boolean> cached() {
        return Observable.just(sRewardedAd != null && !sDisplayed);
    }

    /**
     * The null check runs when destroy is called, but removing the callback and resetting the
     * fields happen only when the stream is subscribed.
     */
    public static Observable<Boolean> destroy() {
        if (sRewardedAd == null) {
            return Observable.just(false);
        }

        return Observable.just(sRewardedAd)
                .doOnNext(rewardedAd -> rewardedAd.setFullScreenContentCallback(null))
                .doOnNext(rewardedAd -> sRewardedAd = null)
                .doOnNext(rewardedAd -> sDisplayed = false)
                .map(rewardedAd -> true);
    }
}
