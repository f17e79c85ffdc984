/*
 * Holds one AdMob interstitial ad in static fields shared by every caller of this class, loads it
 * on demand and shows it once. preload emits true at once when an unshown ad is held; otherwise
 * its Observable lets all subscribers share one load, started by the first and answered by the
 * load callback. show attaches full-screen callbacks that forward display, dismissal and show
 * failure to the caller's listener and drop the ad after it closes. Since show needs a loaded ad,
 * callers wait for preload's true or check isCached first, and each step is reported to AdTracker.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.ads.JTInterstitialAdShowListener;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdmobInterstitialTier1Manager extends AdmobManager {

    /**
     * Set by show once the held ad is handed to the SDK; preload and destroy reset it to false.
     */
    public static boolean sDisplayed;
    /**
     * The latest loaded ad or null; a shown ad stays here until its close, destroy or the next
     * preload clears it.
     */
    public static InterstitialAd sInterstitialAd;
    /**
     * elapsedRealtime when the current load began, the base for the load durations sent to
     * AdTracker.
     */
    public static long sLoadStartTimeMs;
    /**
     * Resolved ad unit id and caller tag of the latest load; tracking calls read them when they
     * run, and show overwrites the tag.
     */
    public static String sPlacementId;
    public static String sTrackFrom;
    /**
     * Emitters of subscribers waiting on the load in flight, emptied once that load succeeds or
     * fails.
     */
    public static final List sEmitterList = new ArrayList();

    public static Observable preload(String id, String trackFrom) {
        // A held, unshown ad means no load is needed, so state is left untouched and true is
        // emitted at once.
        if (isCached()) {
            return Observable.just(true);
        }
        // TextUtils.isEmpty also catches null, and this check runs before any state is reset.
        if (TextUtils.isEmpty(id)) {
            return Observable.error(new JTException("empty placement id"));
        }
        // This is reached only when no unshown ad is held, so it drops an already shown ad, or
        // nothing, before a new load. A shown ad keeps its callback, so its close still reaches
        // the listener.
        sInterstitialAd = null;
        sDisplayed = false;
        return Observable.create(new RxObservableOnSubscribe(id, trackFrom) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // Only the first waiting subscriber starts the load; the others wait for its result
                sEmitterList.add(emitter);
                if (sEmitterList.size() > 1) {
                    return;
                }
                // Stored in static fields because the load callbacks and every tracking call read
                // them from there.
                sPlacementId = getGoogleId("interstitial", (String) getParamX());
                sTrackFrom = (String) getParamY();
                InterstitialAd.load(JTApp.sContext, sPlacementId,
                        new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // Stored before the waiters are told, so a waiter that calls
                                // isCached or show from onNext finds the ad.
                                sInterstitialAd = interstitialAd;
                                // The duration runs from sLoadStartTimeMs, so a load started at
                                // 10000 ms and finished at 12500 ms reports 2500.
                                AdTracker.adLoadSuccess("interstitial", "google", sPlacementId,
                                        sTrackFrom, SystemClock.elapsedRealtime() - sLoadStartTimeMs);
                                Iterator iterator = sEmitterList.iterator();
                                while (iterator.hasNext()) {
                                    ObservableEmitter<Boolean> nextEmitter  =
                                            (ObservableEmitter<Boolean>) iterator.next();
                                    // A waiter that disposed while waiting is skipped; a live one
                                    // gets true, then onComplete unless it disposed inside onNext.
                                    if (nextEmitter.isDisposed()) {
                                        continue;
                                    }
                                    nextEmitter.onNext(true);
                                    if (!nextEmitter.isDisposed()) {
                                        nextEmitter.onComplete();
                                    }
                                }
                                sEmitterList.clear();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                AdTracker.adLoadFailed("interstitial", "google", sPlacementId,
                                        loadAdError.getCode(), sTrackFrom,
                                        SystemClock.elapsedRealtime() - sLoadStartTimeMs);
                                // Pairs one copy of the error with each waiter, so three waiters
                                // give three pairs. With no waiters nothing is emitted. A copy is
                                // answered and the list is emptied first, so a waiter that loads
                                // again from its error callback starts a new load.
                                List emitters = new ArrayList(sEmitterList);
                                sEmitterList.clear();
                                Observable.just(loadAdError)
                                        .repeat(emitters.size())
                                        .zipWith(Observable.fromIterable(emitters),
                                                (error, itemEmitter) -> new RxSource(itemEmitter, error))
                                        .filter(source -> !((ObservableEmitter) ((RxSource) source).getParamX())
                                                .isDisposed())
                                        .doOnNext(source -> ((ObservableEmitter) ((RxSource) source).getParamX())
                                                .onError(new JTException(((LoadAdError) ((RxSource) source)
                                                        .getParamY()).getMessage())))
                                        .subscribe();
                            }
                        });
                AdTracker.adLoad("interstitial", "google", sPlacementId, sTrackFrom);
                sLoadStartTimeMs = SystemClock.elapsedRealtime();
            }
        });
    }

    /**
     * The held ad must be non-null, since the callback is set on it directly; with no loaded ad
     * this throws NullPointerException.
     */
    public static void show(Activity activity, String trackFrom, JTInterstitialAdShowListener listener) {
        sTrackFrom = trackFrom;
        InterstitialAd shownAd = sInterstitialAd;
        sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdTracker.adCloseSuccess("interstitial", "google", sPlacementId, sTrackFrom);
                listener.onDismiss();
                // Dropping the ad after a dismissal or a failed show lets the next preload load a
                // new one. An ad loaded by a preload while this one was on screen is kept.
                if (sInterstitialAd == shownAd) destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                listener.onError(adError.getMessage());
                if (sInterstitialAd == shownAd) destroy();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                listener.onDisplay();
                AdTracker.adDisplay("interstitial", "google", sPlacementId, sTrackFrom);
            }
        });
        sInterstitialAd.show(activity);
        // Marking it displayed makes isCached false, so a later preload loads a replacement
        // instead of answering true.
        sDisplayed = true;
    }

    public static boolean isCached() {
        // No ad gives false, a loaded unshown ad true, and a shown ad false even before it is
        // dismissed.
        return sInterstitialAd != null && !sDisplayed;
    }

    public static void destroy() {
        if (sInterstitialAd != null) {
            // Clearing the callback first stops a later close of this ad from reaching the
            // listener or tracker; with no ad held nothing happens.
            sInterstitialAd.setFullScreenContentCallback(null);
            sInterstitialAd = null;
            sDisplayed = false;
        }
    }

}
