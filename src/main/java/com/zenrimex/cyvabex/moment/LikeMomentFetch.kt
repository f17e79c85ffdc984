/*
 * Discards the incoming Boolean and always continues with onMomentLikeOkObservable, built from the
 * captured momentId, updateTime, isLike and emoji.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableSource

internal class LikeMomentFetch(private val momentId: String, private val updateTime: Long, private val isLike: Boolean, private val emoji: String) : io.reactivex.functions.Function<Boolean, ObservableSource<Boolean>> {
    override fun apply(it: Boolean): ObservableSource<Boolean> = onMomentLikeOkObservable(momentId, updateTime, isLike, emoji)
}
