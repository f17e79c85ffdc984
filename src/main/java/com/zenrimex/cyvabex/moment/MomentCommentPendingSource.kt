/*
 * Turns a list of pending comments into an Observable that emits them in list order; an empty list
 * just completes.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.ObservableSource
import io.reactivex.Observable

internal object MomentCommentPendingSource : (ArrayList<MomentComment>) -> ObservableSource<MomentComment> {
    override fun invoke(it: ArrayList<MomentComment>): ObservableSource<MomentComment> {
        return Observable.fromArray(*it.toTypedArray())
    }
}
