/*
 * Bridges a Preference click listener to an Observer: each click while not disposed emits a
 * Notification marker, and disposal clears the preference's listener.
 */
package com.zenrimex.cyvabex.rx

import androidx.preference.Preference
import com.jakewharton.rxbinding2.internal.Notification
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class Listener(private val preference: Preference, private val observer: Observer<in Any>) : MainThreadDisposable(), Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (!isDisposed) {
            observer.onNext(Notification.INSTANCE)
        }
        // Returning false leaves the click unhandled, so the preference's own click behaviour
        // still runs.
        return false
    }

    override fun onDispose() {
        preference.onPreferenceClickListener = null
    }
}
