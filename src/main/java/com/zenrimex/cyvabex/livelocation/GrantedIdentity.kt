/*
 * Identity mapping that returns the given Boolean flag unchanged.
 */
package com.zenrimex.cyvabex.livelocation

internal object GrantedIdentity : Function1<Boolean, Boolean> {

    override fun invoke(granted: Boolean): Boolean {
        return granted
    }
}
