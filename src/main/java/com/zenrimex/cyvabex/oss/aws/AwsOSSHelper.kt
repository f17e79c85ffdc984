/*
 * Runs one file upload to S3 through a cached TransferUtility and exposes it as an Observable of
 * OSSResponse. The transfer listener turns SDK callbacks into stream events. Progress percentages
 * are emitted as they arrive. On success it emits the URL built by objectName2Url and then
 * completes; on failure it emits an OSSException. Disposing the stream detaches the listener and
 * cancels the transfer.
 */
package com.zenrimex.cyvabex.oss.aws

import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.zenrimex.cyvabex.oss.OSSException
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse
import io.reactivex.Observable
import java.io.File

class AwsOSSHelper : OSSHelper() {

    fun uploadObject(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String,
                     securityToken: String, bucketName: String, absolutePath: String): Observable<OSSResponse> {
        return Observable.create<OSSResponse> { emitter ->
            val transferUtility = AwsOSSService.getTransferUtility(endPoint, accessKeyId,
                    secretKeyId, securityToken)

            // The transfer starts as soon as the Observable is subscribed, using empty
            // ObjectMetadata and a public-read ACL; the returned observer holds the id used for
            // cancellation.
            val observer = transferUtility.upload(bucketName, absolutePath, File(filePath), ObjectMetadata(), CannedAccessControlList.PublicRead,
                    object : TransferListener {

                        override fun onStateChanged(id: Int, state: TransferState) {
                            // Only COMPLETED produces output here; IN_PROGRESS and the other
                            // states are ignored, since progress comes from onProgressChanged.
                            when (state) {
                                TransferState.IN_PROGRESS -> {}
                                TransferState.COMPLETED -> {
                                    val url = objectName2Url(endPoint, bucketName, absolutePath)
                                    emitter.onNext(OSSResponse(url))
                                    emitter.onComplete()
                                }
                                else -> {}
                            }
                        }

                        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                            // Prevents division by zero while the total size is zero.
                            if (bytesTotal == 0L) return
                            // Multiplies before dividing so Long arithmetic keeps precision, e.g.
                            // 512 of 2048 bytes gives 51200 / 2048 = 25.
                            val percentDone = (100 * bytesCurrent / bytesTotal).toInt()
                            emitter.onNext(OSSResponse(percentDone))
                        }

                        override fun onError(id: Int, e: Exception) {
                            // Stops here once the downstream has disposed, so no error goes to a
                            // finished emitter.
                            if (emitter.isDisposed) return
                            // Service exceptions are mapped by error type to distinct codes, with
                            // the SDK error code, message and HTTP status in the text; any other
                            // exception keeps only its message and cause.
                            val exception = when (e) {
                                is AmazonServiceException -> {
                                    when (e.errorType) {
                                        AmazonServiceException.ErrorType.Client -> {
                                            OSSException(-142,
                                                    "errorCode=${e.errorCode}, errorMessage=${e.errorMessage}, statusCode=${e.statusCode}")
                                        }

                                        AmazonServiceException.ErrorType.Service -> {
                                            OSSException(-143,
                                                    "errorCode=${e.errorCode}, errorMessage=${e.errorMessage}, statusCode=${e.statusCode}")
                                        }

                                        else -> {
                                            OSSException("errorCode=${e.errorCode}, errorMessage=${e.errorMessage}, statusCode=${e.statusCode}")
                                        }
                                    }
                                }
                                else -> {
                                    OSSException("unknown error:${e.message}, cause:${e.cause}")
                                }
                            }

                            emitter.onError(exception)
                        }
                    })
            // Removes the listener first so late callbacks can't reach the emitter, then cancels
            // the transfer by its id.
            emitter.setCancellable {
                observer.cleanTransferListener()
                transferUtility.cancel(observer.id)
            }
        }
    }

    companion object {

        fun objectName2Url(endPoint: String, bucketName: String, absolutePath: String): String {
            return "https://${bucketName}.${endPoint}/${absolutePath}"
        }

    }

}
