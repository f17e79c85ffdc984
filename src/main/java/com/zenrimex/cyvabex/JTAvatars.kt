package com.zenrimex.cyvabex

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person

/**
 * The avatar thumbnail URL of a friend or a person; empty when none is stored.
 */
object JTAvatars {

    fun thumbnailServerFriend(friend: ServerFriend): String = friend.getThumbnailUrl() ?: ""

    fun thumbnailPerson(person: Person): String = person.getAvatarThumb() ?: ""
}
