/*
 * Reads the sensitive flag of data.scanResult when result is 1, so false here means a successful
 * scan, not a failure; other results throw a JTException.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.JTScanResultResponse

import io.reactivex.exceptions.Exceptions

object FetchScanResultMapper : (JTScanResultResponse) -> Boolean {

    override fun invoke(it: JTScanResultResponse): Boolean {
        return if (it.result == 1) {
            it.data.scanResult.sensitive
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
