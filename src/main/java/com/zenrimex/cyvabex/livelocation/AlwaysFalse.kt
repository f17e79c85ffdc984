/*
 * Returns false for every Boolean input and ignores the argument.
 */
package com.zenrimex.cyvabex.livelocation

object AlwaysFalse : Function1<Boolean, Boolean> {
    override fun invoke(it: Boolean) = false


}
