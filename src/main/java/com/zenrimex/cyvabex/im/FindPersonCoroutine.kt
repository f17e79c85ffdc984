package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.AccountStore
import sc.FriendRepository

/**
 * Searches the current account realm by id and name; may return null.
 */
suspend fun findPersonCoroutine(id: String, name: String): ServerFriend? {
    return FriendRepository.queryFriend(AccountStore.currentRealm(), Person.of(null, id, name))
}
