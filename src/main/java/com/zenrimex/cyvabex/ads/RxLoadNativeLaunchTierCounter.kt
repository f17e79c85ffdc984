package com.zenrimex.cyvabex.ads

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

// Removes the tier's weight from the pending points and adds it to the ok points on success.
internal class RxLoadNativeLaunchTierCounter(
    private val adLoadPoint: AtomicInteger,
    private val adLoadOkPoint: AtomicInteger
) : Function1<Int, Unit> {
    override fun invoke(state: Int) {
        // abs removes the weight on failure too; e.g. state -1 lowers pending by 1.
        adLoadPoint.getAndAdd(-abs(state))
        if (state > 0) {
            adLoadOkPoint.getAndAdd(state)
        }
    }
}
