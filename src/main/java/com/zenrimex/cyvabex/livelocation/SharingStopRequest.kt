/*
 * Ignores its Boolean input and calls liveLocationStatus with the receiver's uid and stop,
 * subscribing on the IO thread.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class SharingStopRequest(
    private val sharing: JTLiveLocationSharing,
) : Function1<Boolean, ObservableSource<Boolean>> {

    override fun invoke(it: Boolean): ObservableSource<Boolean> {
        return ApiClientHelper.INSTANCE
            .liveLocationStatus(sharing.toUser.uid, "stop")
            .subscribeOn(RxSchedulers.ioThread())
            .onErrorResumeNext(Observable.empty())
    }
}
