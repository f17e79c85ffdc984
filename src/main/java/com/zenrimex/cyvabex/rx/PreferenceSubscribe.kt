/*
 * Backs the Preference click Observable. On subscription it checks for the main thread, gives the
 * observer a Listener as its disposable, and then installs that Listener on the preference,
 * replacing any earlier one.
 */
package com.zenrimex.cyvabex.rx

import android.os.Looper
import androidx.preference.Preference
import io.reactivex.Observable
import io.reactivex.Observer

internal class PreferenceSubscribe(private val preference: Preference) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(preference, observer)
        // The disposable is handed over before the listener is installed, so the observer can
        // dispose before any click arrives.
        observer.onSubscribe(listener)
        preference.onPreferenceClickListener = listener
    }

    companion object {

        fun checkMainThread(observer: Observer<*>): Boolean {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                observer.onError(IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().name))
                return false
            }
            return true
        }
    }
}
