package com.zenrimex.cyvabex.http.model.moment

/**
 * A photo or video of a moment: published with its url alone, returned with its size.
 */
class MomentFileBean(val fileUrl: String, val fileWidth: Int = 0, val fileHeight: Int = 0)
