/*
 * Ignores the Boolean it gets and returns the Person fixed at construction.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.model.Person

class ReturnPersonFunction(private val person: Person) : (Boolean) -> Person {
    override fun invoke(it: Boolean): Person {
        return person
    }
}
