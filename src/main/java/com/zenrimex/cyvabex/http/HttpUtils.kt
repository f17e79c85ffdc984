/*
 * Supplies an OkHttp builder preset with 60-second connect, write and read timeouts and a 100 MiB
 * response cache in the app's HTTP cache directory, which callers can adjust before build().
 */
package com.zenrimex.cyvabex.http

import android.content.Context
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.media.getHttpCacheDir
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

fun getOkHttpBuilder(context: Context = JTApp.sContext): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
            .connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .cache(Cache(getHttpCacheDir(context), 100 * 1024 * 1024))
    return builder
}
