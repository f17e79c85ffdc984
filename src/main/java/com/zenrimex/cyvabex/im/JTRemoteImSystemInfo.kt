package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.bean.ImSystemInfo

/**
 * One entry of the remote config "systemInfos": when it applies (trigger) and the system messages
 * it sends (imInfos), each scheduled as its parameters' delay says.
 */
class JTRemoteImSystemInfo(
    val trigger: Trigger,
    val imInfos: List<ImSystemInfo> = emptyList(),
) {
    /**
     * checkTime: the moment it is checked ("login", ...); activityId: sent once per id; the
     * entry applies only to the vip types in inVipTypes, after the activities in inActivityIds
     * and not after those in exActivityIds, before expireTime, to users active within
     * activeDays; messages go out between beginTime and endTime (times in seconds).
     */
    class Trigger(
        val checkTime: String? = null,
        val activityId: String = "",
        val inVipTypes: List<String>? = null,
        val exActivityIds: List<String>? = null,
        val inActivityIds: List<String>? = null,
        val expireTime: Long? = null,
        val activeDays: String? = null,
        val beginTime: Long? = null,
        val endTime: Long? = null,
    )
}
