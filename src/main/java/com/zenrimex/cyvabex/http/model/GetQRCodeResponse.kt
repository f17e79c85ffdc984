package com.zenrimex.cyvabex.http.model

/**
 * The link a new QR code encodes.
 */
class GetQRCodeResponse : BaseResponse<Any>() {
    val url: String = ""

    val isSuccess: Boolean
        get() = result == 1
}
