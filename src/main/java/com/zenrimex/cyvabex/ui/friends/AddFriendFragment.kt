package com.zenrimex.cyvabex.ui.friends

import androidx.fragment.app.Fragment
import com.cyvabex.cloud.lemon.MtcConstants
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import io.reactivex.Observable

/**
 * The headless fragment RxAddFriend attaches to a screen to add a person as a friend: the
 * parental-control check for adding friends first, then ServerFriendManager.addAsContact (the
 * contact relation, with a friend request to the person), tagged with where the person was found.
 * It emits the result code, MtcConstants.ZOK when the person was added.
 */
class AddFriendFragment : Fragment() {

    fun rxAddFriend(person: Person, asyncStart: () -> Unit, asyncEnd: () -> Unit): Observable<Any> {
        return ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.AddFriends)
            .filter { it }
            .flatMap {
                ServerFriendManager.addAsContact(person, true, person.extras?.get("arg_from") as String?)
                    .map { added -> if (added == true) MtcConstants.ZOK else MtcConstants.ZFAILED }
                    .doOnSubscribe { asyncStart() }
                    .doFinally { asyncEnd() }
            }
    }

    companion object {

        /**
         * The result as the web page that asked for the add reads it.
         */
        fun resultCodeToString(code: Any?): String {
            return if (code == MtcConstants.ZOK) "success" else "failed"
        }
    }
}
