/*
 * Returns the cyvabexIds list from a response whose result equals 1; any other result raises a
 * JTException with that code and reason, so callers get either the list or an error.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse

import io.reactivex.exceptions.Exceptions

object AvailableCyvaBexIdsMapper : (GetAvailableCyvaBexIdsResponse) -> List<*> {

    override fun invoke(it: GetAvailableCyvaBexIdsResponse): List<*> {
        return if (it.result == 1) {
            it.data.cyvabexIds
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
