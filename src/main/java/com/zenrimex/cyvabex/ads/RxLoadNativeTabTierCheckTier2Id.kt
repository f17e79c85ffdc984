/*
 * Passes a non-empty tier-2 id through unchanged; an empty id throws a JTException through
 * Exceptions.propagate, ending that Rx branch with an error.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.exceptions.Exceptions

internal object RxLoadNativeTabTierCheckTier2Id : Function1<String, String> {
    override fun invoke(nativeTabTier2Id: String): String {
        if (nativeTabTier2Id.isEmpty()) {
            throw Exceptions.propagate(JTException("native tab tier2 is empty"))
        }
        return nativeTabTier2Id
    }
}
