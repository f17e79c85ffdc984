/*
 * Records a "post" analytics action for the captured source path whenever it receives a
 * Disposable.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.analysis.newMomentsPostAction
import io.reactivex.disposables.Disposable

class TrackPostAction(private val trackFromPath: String) : Function1<Disposable, Unit> {
    override fun invoke(it: Disposable) {
        newMomentsPostAction(trackFromPath, "post")
    }
}
