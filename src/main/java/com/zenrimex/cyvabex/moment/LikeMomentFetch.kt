package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableSource

private class LikeMomentFetch(private val momentId: String, private val updateTime: Long, private val isLike: Boolean, private val emoji: String) : (Boolean) -> ObservableSource<*> {
    /**
     * Ignores the incoming Boolean and always runs the like step with the captured values.
     */
    override fun invoke(it: Boolean): ObservableSource<*> = momentId.onMomentLikeOkObservable(updateTime, isLike, emoji)
}
