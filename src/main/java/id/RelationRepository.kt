package id

import androidx.fragment.app.Fragment
import com.cyvabex.cloud.lemon.MtcConstants
import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable

/**
 * Friend relation actions of the request pages.
 */
object RelationRepository {

    /**
     * Accepts a friend request: the server accept of its last request message (ZOK, or 2025 when
     * already accepted, count as done), then the friend is added as a contact. Emits false when the
     * server refuses.
     */
    @JvmStatic
    fun acceptFriendRequest(fragment: Fragment, request: ROFriendRequest, trackFrom: String): Observable<Boolean> {
        val friend = request.serverFriend
        val person = Person.create(friend)
        return MtcUserManager.acceptFriendInvite(
            request.lastInfo.applyId, person.uid, person.displayName, ServerFriendManager.createFriendTag(friend)
        ).flatMap { code ->
            if (code == MtcConstants.ZOK || code == 2025) {
                ServerFriendManager.acceptAsContact(person, trackFrom)
            } else {
                Observable.just(false)
            }
        }
    }
}
