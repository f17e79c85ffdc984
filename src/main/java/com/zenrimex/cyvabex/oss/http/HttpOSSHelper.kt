/*
 * Downloads a URL to a local file over HTTP using the image loader's OkHttp client, and reports
 * the result through an Observable. Subscribing enqueues an asynchronous call. A network failure
 * or non-2xx response becomes a JTException, preferring the server's JSON "Message" field over the
 * HTTP reason phrase. A successful body is copied to the file in 2 KB chunks, emitting percentage
 * progress when the length is known, then the file path, then completion.
 */
package com.zenrimex.cyvabex.oss.http

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse
import io.reactivex.Observable
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class HttpOSSHelper private constructor() : OSSHelper() {

    companion object {
        val instance = Holder.holder
    }

    object Holder {
        val holder = HttpOSSHelper()
    }

    /**
     * Each subscription enqueues a fresh request, and all events arrive on OkHttp's callback
     * thread rather than the subscriber's thread.
     */
    fun getObject(url: String, filePath: String): Observable<OSSResponse> {
        return Observable.create<OSSResponse> {
            val request = Request.Builder().url(url).build()
            ImageLoader.getInstance(JTApp.sContext).client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (!it.isDisposed) {
                        it.onError(JTException(e))
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        if (!it.isDisposed) {
                            // A blank body, a non-JSON body or a missing "Message" key all yield
                            // "", so the HTTP reason phrase is used instead.
                            val message = runCatching {
                                val res = response.body?.string()
                                if (res.isNullOrBlank()) {
                                    ""
                                } else {
                                    JSONObject(res!!).optString("Message")
                                }
                            }.getOrDefault("")
                            it.onError(JTException(response.code, message.ifEmpty { response.message }))
                        }
                        // The response is closed even when the subscriber has already been
                        // disposed.
                        response.close()
                        return
                    }

                    var inputStream: InputStream? = null
                    var fileOutputStream: FileOutputStream? = null
                    val buf = ByteArray(1024 * 2)
                    var length = 0

                    try {
                        val body = response.body!!
                        inputStream = body.byteStream()
                        // contentLength() is -1 when the server sends no length, so no progress
                        // events are emitted and only the final path arrives.
                        val total = body.contentLength()
                        fileOutputStream = FileOutputStream(filePath)
                        while (true) {
                            val len = inputStream.read(buf)
                            if (len != -1) {
                                fileOutputStream.write(buf, 0, len)
                                length += len
                                if (total > 0) {
                                    // Example: after 1024 of 4096 bytes, 1024 / 4096 * 100
                                    // truncates to 25.
                                    val progress = (length * 1.0f / total * 100).toInt()
                                    it.onNext(OSSResponse(progress))
                                }
                            } else {
                                fileOutputStream.flush()
                                break
                            }
                        }
                        // The file path is emitted only after the stream ends and is flushed.
                        it.onNext(OSSResponse(filePath))
                        it.onComplete()
                    } catch (e: Throwable) {
                        if (!it.isDisposed) {
                            it.onError(JTException(e))
                        }
                    } finally {
                        // Close failures are swallowed so that a close error cannot replace an
                        // error or completion already delivered.
                        inputStream?.runCatching { close() }
                        fileOutputStream?.runCatching { close() }
                    }
                }
            })
        }
    }
}
