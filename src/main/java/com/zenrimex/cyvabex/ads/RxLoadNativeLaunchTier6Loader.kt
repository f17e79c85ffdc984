/*
 * Ignores the incoming flag and returns the tier-6 launch native load from
 * JTTradPlusNativeLaunchTier6Manager, passing the app context, JTAdTierManager.nativeLaunchTier6Id
 * and the trackFrom tag.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeLaunchTier6Manager

import io.reactivex.ObservableSource

internal class RxLoadNativeLaunchTier6Loader(private val trackFrom: String) : io.reactivex.functions.Function<Boolean, ObservableSource<Boolean>> {
    override fun apply(it: Boolean): ObservableSource<Boolean> = JTTradPlusNativeLaunchTier6Manager.load(
        JTApp.sContext, JTAdTierManager.nativeLaunchTier6Id, trackFrom
    )
}
