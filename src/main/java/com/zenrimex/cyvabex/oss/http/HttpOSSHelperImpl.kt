/*
 * Wraps the HTTP download with OSSTracker events labelled "http" for start, success and failure,
 * giving each the elapsed time since the call.
 */
package com.zenrimex.cyvabex.oss.http

import android.os.SystemClock
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import io.reactivex.Observable

abstract class HttpOSSHelperImpl {

    companion object {
        fun download(url: String, filePath: String): Observable<OSSResponse> {
            // The time is read when download() is called, not when it is subscribed, so any delay
            // before subscribing is counted in the duration.
            val startTimeInMillis = SystemClock.elapsedRealtime()
            return HttpOSSHelper.instance.getObject(url, filePath)
                    .doOnSubscribe {
                        OSSTracker.downloadStart("http", url, filePath)
                    }.doOnComplete {
                        OSSTracker.downloadOk("http", url, startTimeInMillis, filePath)
                    }.doOnError {
                        OSSTracker.downloadFail("http", url, it.message, startTimeInMillis, filePath)
                    }
        }
    }
}
