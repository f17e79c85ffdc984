/*
 * One like on a moment: who liked it and with which emoji.
 */
package com.zenrimex.cyvabex.http.model.moment

class MomentLikeBean(val likeEmoji: String?, val user: MomentPersonBean)
