package com.zenrimex.cyvabex.moment

object NonEmptyListFilter : (List<*>) -> Boolean {
    override fun invoke(it: List<*>): Boolean {
        // An empty list never passes, so later steps never receive an empty list.
        return it.isNotEmpty()
    }
}
