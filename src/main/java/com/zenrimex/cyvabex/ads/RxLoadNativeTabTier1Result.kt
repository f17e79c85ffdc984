/*
 * Success gives 0x100000 and failure -0x100000, the tier-1 weight.
 */
package com.zenrimex.cyvabex.ads

internal object RxLoadNativeTabTier1Result : Function1<Boolean, Int> {
    override fun invoke(loadOk: Boolean): Int = (if (loadOk) 1 else -1) * 0x100000
}
