/*
 * The encrypted file url that an EncryptOSSBody exchange returns.
 */
package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseResponse

class EncryptOSSResponse : BaseResponse<EncryptOSSResponse.DataBean>() {
    class DataBean(val url: String)
}
