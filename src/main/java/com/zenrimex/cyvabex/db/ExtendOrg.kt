/*
 * Extension helpers naming a JTOrg: the profile nickname when its uid matches ueUid, otherwise its
 * server friend's or stored name.
 */
package com.zenrimex.cyvabex.db

import com.zenrimex.cyvabex.profile.JTProfileManager

fun JTOrg.displayName(): String =
    if (isSelf) {
        JTProfileManager.getInstance().nickName!!
    } else {
        serverFriend?.displayName ?: name ?: ""
    }

val JTOrg.isSelf: Boolean get() = uid == JTProfileManager.getInstance().ueUid
