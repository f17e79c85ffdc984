package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.utils.LogUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * The log of API calls: each request writes a start record and then an ok or a fail record under
 * the same cookie, so the two can be matched in the log.
 */
object ApiTracker {

    private const val TAG = "ApiTracker"

    private val cookies = AtomicInteger()

    val newCookie: Int
        get() = cookies.incrementAndGet()

    fun start(cookie: Int, name: String, rpcType: String, path: String, body: String?, vararg headersAndValues: String) {
        // Header values are left out: they carry the login token.
        val headerNames = headersAndValues.filterIndexed { index, _ -> index % 2 == 0 }
        LogUtils.d(TAG, "[$cookie] $name($rpcType) $path start headers:$headerNames body:$body")
    }

    fun startOk(cookie: Int, name: String, rpcType: String, path: String, result: String?) {
        LogUtils.d(TAG, "[$cookie] $name($rpcType) $path ok:$result")
    }

    fun startFail(cookie: Int, name: String, rpcType: String, path: String, t: Throwable) {
        LogUtils.e(TAG, "[$cookie] $name($rpcType) $path fail", t)
    }
}
