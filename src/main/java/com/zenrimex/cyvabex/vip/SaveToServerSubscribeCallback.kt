/*
 * On subscribe, shows the fragment's wait screen, the same effect as SetWaitScreenOnSubscribe.
 */
package com.zenrimex.cyvabex.vip

import io.reactivex.disposables.Disposable

internal class SaveToServerSubscribeCallback(
    private val fragment: JTVipPurchaseSupportFragment
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) = fragment.setWaitScreen(true)
}
