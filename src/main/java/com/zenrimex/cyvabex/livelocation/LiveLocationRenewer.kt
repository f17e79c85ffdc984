/*
 * Calls JTLiveLocationTracker.liveLocationRenew on every invocation and ignores the Disposable
 * argument.
 */
package com.zenrimex.cyvabex.livelocation

import io.reactivex.disposables.Disposable

object LiveLocationRenewer : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        JTLiveLocationTracker.liveLocationRenew()
    }
}
