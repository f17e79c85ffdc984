/*
 * Turns the publish call for the captured moment into an Observable that emits one MomentBean and
 * completes, or emits the error.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.rx.httpTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class MomentPublishRequest(private val moment: Moment) : io.reactivex.functions.Function<Moment, ObservableSource<MomentBean>> {

    override fun apply(it: Moment): ObservableSource<MomentBean> {
        // The moment passed to apply is ignored; the constructor's moment is the one sent. Errors
        // reach the outer emitter through ErrorForwarder before being swallowed. Success goes
        // through MomentPublishOk, then BeanEmitter completes the outer stream after the first
        // bean.
        return Observable.create<MomentBean> { emitter ->
            ApiClientHelper.INSTANCE.momentPublish(moment)
                .compose(httpTransformer())
                .doOnError(ErrorForwarder(emitter))
                // 失败阻止后续操作，这样就不会抛到 RxJavaPlugins
                .onErrorResumeNext(Observable.empty<MomentBean>())
                .flatMap(MomentPublishOk(moment))
                .doOnNext(BeanEmitter(emitter))
                .subscribe()

        }
    }
}
