/*
 * Record with an optional phone number, country, expiry time, VIP flag and type, and KEY_COUNTRY
 * gives the literal key string "country".
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneBean(
    val phoneNumber: String?,
    val country: String,
    val expireTime: Long,
    val isVip: Boolean,
    val vipType: String
) {
    companion object {
        const val KEY_COUNTRY = "country"
    }

    override fun toString(): String {
        return "SecondPhoneBean(phoneNumber=$phoneNumber, country=$country, expireTime=$expireTime," +
                " isVip=$isVip, vipType=$vipType)"
    }

    /**
     * Equality uses vipType alone, matching hashCode, so beans with the same type but different
     * numbers, countries or expiry are equal; for example, two beans sharing one vipType but
     * holding different numbers count as one in a set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecondPhoneBean

        if (vipType != other.vipType) return false

        return true
    }

    override fun hashCode(): Int {
        return vipType.hashCode()
    }

}
