/*
 * Turns a load outcome into points: true gives 256 and false gives -256.
 */
package com.zenrimex.cyvabex.ads

object RxLoadNativeTabTierResult : (Boolean) -> Int {
    override fun invoke(loadOk: Boolean): Int {
        return (if (loadOk) 1 else -1) * 256
    }
}
