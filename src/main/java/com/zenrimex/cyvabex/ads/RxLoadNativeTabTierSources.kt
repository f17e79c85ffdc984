/*
 * Builds the tab-tier result stream: each tier reads its id from JTAdTierManager when invoked,
 * rejects an empty id, loads with trackFrom and emits its signed weight.
 */
package com.zenrimex.cyvabex.ads

import io.reactivex.Observable
import io.reactivex.ObservableSource

// Loads the three tab tiers in parallel; each emits its weighted result.
internal class RxLoadNativeTabTierSources(private val trackFrom: String) : Function1<Boolean, ObservableSource<Int>> {
    /**
     * The flag is ignored; each branch turns its own error into false, so a failing tier still
     * emits its negative weight without ending the merged stream, e.g. an empty tier-2 id yields
     * -0x10000.
     */
    override fun invoke(it: Boolean): ObservableSource<Int> = Observable.mergeArray(
        Observable.just(JTAdTierManager.nativeTabTier1Id)
            .map(RxLoadNativeTabTierCheckTier1Id)
            .flatMap(RxLoadNativeTabTier1Load(trackFrom))
            .onErrorReturnItem(false)
            .map(RxLoadNativeTabTier1Result),
        Observable.just(JTAdTierManager.nativeTabTier2Id)
            .map(RxLoadNativeTabTierCheckTier2Id)
            .flatMap(RxLoadNativeTabTier2Load(trackFrom))
            .onErrorReturnItem(false)
            .map(RxLoadNativeTabTier2Result),
        Observable.just(JTAdTierManager.nativeTabTier3Id)
            .map(RxLoadNativeTabTierCheckTier3Id)
            .flatMap(RxLoadNativeTabTier3Load(trackFrom))
            .onErrorReturnItem(false)
            .map(RxLoadNativeTabTier3Result)
    )
}
