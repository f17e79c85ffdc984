/*
 * Holds one location fix, and because the mutable fields sit outside the constructor, equals and
 * hashCode ignore them.
 */
package com.zenrimex.cyvabex.http.model.livelocation

data class JTLiveLocation(
    val latitude: Double,
    val longitude: Double,
    val updateTime: Long
) {
    var addressShort: String? = null
    var addressLong: String? = null
    var updateTimeValue: Long = -1
}
