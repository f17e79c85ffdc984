/*
 * Passes a Boolean through unchanged, as a reusable (Boolean) -> Boolean function object.
 */
package com.zenrimex.cyvabex.moment.ui

object CommentLongClickIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
