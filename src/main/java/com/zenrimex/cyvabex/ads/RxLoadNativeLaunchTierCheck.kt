/*
 * Ignores its argument and returns true only while the ok points exceed the pending points at call
 * time.
 */
package com.zenrimex.cyvabex.ads

import java.util.concurrent.atomic.AtomicInteger

internal class RxLoadNativeLaunchTierCheck(
    private val adLoadOkPoint: AtomicInteger,
    private val adLoadPoint: AtomicInteger
) : Function1<Int, Boolean> {
    override fun invoke(it: Int): Boolean = adLoadOkPoint.get() > adLoadPoint.get()
}
