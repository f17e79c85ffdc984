/*
 * Uploads a local file to Alibaba Cloud OSS as an Observable whose work starts on each
 * subscription. It builds a PutObjectRequest, attaches a Base64 MD5 of the file when it can be
 * read, gets a client from AliYunOSSService with the given credentials and security token, and
 * starts an asynchronous put. Results arrive as OSSResponse items: integer percentages during
 * upload, then the object's https URL before completion. Failures become OSSException with a code
 * that tells client-side errors from service-side ones.
 */
package com.zenrimex.cyvabex.oss.aliyun

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zenrimex.cyvabex.oss.OSSException
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse
import io.reactivex.Observable
import java.io.IOException

class AliYunOSSHelper : OSSHelper() {

    fun uploadObject(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String,
                              securityToken: String, bucketName: String, absolutePath: String): Observable<OSSResponse> {
        return Observable.create { e ->
            val request = PutObjectRequest(bucketName, absolutePath, filePath)
            try {
                val metadata = ObjectMetadata()
                // If computing the MD5 throws IOException, the request is sent without metadata,
                // so the upload goes ahead without a content check.
                metadata.contentMD5 = BinaryUtil.calculateBase64Md5(filePath)
                request.metadata = metadata
            } catch (ignore: IOException) {
            }

            request.setProgressCallback { _, currentSize, totalSize ->
                e.onNext(OSSResponse(((currentSize * 100 / totalSize).toInt())))
            }
            val client = AliYunOSSService.getOSSClient(endPoint, accessKeyId, secretKeyId, securityToken)
            client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    e.onNext(OSSResponse(objectName2Url(endPoint, bucketName, absolutePath)))
                    e.onComplete()
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?,
                                       serviceException: ServiceException?) {
                    // A disposed subscriber is given no error, so onError is not delivered after
                    // disposal.
                    if (e.isDisposed) {
                        return
                    }
                    e.onError(
                            if (clientException != null) {
                                OSSException(-142, "message=${clientException.message}")
                            } else if (serviceException != null) {
                                OSSException(-143, "errorCode=${serviceException.errorCode}, " +
                                        "message=${serviceException.message}, statusCode=${serviceException.statusCode}")
                            } else {
                                OSSException("unknown error")
                            })
                }
            })
        }
    }

    companion object {

        fun objectName2Url(endPoint: String, bucketName: String, absolutePath: String): String {
            return "https://$bucketName.$endPoint/$absolutePath"
        }
    }
}
