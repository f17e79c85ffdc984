package com.zenrimex.cyvabex.http.model.moment

/**
 * A user as the moment answers name them: creators, likers and comment authors.
 */
class MomentPersonBean(val uid: String, val nickName: String, val gender: String? = null, val birthday: Long = 0)
