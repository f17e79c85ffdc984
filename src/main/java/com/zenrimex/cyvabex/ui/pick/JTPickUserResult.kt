/*
 * Holds an action code and a list of people, with a helper to test bits in that code.
 */
package com.zenrimex.cyvabex.ui.pick

import com.zenrimex.cyvabex.model.Person

class JTPickUserResult(val action: Int, val people: List<Person>) {

    companion object {

        fun hasMask(value: Int, mask: Int): Boolean {
            // All bits of mask must be present: for value 6 and mask 2 this is true, and for mask
            // 3 it is false.
            return (value and mask) == mask
        }

    }

}
