package com.zenrimex.cyvabex.http.model

/**
 * A QR code as the server holds it: its type (join a group, add a parent account, ...), who
 * made it, its info and when it was made (seconds) and for how long it holds. code 1041 means
 * the code is no longer valid.
 */
class VerifyQRCodeResponse(val code: Int, val info: Info) {

    class Info(
            val uid: String?,
            val codeType: String?,
            val info: Map<String, String> = mapOf(),
            val createTime: Long,
            val validityPeriod: Int
    )
}
