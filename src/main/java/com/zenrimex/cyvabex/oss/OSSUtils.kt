/*
 * Normalises stored file addresses into loadable URLs: null, empty or unusable input becomes an
 * empty string, while valid encrypted URIs, android.resource URIs and network URLs pass unchanged.
 * Anything else is completed with URLUtil.guessUrl. guessUrl additionally gives https to addresses
 * whose first path segment matches a host pattern.
 */
package com.zenrimex.cyvabex.oss

import android.content.ContentResolver
import android.webkit.URLUtil
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import java.util.Locale
import java.util.regex.Pattern

/**
 * Unlike guessUrl, blank strings and the text "null" in any letter case also return an empty
 * string.
 */
fun guessHttp(fileUrl: String?): String {
    if (fileUrl.isNullOrBlank() || "null".equals(fileUrl, true)) {
        return ""
    }

    var result = fileUrl

    // 只对 http 的地址进行处理
    if (!result.isValidEncryptedUri()) {
        // The lowercased copy is used only for the scheme test; the original string is what gets
        // returned or guessed.
        val scheme = fileUrl.lowercase(Locale.US)
        // 排除一些特殊请求
        if (!scheme.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE) && !URLUtil.isNetworkUrl(result)) {
            result = URLUtil.guessUrl(fileUrl)
        }
    }

    return result
}

fun guessUrl(fileUrl: String?): String {
    if (fileUrl.isNullOrEmpty()) {
        return ""
    }

    var result = fileUrl

    // 只对 http 的地址进行处理
    if (!result.isValidEncryptedUri()) {
        // 排除一些特殊请求
        val scheme = fileUrl.lowercase(Locale.US)
        if (!scheme.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE) && !URLUtil.isNetworkUrl(result)) {

            /**
             * 缺省 http 头的发送图片通过 URLUtil.guessUrl 解析后会变成 http://<fileId>
             * 目前存在缺少 http 头的发送图片，主动添加来解析前段
             */
            val addr = result.split("/")
            if (addr.size > 1) {
                val pattern = Pattern.compile("[^:]+justalk[^:]+")
                val matcher = pattern.matcher(addr[0])
                if (matcher.matches()) {
                    return "https://$result"
                }
            }

            result = URLUtil.guessUrl(fileUrl)
        }
    }

    return result
}
