/*
 * Turns the rationale dialog's answer into either true or an error that ends the RxJava chain.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.exception.JTException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

// Fails the chain when the user declines the rationale dialog
internal class RequestRationaleResult(private val permissions: Array<String>) : Function<Boolean, Boolean> {

    override fun apply(isAllowed: Boolean): Boolean {
        if (!isAllowed) {
            LogUtils.d("JTPermission", "deny on request rationale for ${permissions.contentToString()}")
            // Exceptions.propagate hands back the JTException as a RuntimeException, wrapping it
            // only if needed. RxJava delivers it to onError.
            throw Exceptions.propagate(JTException(-104))
        }
        return true
    }
}
