/*
 * Predicate that ignores the emitted value and accepts every one.
 */
package com.zenrimex.cyvabex.ads

object RxLoadNativeTabTierAlwaysTrue : (Int) -> Boolean {
    override fun invoke(it: Int) = true
}
