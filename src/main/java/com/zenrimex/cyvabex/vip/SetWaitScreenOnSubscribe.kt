/*
 * On subscribe, turns on the fragment's wait screen; RetryOnError pairs it with doFinally to turn
 * it off.
 */
package com.zenrimex.cyvabex.vip

import io.reactivex.disposables.Disposable

internal class SetWaitScreenOnSubscribe(
    private val fragment: JTVipPurchaseSupportFragment
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) = fragment.setWaitScreen(true)
}
