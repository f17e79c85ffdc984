/*
 * Returns its Boolean argument unchanged, as a reusable (Boolean) -> Boolean function object.
 */
package com.zenrimex.cyvabex.moment.ui

object MoreClickIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
