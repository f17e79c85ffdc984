/*
 * Extracts http and https URLs from text, derives a site's root icon address, and loads a page
 * title through an RxJava Observable.
 */
package com.zenrimex.cyvabex.utils

import android.net.Uri
import io.reactivex.Observable
import java.util.regex.Pattern
import org.jsoup.Jsoup

/**
 * The last character class excludes '.', ',' and similar marks, so sentence punctuation after a
 * URL is left out.
 */
private val findUrlPattern = Pattern.compile("(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")

/**
 * Keeps only the scheme and host, dropping the path and query. Returns null if either is missing.
 */
fun getIconUrlFromUrl(url: String): String? {
    val uri = Uri.parse(url)
    val scheme = uri.scheme
    val host = uri.host
    if (scheme != null && scheme.isNotEmpty() && host != null && host.isNotEmpty()) {
        return "$scheme://$host/favicon.ico"
    }
    return null
}

/**
 * Returns null, not an empty list, for null or empty text or when nothing matches.
 */
fun String?.findUrls(): List<String>? {
    if (this == null || this.isEmpty()) {
        return null
    }
    var list: MutableList<String>? = null
    val matcher = findUrlPattern.matcher(this)
    while (matcher.find()) {
        if (list == null) {
            list = ArrayList()
        }
        val url = matcher.group()
        list.add(url)
    }
    return list
}

/**
 * The Jsoup fetch blocks on the subscribing thread. Errors are emitted only while the subscriber
 * is still attached.
 */
fun fetchTitleFromUrl(url: String): Observable<String> {
    return Observable.create { emitter ->
        try {
            val document = Jsoup.connect(url).get()
            emitter.onNext(document.title())
            emitter.onComplete()
        } catch (e: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
