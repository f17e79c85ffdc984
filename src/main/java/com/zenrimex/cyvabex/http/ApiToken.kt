package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Keeps the login token that authenticated API calls send. A call the server refuses with 401
 * (JTException -144) or 403 (-145) gets a fresh token and is made once more.
 */
object ApiToken {

    /**
     * Asks the server for a new token with the current one and stores it in the profile. code is
     * the HTTP status that made the token stale. Blocks, and throws when the refresh fails.
     */
    @Synchronized
    fun refreshToken(code: Int) {
        val response = ApiClientHelper.INSTANCE.refreshToken().blockingFirst()
        JTProfileManager.getInstance().loginToken = response.data.token
    }

    fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { t: Throwable ->
            if (t is JTException && (t.reason == -144 || t.reason == -145)) {
                Observable.fromCallable { refreshToken(if (t.reason == -144) 401 else 403) }
                        .flatMap { upstream }
            } else {
                Observable.error(t)
            }
        }
    }
}
