/*
 * Fits the shape of an RxJava retryWhen handler. Each upstream error opens a network-check dialog
 * with OK and Cancel buttons. A true answer emits true, which lets a retryWhen caller resubscribe.
 * A false answer is turned into a JTException that ends the chain.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.JTException
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions

class RetryNetworkErrorFunction(private val InfoFragment: InfoFragment) : (Observable<Throwable>) -> ObservableSource<*> {

    override fun invoke(throwableObservable: Observable<Throwable>): ObservableSource<*> {
        // flatMap gives every incoming error its own dialog, even when errors arrive before an
        // earlier dialog is answered.
        return throwableObservable.flatMap {
            RxBasicConfirmDialog.Builder(InfoFragment)
                    .setMessage(InfoFragment.getString(R.string.Please_check_the_network_and_try_again))
                    .setPositiveButtonText(InfoFragment.getString(R.string.OK))
                    .setNegativeButtonText(InfoFragment.getString(R.string.Cancel))
                    .build().request()
                    .map {
                        // 过滤取消
                        if (!it) throw Exceptions.propagate(JTException())
                        true
                    }
        }
    }
}
