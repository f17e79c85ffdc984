/*
 * Turns the refreshed beans into a Boolean stream by passing them, with the captured deleted ids,
 * to onMomentRefreshOkObservable.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class RefreshOkMapper(private val deletedMomentIdList: List<String>) : io.reactivex.functions.Function<List<MomentBean>, ObservableSource<Boolean>> {
    override fun apply(refreshMomentBeanList: List<MomentBean>): ObservableSource<Boolean> {
        return onMomentRefreshOkObservable(refreshMomentBeanList, deletedMomentIdList)
    }
}
