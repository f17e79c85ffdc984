/*
 * Forwards one MomentBean into an RxJava emitter and then completes it, so the wrapping Observable
 * emits exactly that bean.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function1

class BeanEmitter(private val emitter: ObservableEmitter<MomentBean>) : io.reactivex.functions.Consumer<MomentBean> {
    override fun accept(it: MomentBean) {
        emitter.onNext(it)
        // Completing right after onNext means any later bean arriving here has nowhere to go.
        emitter.onComplete()
    }
}
