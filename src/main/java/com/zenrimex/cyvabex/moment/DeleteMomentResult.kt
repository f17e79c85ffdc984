/*
 * Sends one Boolean to the emitter and completes it, so subscribers see one value.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class DeleteMomentResult(private val emitter: ObservableEmitter<Boolean>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        emitter.onNext(b)
        emitter.onComplete()
    }
}
