/*
 * Maps a tier-3 tab native id to the load observable from AdmobNativeTabTier3Manager, passing the
 * app context and the trackFrom tag given at construction.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobNativeTabTier3Manager

import io.reactivex.ObservableSource

internal class RxLoadNativeTabTier3Load(private val trackFrom: String) : io.reactivex.functions.Function<String, ObservableSource<Boolean>> {
    override fun apply(nativeTabTier3Id: String): ObservableSource<Boolean> =
        AdmobNativeTabTier3Manager.load(JTApp.sContext, nativeTabTier3Id, trackFrom)
}
