/*
 * Packs the user's active subscriptions into an integer bitmask and sends its decimal string to
 * Tracker as the "vipType" user property. getVipType reads flags and the out-call list from the
 * JTProfileManager singleton, and trackVipType reports the result.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.utils.LogUtils

fun trackVipType() {
    val vipType = getVipType()
    Tracker.setUserProperties("vipType", vipType)
}

/**
 * For example, premium, plus and an active "outCall1000" give 1 + 2 + 64 = 67, so the result is
 * "67".
 */
fun getVipType(): String {
    val profile = JTProfileManager.getInstance()
    var mask = 0
    if (profile.isPremiumActive) {
        mask = mask or (1 shl 0)
    }
    if (profile.isPlusActive) {
        mask = mask or (1 shl 1)
    }
    if (profile.isKidsVipActive) {
        mask = mask or (1 shl 2)
    }
    if (profile.isMyFamilyActive) {
        mask = mask or (1 shl 3)
    }
    if (profile.isEducationActive) {
        mask = mask or (1 shl 4)
    }
    // Bit 7 sits between the out-call bits, which use positions 5, 6 and 8 through 21.
    if (profile.isParentOutCallActive) {
        mask = mask or (1 shl 7)
    }
    val outCallList = profile.outCallList
    // Only entries with isActive true count. Duplicate vipTypes set the same bit once, and
    // unlisted vipTypes add nothing.
    val list = outCallList.filter { it.isActive }
    list.forEach {
        when (it.vipType) {
            "outCall500" -> {
                mask = mask or (1 shl 5)
            }
            "outCall1000" -> {
                mask = mask or (1 shl 6)
            }
            "outCall500_us" -> {
                mask = mask or (1 shl 8)
            }
            "outCall400_in" -> {
                mask = mask or (1 shl 9)
            }
            "outCall30_ye" -> {
                mask = mask or (1 shl 10)
            }
            "outCall30_ss" -> {
                // Bits 11 to 13 run opposite to case order: _ss is 13, _sa is 12 and _eg is 11.
                // The bit positions define the encoding, not the order of the cases.
                mask = mask or (1 shl 13)
            }
            "outCall100_sa" -> {
                mask = mask or (1 shl 12)
            }
            "outCall30_eg" -> {
                mask = mask or (1 shl 11)
            }
            "outCall200_gb" -> {
                mask = mask or (1 shl 14)
            }
            "outCall60_ma" -> {
                mask = mask or (1 shl 15)
            }
            "outCall60_np" -> {
                mask = mask or (1 shl 16)
            }
            "outCall60_ph" -> {
                mask = mask or (1 shl 17)
            }
            "outCall60_sy" -> {
                mask = mask or (1 shl 18)
            }
            "outCall60_ae" -> {
                mask = mask or (1 shl 19)
            }
            "outCall60_ru" -> {
                mask = mask or (1 shl 20)
            }
            "outCall30_es" -> {
                mask = mask or (1 shl 21)
            }
        }
    }
    LogUtils.d("JTVip", "VipMask=$mask")
    // The highest bit used is 21, so the mask stays positive within Int.
    return mask.toString()
}
