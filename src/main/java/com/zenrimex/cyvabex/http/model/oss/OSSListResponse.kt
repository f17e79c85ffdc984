package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseResponse

/**
 * The providers to upload to and, in the order asked, each file's target path, or its fileUrl
 * when the server already holds it.
 */
class OSSListResponse : BaseResponse<OSSListResponse.OSSType>() {

    class OSSType(val ossList: List<OSSProvider> = listOf(), val fileList: List<OSSFile> = listOf())

    class OSSProvider(
            val provider: String,
            val endPoint: String,
            val accessKeyId: String,
            val accessKeySecret: String,
            val securityToken: String,
            val bucketName: String
    )

    class OSSFile(val fileMd5: String?, val absolutePath: String, val fileUrl: String?)
}
