package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseResponse

/**
 * The encrypted file urls, in the order the files were sent.
 */
class EncryptOSSListResponse : BaseResponse<EncryptOSSListResponse.DataBean>() {
    class DataBean(val fileList: List<OSSFile> = listOf())

    class OSSFile(val fileUrl: String)
}
