/*
 * Predicate that ignores the state value and accepts every one.
 */
package com.zenrimex.cyvabex.ads

internal object RxLoadNativeLaunchTierAlwaysTrue : Function1<Int, Boolean> {
    override fun invoke(state: Int): Boolean = true
}
