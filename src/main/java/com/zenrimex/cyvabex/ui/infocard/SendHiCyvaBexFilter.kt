/*
 * Returns its input unchanged, so as a predicate it keeps true values.
 */
package com.zenrimex.cyvabex.ui.infocard

object SendHiCyvaBexFilter : Function1<Boolean, Boolean> {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
