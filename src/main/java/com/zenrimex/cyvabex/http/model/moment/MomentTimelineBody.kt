package com.zenrimex.cyvabex.http.model.moment

/**
 * A page of the feed older than baseLine, of the given moment types; with a uid (and its vendor)
 * only that user's moments.
 */
class MomentTimelineBody(val uid: String?, val vendor: String?, val baseLine: Long, val momentTypeList: List<String>)
