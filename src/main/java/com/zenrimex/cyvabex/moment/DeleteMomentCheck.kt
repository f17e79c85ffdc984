package com.zenrimex.cyvabex.moment

import io.reactivex.Observable
import io.reactivex.ObservableSource

private class DeleteMomentCheck(private val momentId: String) : (Boolean) -> ObservableSource<*> {
    override fun invoke(deleteOk: Boolean): ObservableSource<*> =
            if (deleteOk) {
                momentId.onMomentDeleteOkObservable()
            } else {
                Observable.just(false)
            }
}
