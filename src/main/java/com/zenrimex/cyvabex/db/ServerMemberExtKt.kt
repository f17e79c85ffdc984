/*
 * Resolves the display name and package name of a ServerMember, handling the signed-in user,
 * matched by uid against JTProfileManager, apart from other members.
 */
package com.zenrimex.cyvabex.db

import android.text.TextUtils
import com.zenrimex.cyvabex.getPackageName
import com.zenrimex.cyvabex.profile.JTProfileManager

fun ServerMember.displayName(): String {
    val memberDisplayName: String?
    when {
        JTProfileManager.getInstance().ueUid == this.uid -> {
            memberDisplayName = if (!TextUtils.isEmpty(this.name)) {
                this.name
            } else {
                // If the current user's stored name is empty, the profile nickname is used.
                JTProfileManager.getInstance().nickName
            }
        }
        else -> {
            // Without a linked serverFriend, the member's own name is used.
            memberDisplayName = this.serverFriend?.getDisplayName(this.name) ?: run {
                if (this.name.isEmpty()) {
                    ""
                } else {
                    this.name
                }
            }
        }
    }
    return memberDisplayName
}

fun ServerMember.packageName(): String? {
    val packageName = if (JTProfileManager.getInstance().ueUid == this.uid) {
        getPackageName()
    } else {
        this.serverFriend?.getPackageName()
    }
    return packageName
}
