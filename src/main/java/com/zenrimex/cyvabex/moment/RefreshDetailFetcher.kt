/*
 * Fetches full details for the moments whose ids were captured at construction, with the list
 * passed to apply ignored.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.rx.ioTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class RefreshDetailFetcher(private val refreshMomentIdList: MutableList<String>) : io.reactivex.functions.Function<List<*>, ObservableSource<List<MomentBean>>> {
    override fun apply(it: List<*>): ObservableSource<List<MomentBean>> {
        // The captured list is read when apply runs, so changes made to it before then count. An
        // empty list skips the network and emits one empty list.
        return if (refreshMomentIdList.isNotEmpty()) {
            ApiClientHelper.INSTANCE.momentDetailList(refreshMomentIdList).compose(ioTransformer())
        } else {
            Observable.just(arrayListOf<MomentBean>())
        }
    }
}
