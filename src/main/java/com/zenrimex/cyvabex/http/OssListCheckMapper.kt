/*
 * Validates an OSSListResponse without producing a value: it throws a JTException on a result
 * other than 1, then on an empty fileList, then on an empty ossList, checked in that order.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse

import io.reactivex.exceptions.Exceptions

object OssListCheckMapper : (OSSListResponse) -> Unit {

    override fun invoke(response: OSSListResponse) {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        if (response.data.fileList.isEmpty()) {
            throw Exceptions.propagate(JTException("No OSS file list"))
        }
        if (response.data.ossList.isEmpty()) {
            throw Exceptions.propagate(JTException("No OSS provider list"))
        }
    }

}
