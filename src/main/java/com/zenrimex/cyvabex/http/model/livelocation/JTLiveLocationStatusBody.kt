package com.zenrimex.cyvabex.http.model.livelocation

/**
 * status is one of JTLiveLocationShareStatus.
 */
class JTLiveLocationStatusBody(val status: String)
