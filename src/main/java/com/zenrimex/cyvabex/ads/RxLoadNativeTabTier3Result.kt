/*
 * Success gives 0x1000 and failure -0x1000, the tier-3 weight.
 */
package com.zenrimex.cyvabex.ads

internal object RxLoadNativeTabTier3Result : Function1<Boolean, Int> {
    override fun invoke(loadOk: Boolean): Int = (if (loadOk) 1 else -1) * 0x1000
}
