package unnamed

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable

/** Looks users up in the friend table (a scanned user's code gives only the uid). */
class UserRepository {
    /**
     * The friend row of the uid, created when there is none yet (the details screen fills it),
     * emitted as an unmanaged copy.
     */
    fun queryFriend(uid: String): Observable<ServerFriend> {
        return Observable.fromCallable {
            RealmHelper.getInstance().use { realm ->
                realm.beginTransaction()
                try {
                    val friend = ServerFriendManager.getFriend(realm, Person.create(null, uid, null), true)
                    realm.commitTransaction()
                    realm.copyFromRealm(friend)
                } catch (e: Throwable) {
                    if (realm.isInTransaction) realm.cancelTransaction()
                    throw e
                }
            }
        }
    }
}
