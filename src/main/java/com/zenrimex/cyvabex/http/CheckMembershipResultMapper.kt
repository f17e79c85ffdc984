/*
 * Yields true for a MembershipResponse with result 1, and throws a JTException with its result and
 * reason for anything else, so it never returns false.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.MembershipResponse

import io.reactivex.exceptions.Exceptions

object CheckMembershipResultMapper : (MembershipResponse) -> Boolean {

    override fun invoke(it: MembershipResponse): Boolean {
        return if (it.result == 1) {
            true
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
