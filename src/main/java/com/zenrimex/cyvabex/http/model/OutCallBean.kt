/*
 * Holds a VIP flag, expiry time and type, plus usedTime and totalTime, which default to -1 and can
 * be updated after construction.
 */
package com.zenrimex.cyvabex.http.model

class OutCallBean(
    val isVip: Boolean,
    val expireTime: Long,
    val vipType: String,
    var usedTime: Long = -1L,
    var totalTime: Long = -1L
) {
    override fun toString(): String {
        return "OutCallBean(isVip=$isVip, expireTime=$expireTime, vipType='$vipType', usedTime=$usedTime, totalTime=$totalTime)"
    }

    /**
     * Equality and hashCode use only vipType, so two beans with the same type but different expiry
     * or usage are equal and collapse to one set entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OutCallBean

        if (vipType != other.vipType) return false

        return true
    }

    override fun hashCode(): Int {
        return vipType.hashCode()
    }

}
