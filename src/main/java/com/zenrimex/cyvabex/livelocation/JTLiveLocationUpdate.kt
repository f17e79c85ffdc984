/*
 * Declares an empty internal class with no members or behavior.
 */
package com.zenrimex.cyvabex.livelocation

internal class JTLiveLocationUpdate
