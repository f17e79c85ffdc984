package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeTabTier4Manager
import io.reactivex.ObservableSource

class RxLoadNativeTabTierTradPlusLoad(
    private val trackFrom: String
) : (Boolean) -> ObservableSource<Boolean> {
    /**
     * The initialize result is ignored; this always loads the native tab tier 4 placement.
     */
    override fun invoke(it: Boolean): ObservableSource<Boolean> {
        return JTTradPlusNativeTabTier4Manager.load(JTApp.sContext, JTAdTierManager.nativeTabTier4Id, trackFrom)
    }
}
