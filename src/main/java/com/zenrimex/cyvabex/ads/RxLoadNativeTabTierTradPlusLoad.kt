/*
 * Rx function that ignores its Boolean input and loads the nativeTabTier4Id placement through
 * JTTradPlusNativeTabTier4Manager with the app context and trackFrom, returning that manager's
 * Boolean stream.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeTabTier4Manager
import io.reactivex.ObservableSource

class RxLoadNativeTabTierTradPlusLoad(
    private val trackFrom: String
) : io.reactivex.functions.Function<Boolean, ObservableSource<Boolean>> {
    override fun apply(it: Boolean): ObservableSource<Boolean> {
        return JTTradPlusNativeTabTier4Manager.load(JTApp.sContext, JTAdTierManager.nativeTabTier4Id, trackFrom)
    }
}
