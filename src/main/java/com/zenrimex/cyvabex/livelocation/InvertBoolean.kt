/*
 * Negation function that maps each Boolean input to its opposite.
 */
package com.zenrimex.cyvabex.livelocation

internal object InvertBoolean :
    Function1<Boolean, Boolean> {

    override fun invoke(it: Boolean): Boolean {
        return !it
    }
}
