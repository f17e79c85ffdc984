/*
 * Pushes a MomentBean into an RxJava emitter and completes it, packaged as a Kotlin function type.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import io.reactivex.ObservableEmitter

class BeanEmitterAlt(private val emitter: ObservableEmitter<MomentBean>) : Function1<MomentBean, Unit> {
    override fun invoke(bean: MomentBean) {
        emitter.onNext(bean)
        emitter.onComplete()
    }
}
