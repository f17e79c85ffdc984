/*
 * Maps a tier-2 tab native id to the load observable from AdmobNativeTabTier2Manager, passing the
 * app context and the trackFrom tag given at construction.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier2Manager

import io.reactivex.ObservableSource

internal class RxLoadNativeTabTier2Load(private val trackFrom: String) : io.reactivex.functions.Function<String, ObservableSource<Boolean>> {
    override fun apply(nativeTabTier2Id: String): ObservableSource<Boolean> =
        AdmobNativeTabTier2Manager.load(JTApp.sContext, nativeTabTier2Id, trackFrom)
}
