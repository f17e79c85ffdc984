/*
 * Builds Aliyun OSS clients authenticated with STS credentials and caches them. getOSSClient
 * derives an integer key from the endpoint and the three credential strings, then returns the
 * cached client for that key. On a miss it creates a client from the application context and the
 * shared configuration, and that client replaces any cached one.
 */
package com.zenrimex.cyvabex.oss.aliyun

import android.util.SparseArray
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.zenrimex.cyvabex.JTApp

object AliYunOSSService {

    /**
     * Every client is built with this single instance: 30-second connection and socket timeouts,
     * five concurrent requests and two SDK-level retries.
     */
    private val configuration = ClientConfiguration().apply {
        connectionTimeout = 30 * 1000
        socketTimeout = 30 * 1000
        //最大并发请求数
        maxConcurrentRequest = 5
        //失败后最大重试次数
        maxErrorRetry = 2
    }

    /**
     * Only the most recent client is kept. Changing any of the four values, such as a new security
     * token, creates another client that replaces the cached one.
     */
    private val OSSClientMap = SparseArray<OSSClient>()

    fun getOSSClient(
        endPoint: String,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String
    ): OSSClient {
        val key = getMapKeyCode(endPoint, accessKeyId, secretKeyId, securityToken)
        // A miss occurs whenever any of the four strings differs from those of the cached client.
        return OSSClientMap[key] ?: let {
            val credentialProvider =
                OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
            val ossClient = OSSClient(JTApp.sContext, endPoint, credentialProvider, configuration)
            // The map is cleared before the put, so it never holds more than one client.
            OSSClientMap.clear()
            OSSClientMap.put(key, ossClient)
            ossClient
        }
    }


    /**
     * Concatenates the four strings without separators and hashes the result.
     */
    fun getMapKeyCode(
        endPoint: String,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String
    ) =
        (endPoint + accessKeyId + secretKeyId + securityToken).hashCode()
}
