/*
 * Loads native and interstitial ads in ranked tiers served by two ad SDKs, AdMob and TradPlus. For
 * the native launch and tab slots, all tiers start loading at once. The result settles as soon as
 * a loaded tier outranks every tier still pending; on a timeout it falls back to whether anything
 * loaded at all. Interstitials are preloaded in parallel with their failures swallowed, then shown
 * from the highest cached tier first. Ad unit ids are read from JTConfigManager once, when the
 * companion object is initialized, and all state here is shared static state.
 */
package com.zenrimex.cyvabex.ads

import android.annotation.SuppressLint
import android.app.Activity
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialTier1Manager
import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialTier2Manager
import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialTier3Manager
import com.zenrimex.cyvabex.ads.admob.AdmobManager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier1Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier2Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier3Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier4Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier5Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier1Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier2Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier3Manager
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusInterstitialTier4Manager
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusManager
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeLaunchTier6Manager
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeTabTier4Manager
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.vip.requestAd
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds only companion members, so every call goes through JTAdTierManager.Companion.
 */
abstract class JTAdTierManager {

    companion object {

        /**
         * Launch tiers 1 to 5 use AdMob and tier 6 uses TradPlus, and an empty id disables that
         * tier. Each value is captured once at companion init, so later config changes are not
         * seen here.
         */
        private val nativeLaunchTier1Id = JTConfigManager.getAdmobLaunchTier1Id()

        private val nativeLaunchTier2Id = JTConfigManager.getAdmobLaunchTier2Id()

        private val nativeLaunchTier3Id = JTConfigManager.getAdmobLaunchTier3Id()

        private val nativeLaunchTier4Id = JTConfigManager.getAdmobLaunchTier4Id()

        private val nativeLaunchTier5Id = JTConfigManager.getAdmobLaunchTier5Id()

        private val nativeLaunchTier6Id = JTConfigManager.getTradPlusLaunchTier6Id()

        /**
         * Tab ids follow the same scheme: tiers 1 to 3 on AdMob, tier 4 on TradPlus.
         */
        private val nativeTabTier1Id = JTConfigManager.getAdmobTabTier1Id()

        private val nativeTabTier2Id = JTConfigManager.getAdmobTabTier2Id()

        private val nativeTabTier3Id = JTConfigManager.getAdmobTabTier3Id()

        private val nativeTabTier4Id = JTConfigManager.getTradPlusTabTier4Id()

        /**
         * Emits one true when the launch slot has a usable ad, or errors if none loaded. Loads
         * start only when the result is subscribed, and each new subscription starts them again.
         */
        fun rxLoadNativeLaunchTier(trackFrom: String, timeoutMillis: Long): Observable<Boolean> {
            val hasTier1To5 = nativeLaunchTier1Id.isNotEmpty() || nativeLaunchTier2Id.isNotEmpty() ||
                    nativeLaunchTier3Id.isNotEmpty() || nativeLaunchTier4Id.isNotEmpty() ||
                    nativeLaunchTier5Id.isNotEmpty()
            val hasTier6 = nativeLaunchTier6Id.isNotEmpty()
            // Fails fast only when every id is empty. Otherwise every tier, empty ones included,
            // must still report a result so that its point leaves the pending sum.
            if (!hasTier1To5 && !hasTier6) {
                return Observable.error(JTException("no any valid launch tier id"))
            }
            // Each tier owns one hex digit, a higher tier a higher digit; a loaded tier
            // is taken once its point outweighs all tiers that are still pending
            val adLoadPoint = AtomicInteger(0)
            // Pending starts at 0x111111, one digit per tier from 1 to 6. If tier 6 loads first,
            // ok is 0x1 against pending 0x111110, so nothing is emitted. Once tiers 1 to 5 have
            // all failed, pending drops to 0 and 0x1 wins.
            adLoadPoint.addAndGet(0x100000)
            adLoadPoint.addAndGet(0x10000)
            adLoadPoint.addAndGet(0x1000)
            adLoadPoint.addAndGet(0x100)
            adLoadPoint.addAndGet(0x10)
            adLoadPoint.addAndGet(0x1)
            // Holds the sum of the points of tiers that actually loaded. It is also read after a
            // timeout or error to decide whether to succeed anyway.
            val adLoadOkPoint = AtomicInteger(0)
            return Observable.merge(
                Observable.just(hasTier1To5).flatMap { valid ->
                    (if (valid) AdmobManager.initialize() else Observable.just(false)).flatMap {
                        // Runs after AdMob initialize() emits, or right away with false when no
                        // AdMob id is set. In that case the empty-id checks below fail each tier,
                        // so its point is still reported as not loaded. The five loads run
                        // concurrently under mergeArray.
                        Observable.mergeArray(
                            Observable.just(nativeLaunchTier1Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        // Turns an empty id into an error that skips the load.
                                        // onErrorReturnItem then maps it, like any load failure,
                                        // to this tier's point paired with false.
                                        throw Exceptions.propagate(JTException("native launch tier1 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeLaunchTier1Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x100000 to true }
                                .onErrorReturnItem(0x100000 to false),
                            Observable.just(nativeLaunchTier2Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native launch tier2 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeLaunchTier2Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x10000 to true }
                                .onErrorReturnItem(0x10000 to false),
                            Observable.just(nativeLaunchTier3Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native launch tier3 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeLaunchTier3Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x1000 to true }
                                .onErrorReturnItem(0x1000 to false),
                            Observable.just(nativeLaunchTier4Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native launch tier4 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeLaunchTier4Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x100 to true }
                                .onErrorReturnItem(0x100 to false),
                            Observable.just(nativeLaunchTier5Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native launch tier5 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeLaunchTier5Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x10 to true }
                                .onErrorReturnItem(0x10 to false)
                        )
                    }
                },
                Observable.just(hasTier6).flatMap { valid ->
                    (if (valid) JTTradPlusManager.initialize() else Observable.just(false)).flatMap {
                        // Runs alongside the AdMob branch, gated on TradPlus initialize(), and
                        // reports 0x1 the same way, including when its id is empty.
                        Observable.just(nativeLaunchTier6Id)
                            .map { id ->
                                if (id.isEmpty()) {
                                    throw Exceptions.propagate(JTException("native launch tier6 is empty"))
                                }
                                id
                            }
                            .flatMap { id -> JTTradPlusNativeLaunchTier6Manager.load(JTApp.sContext, id, trackFrom) }
                            .map { 0x1 to true }
                            .onErrorReturnItem(0x1 to false)
                    }
                }
            ).doOnNext { (point, loaded) ->
                adLoadPoint.addAndGet(-point)
                // Every result, success or failure, removes its point from pending, and only
                // successes add to ok. The filter below compares ok with pending, and firstOrError
                // keeps just the first item that passes. That item ends the stream and disposes
                // the loads still running.
                if (loaded) {
                    adLoadOkPoint.addAndGet(point)
                }
            }
                .filter { adLoadOkPoint.get() > adLoadPoint.get() }
                .map { true }
                .firstOrError().toObservable()
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .onErrorResumeNext { throwable: Throwable ->
                    if (adLoadOkPoint.get() > 0) {
                        // Reached on a timeout, on an initialize() error, or when all loads end
                        // without passing the filter. If any tier loaded, a lower one is accepted
                        // instead of failing. For example, only tier 3 may have loaded while tier
                        // 1 was still pending at the deadline. This step sits after observeOn, so
                        // either outcome arrives on the main thread.
                        Observable.just(true)
                    } else {
                        Observable.error<Boolean>(throwable)
                    }
                }
        }

        /**
         * Runs the same race as the launch version over four tiers: AdMob tab tiers 1 to 3 and
         * TradPlus tier 4.
         */
        @SuppressLint("CheckResult")
        fun rxLoadNativeTabTier(trackFrom: String, timeoutMillis: Long): Observable<Boolean> {
            val hasTier1To3 = nativeTabTier1Id.isNotEmpty() || nativeTabTier2Id.isNotEmpty() ||
                    nativeTabTier3Id.isNotEmpty()
            val hasTier4 = nativeTabTier4Id.isNotEmpty()
            if (!hasTier1To3 && !hasTier4) {
                return Observable.error(JTException("no any valid launch tier id"))
            }
            // Each tier owns one hex digit, a higher tier a higher digit; a loaded tier
            // is taken once its point outweighs all tiers that are still pending
            val adLoadPoint = AtomicInteger(0)
            // Pending starts at 0x111100, with tiers taking 0x100000 down to 0x100 and the low two
            // digits staying zero. For example, tier 4 loading alone after tiers 1 to 3 fail gives
            // ok 0x100 over pending 0, so true is emitted.
            adLoadPoint.addAndGet(0x100000)
            adLoadPoint.addAndGet(0x10000)
            adLoadPoint.addAndGet(0x1000)
            adLoadPoint.addAndGet(0x100)
            val adLoadOkPoint = AtomicInteger(0)
            return Observable.merge(
                Observable.just(hasTier1To3).flatMap { valid ->
                    (if (valid) AdmobManager.initialize() else Observable.just(false)).flatMap {
                        // The three AdMob tab loads run concurrently. With no AdMob id set, each
                        // one fails its empty-id check and reports its point as not loaded.
                        Observable.mergeArray(
                            Observable.just(nativeTabTier1Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        // As in the launch version, an empty id becomes an error
                                        // that onErrorReturnItem maps to this tier's point paired
                                        // with false.
                                        throw Exceptions.propagate(JTException("native tab tier1 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeTabTier1Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x100000 to true }
                                .onErrorReturnItem(0x100000 to false),
                            Observable.just(nativeTabTier2Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native tab tier2 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeTabTier2Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x10000 to true }
                                .onErrorReturnItem(0x10000 to false),
                            Observable.just(nativeTabTier3Id)
                                .map { id ->
                                    if (id.isEmpty()) {
                                        throw Exceptions.propagate(JTException("native tab tier3 is empty"))
                                    }
                                    id
                                }
                                .flatMap { id -> AdmobNativeTabTier3Manager.load(JTApp.sContext, id, trackFrom) }
                                .map { 0x1000 to true }
                                .onErrorReturnItem(0x1000 to false)
                        )
                    }
                },
                Observable.just(hasTier4).flatMap { valid ->
                    (if (valid) JTTradPlusManager.initialize() else Observable.just(false)).flatMap {
                        // Runs the TradPlus tier 4 load after TradPlus initialize() and reports
                        // 0x100, paired with false if the id is empty or the load fails.
                        Observable.just(nativeTabTier4Id)
                            .map { id ->
                                if (id.isEmpty()) {
                                    throw Exceptions.propagate(JTException("native tab tier4 is empty"))
                                }
                                id
                            }
                            .flatMap { id -> JTTradPlusNativeTabTier4Manager.load(JTApp.sContext, id, trackFrom) }
                            .map { 0x100 to true }
                            .onErrorReturnItem(0x100 to false)
                    }
                }
            )
                .doOnNext { (point, loaded) ->
                    adLoadPoint.addAndGet(-point)
                    // Subtracts every finished tier from pending and credits only loaded tiers to
                    // ok, so the filter passes once a loaded tier outweighs all tiers still
                    // running.
                    if (loaded) {
                        adLoadOkPoint.addAndGet(point)
                    }
                }
                .filter { adLoadOkPoint.get() > adLoadPoint.get() }
                .map { true }
                .firstOrError().toObservable()
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .onErrorResumeNext { throwable: Throwable ->
                    if (adLoadOkPoint.get() > 0) {
                        // Reached on a timeout or error. Any loaded tab tier counts as success
                        // even if a higher tier never finished, and otherwise the original error,
                        // such as the timeout, is passed on.
                        Observable.just(true)
                    } else {
                        Observable.error<Boolean>(throwable)
                    }
                }
        }

        /**
         * Interstitial tiers 1 to 3 use AdMob and tier 4 uses TradPlus, and each id is captured
         * once at companion init like the native ids.
         */
        private val interstitialTier1Id = JTConfigManager.getAdmobInterstitialTier1Id()

        private val interstitialTier2Id = JTConfigManager.getAdmobInterstitialTier2Id()

        private val interstitialTier3Id = JTConfigManager.getAdmobInterstitialTier3Id()

        private val interstitialTier4Id = JTConfigManager.getTradPlusInterstitialTier4Id()

        /**
         * Computed once at companion init. It is true only if the "showCallInterstitialAds" config
         * flag, defaulting to false, is set and requestAd() also returns true.
         */
        val showCallInterstitialAd =
            JTConfigManager.getBoolByKey("showCallInterstitialAds", false) && requestAd()

        var isInterstitialTierAdShowing = false

        /**
         * True when any of the four tiers has an ad ready. showInterstitialTier makes the same
         * checks in the same order, so both decide from the same cached state.
         */
        fun isInterstitialTierAdCached(): Boolean {
            return AdmobInterstitialTier1Manager.isCached() || AdmobInterstitialTier2Manager.isCached() ||
                    AdmobInterstitialTier3Manager.isCached() || JTTradPlusInterstitialTier4Manager.cached
        }

        /**
         * Fire-and-forget: the Disposable is dropped, hence the CheckResult suppression. Each
         * tier's preload error becomes false, so one failing tier does not cut off the others in
         * the merge.
         */
        @SuppressLint("CheckResult")
        fun preloadInterstitialTier(trackFrom: String) {
            Observable.merge(
                AdmobManager.initialize().flatMap {
                    Observable.merge(
                        AdmobInterstitialTier1Manager.preload(interstitialTier1Id, trackFrom).onErrorReturnItem(false),
                        AdmobInterstitialTier2Manager.preload(interstitialTier2Id, trackFrom).onErrorReturnItem(false),
                        AdmobInterstitialTier3Manager.preload(interstitialTier3Id, trackFrom).onErrorReturnItem(false)
                    )
                },
                JTTradPlusManager.initialize().flatMap {
                    // Preloads the TradPlus tier into the cache that the cached flag reports on,
                    // with its errors mapped to false like the AdMob tiers.
                    JTTradPlusInterstitialTier4Manager.preload(interstitialTier4Id, trackFrom).onErrorReturnItem(false)
                }
            )
                .subscribe()
        }

        /**
         * Shows from the highest cached tier, tier 1 before tier 4, handing the activity and
         * listener to that tier's manager and returning true right away. A false result means no
         * tier was cached and the listener was never passed on.
         */
        fun showInterstitialTier(activity: Activity, trackFrom: String, listener: JTInterstitialAdShowListener): Boolean {
            if (AdmobInterstitialTier1Manager.isCached()) {
                AdmobInterstitialTier1Manager.show(activity, trackFrom, listener)
                return true
            }
            if (AdmobInterstitialTier2Manager.isCached()) {
                AdmobInterstitialTier2Manager.show(activity, trackFrom, listener)
                return true
            }
            if (AdmobInterstitialTier3Manager.isCached()) {
                AdmobInterstitialTier3Manager.show(activity, trackFrom, listener)
                return true
            }
            if (JTTradPlusInterstitialTier4Manager.cached) {
                JTTradPlusInterstitialTier4Manager.show(activity, trackFrom, listener)
                return true
            }
            return false
        }

    }

}
