/*
 * Loads one TradPlus interstitial, keeps it until it is shown or dropped, and reports each stage
 * to AdTracker. Subscribers to preload that arrive during a load share its outcome through the
 * emitter list, and a successful load stores the ad for show. destroy drops the ad, so cached
 * turns false and the next preload loads again.
 */
package com.zenrimex.cyvabex.ads.tradplus

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.AdTracker
import com.zenrimex.cyvabex.ads.JTInterstitialAdShowListener
import com.zenrimex.cyvabex.exception.JTException
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

object JTTradPlusInterstitialTier4Manager : JTTradPlusManager() {
    @SuppressLint("StaticFieldLeak")
    private var tPInterstitial: TPInterstitial? = null
    private var placementId: String? = null

    /**
     * True only when an ad is stored and the SDK reports it ready to show.
     */
    val cached: Boolean
        get() = tPInterstitial?.isReady == true
    private var trackFrom: String? = null
    private var loadStartTimeMs: Long = 0
    /**
     * Time of the last successful load; show reports its delays from it, e.g. loaded at 10000 ms
     * and shown at 25000 ms gives 15000.
     */
    private var loadOkTimeInMs: Long = 0
    /**
     * Emitters waiting on the running load; the load callbacks serve them and then empty the list,
     * so a non-empty list means a load is in flight.
     */
    private val emitterList: MutableList<ObservableEmitter<*>> = mutableListOf()

    fun preload(placementId: String, trackFrom: String): Observable<Boolean> {
        if (cached) return Observable.just(true)
        if (placementId.isEmpty()) return Observable.error(JTException("empty placement id"))

        // Drops a stored ad that is not ready; an in-flight load is held only in a local variable,
        // so it keeps running.
        destroy()

        return Observable.create { e ->
            emitterList.add(e)

            // A load is already running, the emitter is served by its callbacks
            if (emitterList.size > 1) return@create

            JTTradPlusInterstitialTier4Manager.placementId = placementId
            JTTradPlusInterstitialTier4Manager.trackFrom = trackFrom
            val interstitial = TPInterstitial(JTApp.sContext, placementId)
            interstitial.setAdListener(object : InterstitialAdListener {
                // The cast holds because preload only adds emitters of Boolean observables.
                @Suppress("UNCHECKED_CAST")
                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                    tPInterstitial = interstitial
                    loadOkTimeInMs = SystemClock.elapsedRealtime()
                    AdTracker.adLoadOk(
                        "interstitial",
                        "tradplus", placementId, trackFrom,
                        loadOkTimeInMs - loadStartTimeMs
                    )

                    // Every waiting subscriber gets true, and clearing the list lets the next
                    // preload start a fresh load.
                    emitterList.forEach { (it as ObservableEmitter<Boolean>).onNext(true) }
                    emitterList.clear()
                }

                override fun onAdFailed(error: TPAdError?) {
                    AdTracker.adLoadFail(
                        "interstitial",
                        "tradplus", placementId, trackFrom,
                        SystemClock.elapsedRealtime() - loadStartTimeMs, error?.errorCode
                    )

                    // A failure errors all waiting subscribers with the SDK message and stores no
                    // ad.
                    emitterList.forEach { it.onError(JTException(error?.errorMsg)) }
                    emitterList.clear()
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdVideoError(tpAdInfo: TPAdInfo?, error: TPAdError?) {
                }

                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                }
            })
            interstitial.loadAd()
            AdTracker.adLoad("interstitial", "tradplus", placementId, trackFrom)
            // Both load callbacks measure their reported delay from this time.
            loadStartTimeMs = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Needs a successful load with no destroy since, otherwise the non-null assertion throws.
     */
    fun show(activity: Activity, trackFrom: String, listener: JTInterstitialAdShowListener) {
        JTTradPlusInterstitialTier4Manager.trackFrom = trackFrom
        tPInterstitial!!.let { it ->
            it.setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdFailed(error: TPAdError?) {
                }

                override fun onAdVideoError(tpAdInfo: TPAdInfo?, error: TPAdError?) {
                    // A playback error drops the ad and reports a show failure with the time since
                    // it loaded.
                    destroy()
                    AdTracker.adShowFail(
                        "interstitial",
                        "tradplus", placementId, trackFrom,
                        SystemClock.elapsedRealtime() - loadOkTimeInMs, error?.errorCode
                    )
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                    // Closing drops the ad, so the next preload loads a new one.
                    destroy()
                }

                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                }

                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                }
            })
            it.showAd(activity, null)
        }
        // Success is reported and the listener told as soon as showAd is called, not from an SDK
        // callback.
        AdTracker.adShowOk(
            "interstitial",
            "tradplus", placementId, trackFrom,
            SystemClock.elapsedRealtime() - loadOkTimeInMs
        )
        listener.onAdShowedOk()
    }

    fun destroy() {
        // Clearing the listener first keeps the released ad from calling into this object.
        tPInterstitial?.setAdListener(null)
        tPInterstitial = null
    }
}
