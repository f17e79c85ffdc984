/*
 * Adds a person as a contact on the server. The suspending addAsContact saves a local friend
 * record, syncs its profile on the IO dispatcher, sets relation 13, marks the record pending and
 * awaits a sync request. Once the server answers, it stores the returned version, marks the record
 * synced and reports the add on the main dispatcher. The call log is updated only when that report
 * returns true.
 */
package unnamed

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds a person as a contact on the server, suspending (the family-member add runs through it);
 * moved out of the merged server-friend-manager glue file with its lines kept.
 */
object ServerFriendRelations {
    private const val TAG = "JTServerFriendManager"

    suspend fun addAsContact(person: Person, sendNotification: Boolean, logPageName: String?, source: Int) {
        SessionGuard.check()
        UidValidator.validate(person.uid)
        JtLog.log(3, TAG, "addAsContact " + person.uid)
        val friend = FriendDb.get().save(FriendFactory.create(FriendDb.get(), person, true)) as ServerFriend
        // Read before the relation is overwritten with 13, so onContactAdded gets the relation the
        // record had before this add.
        val oldRelation = friend.getRelation()
        friend.setRemark(person.remark)
        withContext(Dispatchers.IO) {
            FriendProfiles.sync(friend, person)
        }
        friend.setRelation(13)
        friend.setName(person.name)
        friend.markPending()
        val version = try {
            try {
                // FriendSyncCall 11 is tried first. Only a ServerException with code 2008 leads to
                // one retry with 12. Any other failure, including one from the retry, is logged by
                // the outer catch and rethrown, so markSynced is never reached.
                awaitResponse(ServerRequest(FriendSyncCall(friend, 11), 5)) as String
            } catch (e: ServerException) {
                if (e.code != 2008) {
                    throw e
                }
                awaitResponse(ServerRequest(FriendSyncCall(friend, 12), 5)) as String
            }
        } catch (e: ServerException) {
            JtLog.error(TAG, "addAsContact " + person.uid + " fail", e)
            throw e
        }
        ServerFriend.updateVersion(version)
        friend.markSynced()
        var changed = false
        withContext(mainDispatcher()) {
            changed = FriendEvents.onContactAdded(friend, oldRelation, source)
        }
        JtLog.log(3, TAG, "addAsContact " + person.uid + " ok")
        if (changed) {
            CallLogUpdater.updatePerson(Person.fromFriend(friend), logPageName)
        }
        // A FriendRequest message goes to the friend's uid only when asked for and only when the
        // relationship is not "parent".
        if (sendNotification && friend.getRelationship() != "parent") {
            val uid = friend.getUid()
            MessageSender.send(CallLog.createMessage(Person.create(null, uid, null), "FriendRequest", ""), "im", false)
                    .C(IgnoreErrors.INSTANCE)
                    .H()
        }
    }
}
