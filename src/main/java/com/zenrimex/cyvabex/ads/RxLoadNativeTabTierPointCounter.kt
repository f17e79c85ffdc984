package com.zenrimex.cyvabex.ads

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.absoluteValue

class RxLoadNativeTabTierPointCounter(
    private val adLoadPoint: AtomicInteger,
    private val adLoadOkPoint: AtomicInteger
) : (Int) -> Unit {
    override fun invoke(point: Int) {
        // Every finished tier leaves the pending points; successful ones add to the ok points
        adLoadPoint.getAndAdd(-point.absoluteValue)
        // Example: 256 lowers pending by 256 and raises ok by 256; -256 only lowers pending.
        if (point > 0) adLoadOkPoint.getAndAdd(point)
    }
}
