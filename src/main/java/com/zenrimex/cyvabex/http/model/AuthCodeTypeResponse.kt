package com.zenrimex.cyvabex.http.model

/**
 * The SMS code provider for a phone: Firebase phone auth or the server's own SMS (Yunpian).
 */
class AuthCodeTypeResponse : BaseResponse<AuthCodeTypeResponse.DataBean>() {
    companion object {
        const val TYPE_FIREBASE = "firebase"
        const val TYPE_YUNPIAN = "yunpian"
    }

    class DataBean(val provider: String)
}
