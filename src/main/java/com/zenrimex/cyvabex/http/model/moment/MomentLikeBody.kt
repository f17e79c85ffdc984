package com.zenrimex.cyvabex.http.model.moment

/**
 * isLike false takes the like back; emoji is the reaction liked with.
 */
class MomentLikeBody(val momentId: String, val isLike: Boolean, val likeEmoji: String)
