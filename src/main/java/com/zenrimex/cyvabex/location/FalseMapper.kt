/*
 * Maps any Boolean input to false; ErrorDialogMapper applies it to dialog results.
 */
package com.zenrimex.cyvabex.location

object FalseMapper : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return toFalse(it)
    }

    fun toFalse(it: Boolean): Boolean {
        return false
    }
}
