/*
 * Uploads one file to Aliyun OSS as an Observable. It wraps AliYunOSSHelper.uploadObject, allows
 * at most one retry for selected JTException reasons while MtcDelegate reports a network, and
 * reports start, success and failure to OSSTracker. Tracking hooks sit outside flatMap, so they
 * cover the whole attempt, retries included. Nothing runs until the returned Observable is
 * subscribed.
 */
package com.zenrimex.cyvabex.oss.aliyun

import android.os.SystemClock
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable

abstract class AliYunOSSHelperImpl {


    companion object {


        fun upload(
            filePath: String,
            endPoint: String,
            accessKeyId: String,
            secretKeyId: String,
            securityToken: String,
            bucketName: String,
            absolutePath: String
        ): Observable<OSSResponse> {
            // Taken when upload is called rather than on subscribe, so any delay before
            // subscribing is counted in the elapsed time passed to OSSTracker.
            val start = SystemClock.elapsedRealtime()
            // Each call builds its own AliYunOSSHelper, so one upload shares no helper state with
            // another.
            return Observable.just(AliYunOSSHelper())
                .flatMap {
                    it.uploadObject(
                        filePath,
                        endPoint,
                        accessKeyId,
                        secretKeyId,
                        securityToken,
                        bucketName,
                        absolutePath
                    )
                            //重试1次
                        .retryWhen { tObservable ->
                            var count = 0
                            // Emitting a value from this inner Observable resubscribes
                            // uploadObject, while emitting an error ends the stream. count belongs
                            // to this retryWhen and is never reset. For example, the first -199
                            // failure with a network sees count 0 and is retried, and a second
                            // failure sees count 1 and is passed on as an error.
                            tObservable.flatMap { throwable ->
                                if (count++ < 1 && MtcDelegate.checkNet()) {
                                    // Reason -199 is always retried within the limit. Reason -143
                                    // is retried only for an InvalidDigest message, and every
                                    // other reason fails at once.
                                    when ((throwable as JTException).reason) {
                                        -199 -> {
                                            Observable.just(throwable)
                                                .doOnNext {
                                                    LogUtils.d(
                                                        "JTOSSTracker",
                                                        "uploadRetry, type=aliyun, filePath=$filePath, reason=${(it as JTException).message}"
                                                    )
                                                }
                                        }
                                        -143 -> {
                                            if (throwable.message?.startsWith("errorCode=InvalidDigest") == true
                                            ) {
                                                Observable.just(throwable)
                                                    .doOnNext {
                                                        LogUtils.d(
                                                            "JTOSSTracker",
                                                            "uploadRetry, type=aliyun, filePath=$filePath, reason=${(it as JTException).message}"
                                                        )
                                                    }
                                            } else {
                                                Observable.error(throwable)
                                            }
                                        }
                                        else -> Observable.error(throwable)
                                    }
                                } else {
                                    Observable.error(throwable)
                                }
                            }
                        }
                }
                .doOnSubscribe { OSSTracker.uploadStart("aliyun", filePath) }
                .doOnComplete {
                    // Fires once, after the first attempt or the single retry completes.
                    OSSTracker.uploadOk("aliyun", start, filePath)
                }
                .doOnError {
                    // Receives only the final error, after the retry decision, so each failed
                    // upload is reported once.
                    OSSTracker.uploadFail("aliyun", it.message, start, filePath)
                }

        }


    }


}
