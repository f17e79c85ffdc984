/*
 * Maps each upstream error to a confirm dialog that asks the user to check the network. Pressing
 * OK emits true. Cancel throws a JTException, so the stream fails instead of going on.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.JTException
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions

class RemoveFriendRetryHandler(private val infoFragment: InfoFragment)
    : Function1<Observable<Throwable>, ObservableSource<Boolean>> {
    override fun invoke(throwableObservable: Observable<Throwable>): ObservableSource<Boolean> {
        // With flatMap, every error gets its own dialog, and dialogs are not queued.
        return throwableObservable.flatMap {
            RxBasicConfirmDialog.Builder(infoFragment)
                .setMessage(infoFragment.getString(R.string.Please_check_the_network_and_try_again))
                .setPositiveButtonText(infoFragment.getString(R.string.OK))
                .setNegativeButtonText(infoFragment.getString(R.string.Cancel))
                .build()
                .request()
                .map {
                    // A false answer (Cancel) becomes an error that ends the returned stream.
                    if (!it) {
                        throw Exceptions.propagate(JTException())
                    }
                    true
                }
        }
    }
}
