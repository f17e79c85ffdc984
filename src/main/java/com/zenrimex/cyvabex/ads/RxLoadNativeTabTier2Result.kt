/*
 * Success gives 0x10000 and failure -0x10000, the tier-2 weight.
 */
package com.zenrimex.cyvabex.ads

internal object RxLoadNativeTabTier2Result : Function1<Boolean, Int> {
    override fun invoke(loadOk: Boolean): Int = (if (loadOk) 1 else -1) * 0x10000
}
