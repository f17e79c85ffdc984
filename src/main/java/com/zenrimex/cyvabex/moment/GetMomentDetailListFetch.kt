/*
 * Stateless singleton that feeds a MomentBean list into onMomentRefreshOkObservable and, for each
 * Boolean it emits, re-emits the original list unchanged.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import io.reactivex.ObservableSource

internal object GetMomentDetailListFetch : io.reactivex.functions.Function<List<MomentBean>, ObservableSource<List<MomentBean>>> {
    override fun apply(momentBeanList: List<MomentBean>): ObservableSource<List<MomentBean>> =
            onMomentRefreshOkObservable(momentBeanList).map(GetMomentDetailListData(momentBeanList))
}
