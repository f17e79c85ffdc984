package com.zenrimex.cyvabex.http.model.livelocation

/**
 * The uids a share request reached and the ones it could not.
 */
class JTLiveLocationShareResponseData(val successUserList: List<String> = listOf(), val failUserList: List<String> = listOf())
