/*
 * When given true, continues with the parental-control request from ProHelper. When given false,
 * it skips that request and emits true at once.
 */
package com.zenrimex.cyvabex.livelocation

import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.helpers.ProHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ParentalControlRequestFunction(
    private val fragment: Fragment
) : Function1<Boolean, ObservableSource<out Boolean>> {

    override fun invoke(it: Boolean): ObservableSource<out Boolean> {
        return if (it) {
            ProHelper.getInstance().requestParentalControl(fragment)
        } else {
            Observable.just(true)
        }
    }
}
