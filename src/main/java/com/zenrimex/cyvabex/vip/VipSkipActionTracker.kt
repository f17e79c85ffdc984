/*
 * A subscription hook that logs a skip action to SignUpLoginTracker each time it runs and ignores
 * the Disposable.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.events.SignUpLoginTracker

import io.reactivex.disposables.Disposable

object VipSkipActionTracker : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        SignUpLoginTracker.newSignUpPpVipAction("skip")
    }
}
