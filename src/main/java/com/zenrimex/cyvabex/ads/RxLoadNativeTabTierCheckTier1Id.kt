/*
 * Passes a non-empty tier-1 id through unchanged; an empty id throws a JTException through
 * Exceptions.propagate, ending that Rx branch with an error.
 */
package com.zenrimex.cyvabex.ads

import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.exceptions.Exceptions

internal object RxLoadNativeTabTierCheckTier1Id : Function1<String, String> {
    override fun invoke(nativeTabTier1Id: String): String {
        if (nativeTabTier1Id.isEmpty()) {
            throw Exceptions.propagate(JTException("native tab tier1 is empty"))
        }
        return nativeTabTier1Id
    }
}
