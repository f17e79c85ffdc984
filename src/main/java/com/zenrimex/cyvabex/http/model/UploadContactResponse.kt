package com.zenrimex.cyvabex.http.model

/**
 * phoneToUid maps each uploaded phone that belongs to a user to that user's uid; version is the
 * contact list version the server now holds.
 */
class UploadContactResponse : BaseResponse<UploadContactResponse.DataBean>() {
    class DataBean(val version: Int, val phoneToUid: Map<String, String> = mapOf())
}
