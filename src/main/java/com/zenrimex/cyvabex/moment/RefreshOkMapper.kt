package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class RefreshOkMapper(private val deletedMomentIdList: List<*>) : Function1<List<*>, ObservableSource<*>> {
    /**
     * Pairs the fetched beans with the deleted IDs given at construction.
     */
    override fun invoke(refreshMomentBeanList: List<*>): ObservableSource<*> {
        return onMomentRefreshOkObservable(refreshMomentBeanList, deletedMomentIdList)
    }
}
