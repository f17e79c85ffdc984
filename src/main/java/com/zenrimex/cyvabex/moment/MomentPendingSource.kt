/*
 * Emits each pending moment from the list in order, then completes; an empty list completes at
 * once.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object MomentPendingSource : (ArrayList<Moment>) -> ObservableSource<Moment> {
    override fun invoke(it: ArrayList<Moment>): ObservableSource<Moment> {
        return Observable.fromArray(*it.toTypedArray())
    }
}
