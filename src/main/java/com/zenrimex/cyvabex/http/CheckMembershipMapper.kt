/*
 * Maps a MembershipResponse to true on result 1 and otherwise throws a JTException, so the Boolean
 * only ever signals success.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.MembershipResponse

import io.reactivex.exceptions.Exceptions

object CheckMembershipMapper : (MembershipResponse) -> Boolean {

    override fun invoke(it: MembershipResponse): Boolean {
        return if (it.result == 1) {
            true
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
