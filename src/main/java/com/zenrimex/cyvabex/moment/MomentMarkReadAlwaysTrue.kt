/*
 * Predicate that always passes, whatever string list it is given.
 */
package com.zenrimex.cyvabex.moment

internal object MomentMarkReadAlwaysTrue : (ArrayList<String>) -> Boolean {
    override fun invoke(it: ArrayList<String>): Boolean {
        return true
    }
}
