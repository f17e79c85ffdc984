/*
 * Returns the newly published moment from a publish response, read from data.moment and possibly
 * null; any result other than 1 is thrown as a JTException instead.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentPublishResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentPublish : Function1<MomentPublishResponse, MomentBean?> {
    override fun invoke(result: MomentPublishResponse): MomentBean? {
        if (result.result != 1) {
            throw Exceptions.propagate(JTException(result.result, result.reason))
        }
        return result.data.moment
    }
}
