package com.zenrimex.cyvabex.base

/**
 * A page that gets the first say on a back press: true keeps it (the press is used up), false lets
 * the host go back.
 */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
