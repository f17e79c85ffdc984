/*
 * A predicate that lets through only lists with at least one element.
 */
package com.zenrimex.cyvabex.moment

object NonEmptyListFilter : io.reactivex.functions.Predicate<List<*>> {
    override fun test(it: List<*>): Boolean {
        return it.isNotEmpty()
    }
}
