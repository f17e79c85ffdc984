/*
 * Extension helpers over a ServerGroup's serverMembers: a size threshold, searches by uid or
 * relationType, and a sorted copy. Searches return the first match or null; the copy holds
 * unmanaged objects detached from Realm.
 */
package com.zenrimex.cyvabex.db

import io.realm.Sort

/**
 * 大群
 */
fun ServerGroup.isLargeGroup(): Boolean {
    // A group with 40 or more members counts as large; 39 does not.
    return this.serverMembers.size >= 40
}

/**
 * 找不到就返回 null
 */
fun ServerGroup.findServerMember(uid: String): ServerMember? {
    return this.serverMembers.firstOrNull { serverMember ->
        serverMember.uid == uid
    }
}

/**
 * 找不到就是 null
 */
fun ServerGroup.findOwnerMember(): ServerMember? {
    return this.serverMembers.firstOrNull { serverMember ->
        serverMember.relationType == 257
    }
}

/**
 * 找不到就是 null
 */
fun ServerGroup.findNextOwnerMember(): ServerMember? {
    return this.serverMembers.firstOrNull { serverMember ->
        serverMember.relationType == 259
    }
}

/**
 * Members sorted by relationType ascending, copied out of Realm.
 */
fun ServerGroup.copySortedServerMemberList(): List<ServerMember> {
    val serverMembers = this.serverMembers.sort("relationType", Sort.ASCENDING)
    if (serverMembers.isEmpty()) return ArrayList()

    val serverMemberList = mutableListOf<ServerMember>()
    for (serverMember in serverMembers) {
        serverMemberList.add(this.realm.copyFromRealm(serverMember))
    }
    return serverMemberList
}
