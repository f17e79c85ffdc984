/*
 * Builds a Person from the id and name and asks ServerFriendManager for the matching stored
 * friend, which may be null.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.friend.ServerFriendManager

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person

suspend fun findPersonCoroutine(id: String, name: String): ServerFriend? {
    return ServerFriendManager.getFriend(RealmHelper.getInstance(), Person.create(null, id, name), false)
}
