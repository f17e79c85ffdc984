/*
 * Builds the stream that removes a moment: for each emission of onMomentDeleteObservable for the
 * moment's uuid, the fragment is popped and then deleteMoment runs.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.deleteMoment
import com.zenrimex.cyvabex.moment.onMomentDeleteObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource

class MomentDeleteAction(private val moment: Moment, private val fragment: MomentDetailSupportFragment) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): Observable<Boolean> {
        // doOnNext runs ahead of flatMap, so the detail screen closes before the delete call is
        // subscribed.
        return onMomentDeleteObservable(moment.momentUuid).doOnNext {
            fragment.pop()
        }.flatMap {
            deleteMoment(moment)
        }
    }
}
