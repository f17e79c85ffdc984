/*
 * Collects the fileUrl of each entry in data.fileList into a new ArrayList, keeping their order,
 * when result is 1; other results throw a JTException.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListResponse

import io.reactivex.exceptions.Exceptions

object EncryptOssListMapper : (EncryptOSSListResponse) -> ArrayList<String> {

    override fun invoke(it: EncryptOSSListResponse): ArrayList<String> {
        return if (it.result == 1) {
            // An empty fileList gives an empty list here, not an error.
            val list = ArrayList<String>()
            it.data.fileList.forEach { file ->
                list.add(file.fileUrl)
            }
            list
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
