package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseResponse

/**
 * Where to upload one file: a storage provider ("aws" or "aliyun") with temporary credentials,
 * bucket and target path. A fileUrl means the server already holds the file.
 */
class OSSResponse : BaseResponse<OSSResponse.DataBean>() {
    class DataBean(val ossList: List<GetOSSDataBean> = listOf())

    class GetOSSDataBean(
            val provider: String,
            val endPoint: String,
            val accessKeyId: String,
            val accessKeySecret: String,
            val securityToken: String,
            val bucketName: String,
            val absolutePath: String,
            val fileUrl: String?
    )
}
