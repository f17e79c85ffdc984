/*
 * Wraps an AWS upload with one conditional retry and reports its start and outcome to OSSTracker.
 * Each call creates a new AwsOSSHelper and flattens its upload Observable into the returned
 * stream. Retries happen inside that inner stream, so the tracker sees one start and one success
 * or failure per subscription.
 */
package com.zenrimex.cyvabex.oss.aws

import android.os.SystemClock
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable

abstract class AwsOSSHelperImpl {

    companion object {

        /**
         * @param filePath 本地文件路径
         * @param endPoint AWS endpoint
         * @param accessKeyId AWS AccessKeyId
         * @param secretKeyId AWS SecretKeyId
         * @param securityToken AWS 安全令牌
         * @param bucketName AWS 桶名
         * @param absolutePath （包含文件名）上传的相对路径
         */
        fun upload(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String,
                   securityToken: String, bucketName: String, absolutePath: String): Observable<OSSResponse> {
            // Taken when upload is called, not on subscribe, so the reported duration includes any
            // delay before subscription and every retry attempt.
            val uploadTimeStart = SystemClock.elapsedRealtime()//记录文件上传开始时间
            return Observable.just(AwsOSSHelper())
                    .flatMap { awsOSSHelper ->
                        awsOSSHelper.uploadObject(filePath, endPoint, accessKeyId, secretKeyId, securityToken, bucketName, absolutePath)
                                .retryWhen {
                                    // Declared inside the retryWhen function, so the count starts
                                    // at zero for each subscription.
                                    var retryCount = 0//重试次数
                                    it.flatMap {
                                        // Allows at most one retry. The first error is retried
                                        // only if the network check passes and its reason is -199;
                                        // a second error fails because retryCount is already 1.
                                        if (retryCount++ < 1 && MtcDelegate.checkNet() && (it as JTException).reason == -199) {
                                            // Emitting the error value makes retryWhen resubscribe
                                            // to uploadObject, which starts a new transfer.
                                            Observable.just(it).doOnNext {
                                                LogUtils.d("JTOSSTracker", "uploadRetry, type=aws, filePath=$filePath, reason=${it.message}")
                                            }
                                        } else {
                                            Observable.error(it)
                                        }
                                    }
                                }
                    }
                    .doOnSubscribe { OSSTracker.uploadStart("aws", filePath) }
                    .doOnComplete { OSSTracker.uploadOk("aws", uploadTimeStart, filePath) }
                    .doOnError { OSSTracker.uploadFail("aws", it.message, uploadTimeStart, filePath) }
        }

    }

}
