/*
 * Holds an immutable pair of integer values, confId and type, with an empty companion object.
 */
package com.zenrimex.cyvabex.manager

class JTConfEvent(val confId: Int, val type: Int) {
    companion object
}
