/*
 * Chooses the tier-6 launch path by the hasTradPlus flag and yields a weighted result, 1 on
 * success or -1 on failure.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusManager

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class RxLoadNativeLaunchTierHasTradPlus(private val trackFrom: String) : Function1<Boolean, ObservableSource<Int>> {
    override fun invoke(hasTradPlus: Boolean): ObservableSource<Int> = if (hasTradPlus) {
        // Any error from initialize or the load becomes false, so the stream ends with -1 instead
        // of failing.
        JTTradPlusManager.initialize()
            .flatMap(RxLoadNativeLaunchTier6Loader(trackFrom))
            .onErrorReturnItem(false)
            .map(RxLoadNativeLaunchTierResult)
    } else {
        // A skipped load reports -1, the same value as a failed one.
        Observable.just(-1)
    }
}
