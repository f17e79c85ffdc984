/*
 * Converts a contact-upload response into an RxSource holding the returned version and
 * phone-to-uid map; any other result than 1 is thrown.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.UploadContactResponse
import com.zenrimex.cyvabex.rx.RxSource
import io.reactivex.exceptions.Exceptions

object ApiClientHelperUploadContact : Function1<UploadContactResponse, RxSource<*, *, *>> {
    override fun invoke(result: UploadContactResponse): RxSource<*, *, *> {
        if (result.result != 1) {
            // The server's result is replaced by code -102, and only its reason is kept.
            throw Exceptions.propagate(JTException(-102, result.reason))
        }
        return RxSource<Int, Map<String, String>, Any>(result.data.version, result.data.phoneToUid)
    }
}
