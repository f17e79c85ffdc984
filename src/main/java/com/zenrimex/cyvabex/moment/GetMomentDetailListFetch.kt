package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableSource

/**
 * Holds no state, so one object serves every call; the list passes through unchanged.
 */
private object GetMomentDetailListFetch : (List<MomentBean>) -> ObservableSource<*> {
    override fun invoke(momentBeanList: List<MomentBean>): ObservableSource<*> =
            momentBeanList.onMomentRefreshOkObservable().map(GetMomentDetailListData(momentBeanList))
}
