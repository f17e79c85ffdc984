/*
 * Maps a tier-1 tab native id to the load observable from AdmobNativeTabTier1Manager, passing the
 * app context and the trackFrom tag given at construction.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier1Manager

import io.reactivex.ObservableSource

internal class RxLoadNativeTabTier1Load(private val trackFrom: String) : io.reactivex.functions.Function<String, ObservableSource<Boolean>> {
    override fun apply(nativeTabTier1Id: String): ObservableSource<Boolean> =
        AdmobNativeTabTier1Manager.load(JTApp.sContext, nativeTabTier1Id, trackFrom)
}
