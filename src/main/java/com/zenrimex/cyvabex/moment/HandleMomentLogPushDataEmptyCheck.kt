/*
 * Guard that throws when the list of moment log push entries is empty and otherwise returns with
 * no effect.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import io.reactivex.exceptions.Exceptions

internal object HandleMomentLogPushDataEmptyCheck : (List<MomentInfoKeyInfo>) -> Unit {
    override fun invoke(it: List<MomentInfoKeyInfo>) {
        if (it.isEmpty()) {
            // Exceptions.propagate gives an unchecked throwable that can be thrown here.
            throw Exceptions.propagate(JTException("no moment log push data"))
        }
    }
}
