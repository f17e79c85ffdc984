/*
 * Declares a class with no members, fields or behavior.
 */
package com.zenrimex.cyvabex.manager

class JTTimeoutStatusChanged {
}
