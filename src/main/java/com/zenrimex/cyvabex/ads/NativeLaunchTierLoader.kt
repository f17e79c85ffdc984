/*
 * Loads five native launch ad tiers through AdMob and reports each tier's outcome as a signed
 * weight, or emits a single all-failed value when AdMob is not used. The class is itself a
 * function from Boolean to Observable<Int>. Each tier checks its id, loads through its own manager
 * and maps the result to plus or minus its weight. Empty ids and load errors both count as
 * failures.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.ads.admob.AdmobManager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier1Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier2Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier3Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier4Manager
import com.zenrimex.cyvabex.ads.admob.AdmobNativeLaunchTier5Manager
import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

// Each tier emits its own power-of-two weight, positive on load success and negative on failure;
// without AdMob the sum of all failed weights is emitted at once.
class NativeLaunchTierLoader(private val trackFrom: String) : (Boolean) -> @JvmSuppressWildcards Observable<Int> {
    /**
     * When the flag is true, the loads start only after AdmobManager.initialize() emits, and each
     * emission of it starts a fresh set of five loads. An error from initialize itself is not
     * caught here and reaches the subscriber.
     */
    override fun invoke(hasAdmob1: Boolean): Observable<Int> {
        return if (hasAdmob1) {
            AdmobManager.initialize().flatMap {
                // mergeArray subscribes to all five tiers at once, so results arrive in completion
                // order, not tier order. An empty id throws inside map and is turned into false by
                // onErrorReturnItem. For example, an empty tier 3 id yields -4096, while a
                // successful tier 3 load yields 4096.
                Observable.mergeArray(
                        Observable.just(JTAdTierManager.nativeLaunchTier1Id)
                                .map { if (it.isEmpty()) throw Exceptions.propagate(JTException("native launch tier1 is empty")) else it }
                                .flatMap { AdmobNativeLaunchTier1Manager.load(JTApp.sContext, it, trackFrom) }
                                .onErrorReturnItem(false)
                                .map { (if (it) 1 else -1) * (1 shl 20) },

                        Observable.just(JTAdTierManager.nativeLaunchTier2Id)
                                .map { if (it.isEmpty()) throw Exceptions.propagate(JTException("native launch tier2 is empty")) else it }
                                .flatMap { AdmobNativeLaunchTier2Manager.load(JTApp.sContext, it, trackFrom) }
                                .onErrorReturnItem(false)
                                .map { (if (it) 1 else -1) * (1 shl 16) },

                        Observable.just(JTAdTierManager.nativeLaunchTier3Id)
                                .map { if (it.isEmpty()) throw Exceptions.propagate(JTException("native launch tier3 is empty")) else it }
                                .flatMap { AdmobNativeLaunchTier3Manager.load(JTApp.sContext, it, trackFrom) }
                                .onErrorReturnItem(false)
                                .map { (if (it) 1 else -1) * (1 shl 12) },

                        Observable.just(JTAdTierManager.nativeLaunchTier4Id)
                                .map { if (it.isEmpty()) throw Exceptions.propagate(JTException("native launch tier4 is empty")) else it }
                                .flatMap { AdmobNativeLaunchTier4Manager.load(JTApp.sContext, it, trackFrom) }
                                .onErrorReturnItem(false)
                                .map { (if (it) 1 else -1) * (1 shl 8) },

                        Observable.just(JTAdTierManager.nativeLaunchTier5Id)
                                .map { if (it.isEmpty()) throw Exceptions.propagate(JTException("native launch tier5 is empty")) else it }
                                .flatMap { AdmobNativeLaunchTier5Manager.load(JTApp.sContext, it, trackFrom) }
                                .onErrorReturnItem(false)
                                .map { (if (it) 1 else -1) * (1 shl 4) }
                )
            }
        } else {
            // This is the negated sum of every tier weight: 1048576 + 65536 + 4096 + 256 + 16 =
            // 1118480.
            Observable.just(-1118480)
        }
    }
}
