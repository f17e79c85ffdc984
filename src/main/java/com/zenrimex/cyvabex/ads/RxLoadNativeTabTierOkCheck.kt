/*
 * Predicate that ignores its argument and passes only while ok points exceed pending points, e.g.
 * 256 against 0.
 */
package com.zenrimex.cyvabex.ads

import java.util.concurrent.atomic.AtomicInteger

class RxLoadNativeTabTierOkCheck(
    private val adLoadOkPoint: AtomicInteger,
    private val adLoadPoint: AtomicInteger
) : (Int) -> Boolean {
    override fun invoke(it: Int) = adLoadOkPoint.get() > adLoadPoint.get()
}
