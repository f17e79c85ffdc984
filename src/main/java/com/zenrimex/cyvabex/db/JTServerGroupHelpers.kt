/*
 * Queries Realm for ServerGroup objects by id and updates a group's permission. The lookup takes
 * the first result of the id query; the update writes to that managed object, so it needs an open
 * write transaction.
 */
package com.zenrimex.cyvabex.db

import io.realm.Realm
import io.realm.RealmResults

object JTServerGroupHelpers {


    fun findServerGroup(realm: Realm, serverGroupId: String): ServerGroup? {
        return findServerGroupList(realm, serverGroupId).firstOrNull()
    }

    fun findServerGroupList(
        realm: Realm,
        serverGroupId: String,
        async: Boolean = false
    ): RealmResults<ServerGroup> {
        return realm.where(ServerGroup::class.java)
            .equalTo("id", serverGroupId)
            .let { if (async) it.findAllAsync() else it.findAll() }
    }

    fun updateGroupPropsInTransaction(
        realm: Realm,
        serverGroupId: String,
        permission: Int?
    ) {
        findServerGroup(realm, serverGroupId)?.apply {
            permission?.let {
                // A null permission or an unchanged value skips the write.
                if (it != this.permission) {
                    this.permission = it
                }
            }
        }
    }
}
