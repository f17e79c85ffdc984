package unnamed

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import kotlinx.coroutines.rx2.awaitFirstOrNull

/**
 * The parent account bind's last step: once the parent has accepted the kid's code the server has
 * made them friends, so the friend list is refreshed, then the parent (the account that scanned
 * the code) and the friends now on the list (unmanaged copies) are handed to the presenter.
 */
object ParentBindLoader {

    @JvmStatic
    suspend fun load(presenter: KidBindParentPresenter, request: BindKidRequest) {
        ServerFriendManager.refresh().awaitFirstOrNull()
        val realm = RealmHelper.getInstance()
        val friends = ArrayList<ServerFriend>(realm.copyFromRealm(ServerFriendManager.getFriendList(realm)))
        val parentUid = request.parentUid ?: request.uid
        val parent = friends.firstOrNull { it.getUid() == parentUid }
        val person = if (parent != null) {
            Person.fromServerFriend(parent)
        } else {
            Person.create(null, parentUid, request.name).also { it.avatarUrl = request.avatarUrl }
        }
        presenter.onFriendsLoaded(person, friends)
    }
}
