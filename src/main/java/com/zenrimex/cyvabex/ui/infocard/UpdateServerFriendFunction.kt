/*
 * Stateless singleton that passes a ServerFriend to MtcUserManager.updateServerFriendImpl and
 * returns that observable as is.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.manager.MtcUserManager
import io.reactivex.ObservableSource

object UpdateServerFriendFunction : (ServerFriend) -> ObservableSource<*> {

    override fun invoke(it: ServerFriend): ObservableSource<*> {
        return MtcUserManager.updateServerFriendImpl(it)
    }
}
