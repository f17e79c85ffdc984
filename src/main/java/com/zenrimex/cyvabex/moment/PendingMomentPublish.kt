/*
 * Adapts publishing into an RxJava flatMap step: the incoming Boolean is ignored and the held
 * moment goes to publishMoment.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.moment.db.Moment

import io.reactivex.ObservableSource

class PendingMomentPublish(private val moment: Moment) : io.reactivex.functions.Function<Boolean, ObservableSource<MomentBean>> {
    override fun apply(it: Boolean): ObservableSource<MomentBean> {
        return publishMoment(moment)
    }
}
