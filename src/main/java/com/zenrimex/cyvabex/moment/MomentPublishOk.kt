/*
 * Runs the post-publish step once the server returns a MomentBean. It delegates to
 * onMomentPublishOkObservable with the captured moment, and that stream replaces the bean.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.moment.db.Moment
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class MomentPublishOk(private val moment: Moment) : io.reactivex.functions.Function<MomentBean, ObservableSource<MomentBean>> {
    override fun apply(it: MomentBean): ObservableSource<MomentBean> {
        return onMomentPublishOkObservable(moment, it)
    }
}
