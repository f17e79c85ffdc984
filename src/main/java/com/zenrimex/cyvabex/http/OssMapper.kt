/*
 * Returns the first entry of data.ossList from an OSSResponse, throwing a JTException when result
 * is not 1 or when that list is empty.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.oss.OSSResponse

import io.reactivex.exceptions.Exceptions

object OssMapper : (OSSResponse) -> OSSResponse.GetOSSDataBean {

    override fun invoke(it: OSSResponse): OSSResponse.GetOSSDataBean {
        if (it.result != 1) {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
        if (it.data.ossList.isEmpty()) {
            throw Exceptions.propagate(JTException("No OSS list"))
        }
        // The empty check above keeps index 0 in range.
        return it.data.ossList[0]
    }

}
