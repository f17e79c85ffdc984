package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.ads.admob.AdmobManager
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Turns admob availability into a signed point value for the native tab; negative points mean
 * tiers not loaded.
 */
class RxLoadNativeTabTierAdmob(
    private val trackFrom: String
) : (Boolean) -> ObservableSource<Int> {
    override fun invoke(hasAdmob: Boolean): ObservableSource<Int> {
        return if (hasAdmob) {
            // Tiers 1 to 3 each give their own result; an init error counts all three as not loaded.
            AdmobManager.initialize()
                .flatMap(RxLoadNativeTabTierSources(trackFrom)::invoke)
                .onErrorReturnItem(-0x111000)
        } else {
            // Points of all admob tiers, counted as not loaded
            Observable.just(-0x111000)
        }
    }
}
