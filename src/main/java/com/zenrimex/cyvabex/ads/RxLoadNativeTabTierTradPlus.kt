/*
 * Gives the points of the TradPlus tier: when TradPlus is present it initializes the SDK, loads
 * tier 4 and maps the outcome to 256 or -256, with any init or load error counted as a failed
 * load.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusManager
import io.reactivex.Observable
import io.reactivex.ObservableSource

class RxLoadNativeTabTierTradPlus(
    private val trackFrom: String
) : (Boolean) -> ObservableSource<Int> {
    override fun invoke(hasTradPlus: Boolean): ObservableSource<Int> {
        return if (hasTradPlus) {
            JTTradPlusManager.initialize()
                .flatMap(RxLoadNativeTabTierTradPlusLoad(trackFrom))
                .onErrorReturnItem(false)
                .map(RxLoadNativeTabTierResult)
        } else {
            // Points of the tradplus tier, counted as not loaded
            Observable.just(-256)
        }
    }
}
