/*
 * Rx function that ignores its Boolean input and loads the nativeTabTier4Id placement through
 * AdmobManager with the app context and trackFrom, passing on its Int results.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobManager
import io.reactivex.ObservableSource

class RxLoadNativeTabTierAdmobLoad(
    private val trackFrom: String
) : io.reactivex.functions.Function<Boolean, ObservableSource<Int>> {
    override fun apply(it: Boolean): ObservableSource<Int> {
        return AdmobManager.load(JTApp.sContext, JTAdTierManager.nativeTabTier4Id, trackFrom)
    }
}
