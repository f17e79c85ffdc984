/*
 * Passes a non-empty tier-3 id through unchanged; an empty id throws a JTException through
 * Exceptions.propagate, ending that Rx branch with an error.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.exceptions.Exceptions

internal object RxLoadNativeTabTierCheckTier3Id : Function1<String, String> {
    override fun invoke(nativeTabTier3Id: String): String {
        if (nativeTabTier3Id.isEmpty()) {
            throw Exceptions.propagate(JTException("native tab tier3 is empty"))
        }
        return nativeTabTier3Id
    }
}
