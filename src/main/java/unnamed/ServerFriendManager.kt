/*
 * Moves a person into a friend relation and syncs it with a server, and also supplies small
 * adapter methods for the interfaces the class implements. Each add method checks the session,
 * validates the uid, saves a ServerFriend built from the person and applies a relation code. It
 * then marks the friend pending and sends one FriendSyncCall, retrying with the other operation
 * when a specific error code comes back. On success it stores the returned version, marks the
 * friend synced and raises the change event on the main dispatcher.
 */
package unnamed

import android.graphics.Path
import android.net.Uri
import androidx.compose.ui.platform.AbstractComposeView
import com.google.firebase.perf.config.RemoteConfigManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.Executor

/**
 * The class implements many interfaces, and the add methods share no instance state, so any
 * instance behaves the same.
 */
class ServerFriendManager() : eq1, dc1, kya, b2f, lr3, cx7, mc8, ze4, a78, sc6, av9, k4f, qwc {

    /**
     * The argument is discarded; this builds the same object as the no-argument constructor.
     */
    constructor(ignored: Any?) : this()

    /**
     * Each named field below is its own separate object, all built when the companion is first
     * loaded; ENABLED and DISABLED are Toggle values, not managers.
     */
    companion object {
        private const val TAG = "JTServerFriendManager"

        @JvmField
        var instance: ServerFriendManager? = null

        @JvmField
        val DEFAULT = ServerFriendManager()

        @JvmField
        val SHARED = ServerFriendManager()

        @JvmField
        val MAIN = ServerFriendManager()

        @JvmField
        val ENABLED = Toggle(1)

        @JvmField
        val DISABLED = Toggle(0)

        @JvmField
        val GLOBAL = ServerFriendManager()

        @JvmField
        val COMMON = ServerFriendManager()

        @JvmField
        val PRIMARY = ServerFriendManager()

        @JvmField
        val STANDARD = ServerFriendManager()

        @JvmField
        val BASE = ServerFriendManager()

        // Builds a Path holding a single straight segment from the start point to the end point.
        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        // Synchronized on the companion, so two callers racing here end up with one shared
        // instance.
        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            if (instance == null) {
                instance = ServerFriendManager()
            }
        }
    }

    // no-op
    override fun Y(loadable: uc6, elapsedMs: Long, durationMs: Long, count: Int) {}

    /**
     * When the view is attached, the result comes from its ViewTreeLifecycleOwner, or is null
     * after logging when there is none. When it is not attached, a listener is registered and the
     * returned object wraps the holder.
     */
    override fun a(view: AbstractComposeView): kl3? {
        if (view.isAttachedToWindow) {
            val owner = ind.b(view)
            if (owner != null) {
                return gmd.a(view, owner.lifecycle)
            }
            dc4.c("View tree for $view has no ViewTreeLifecycleOwner")
            f06.a()
            return null
        }
        // not attached yet: wait for attachment before installing
        val disposer = rn8(0)
        val listener = vl9(1, view, disposer)
        view.addOnAttachStateChangeListener(listener)
        disposer.a = kc(14, view, listener)
        return eb7(disposer, 10)
    }

    /**
     * Relation 16. The two ringtones are copied before being cleared and are put back only after
     * the sync succeeds.
     */
    suspend fun addAsBlacklist(person: Person) {
        SessionGuard.check()
        UidValidator.validate(person.uid)
        JtLog.log(3, TAG, "addAsBlacklist " + person.uid)
        val friend = FriendDb.get().save(FriendFactory.create(FriendDb.get(), person, true)) as ServerFriend
        val oldRelation = friend.getRelation()
        val ringtone: RORingtone? = friend.getRingtone()?.let { RingtoneCopier.copy(it, 0, 63) }
        val ringtoneId = friend.getRingtoneId()
        val notifyRingtone: RORingtone? = friend.getNotifyRingtone()?.let { RingtoneCopier.copy(it, 0, 63) }
        val notifyRingtoneId = friend.getNotifyRingtoneId()
        friend.setRelation(16)
        friend.setName(person.name)
        friend.setState(0)
        setFriendRingtone(friend, null)
        setFriendNotifyRingtone(friend, null)
        friend.markPending()
        // The inner catch retries with operation 12 only for code 2008. The outer catch logs and
        // rethrows a ServerException from either call, so the version and sync steps below are
        // skipped.
        val version = try {
            try {
                awaitResponse(ServerRequest(FriendSyncCall(friend, 11), 5)) as String
            } catch (e: ServerException) {
                if (e.code != 2008) {
                    throw e
                }
                awaitResponse(ServerRequest(FriendSyncCall(friend, 12), 5)) as String
            }
        } catch (e: ServerException) {
            JtLog.error(TAG, "addAsBlacklist " + person.uid + " fail", e)
            throw e
        }
        // The version is the server's reply string and is recorded before the friend is marked
        // synced.
        ServerFriend.updateVersion(version)
        friend.markSynced()
        // Listeners are notified on the main dispatcher with the relation that held before this
        // call.
        withContext(mainDispatcher()) {
            FriendEvents.onRelationChanged(friend, oldRelation)
        }
        JtLog.log(3, TAG, "addAsBlacklist " + person.uid + " ok")
        RingtoneStore.restore(friendKey(friend), ringtone, ringtoneId, notifyRingtone, notifyRingtoneId)
    }

    /**
     * Relation 13. The remark is kept and the profile is synced. Unlike the other two flows, this
     * one leaves the friend's state and ringtones untouched.
     */
    suspend fun addAsContact(person: Person, sendNotification: Boolean, logPageName: String?, source: Int) {
        SessionGuard.check()
        UidValidator.validate(person.uid)
        JtLog.log(3, TAG, "addAsContact " + person.uid)
        val friend = FriendDb.get().save(FriendFactory.create(FriendDb.get(), person, true)) as ServerFriend
        val oldRelation = friend.getRelation()
        friend.setRemark(person.remark)
        // The profile sync runs on the IO dispatcher and finishes before the relation changes.
        withContext(Dispatchers.IO) {
            FriendProfiles.sync(friend, person)
        }
        friend.setRelation(13)
        friend.setName(person.name)
        friend.markPending()
        val version = try {
            try {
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
        // Set inside withContext, and the call log entry is updated only when onContactAdded
        // returns true.
        var changed = false
        withContext(mainDispatcher()) {
            changed = FriendEvents.onContactAdded(friend, oldRelation, source)
        }
        JtLog.log(3, TAG, "addAsContact " + person.uid + " ok")
        if (changed) {
            CallLogUpdater.updatePerson(Person.fromFriend(friend), logPageName)
        }
        // A FriendRequest message goes out only when the caller asks for one and the relationship
        // is not "parent".
        if (sendNotification && friend.getRelationship() != "parent") {
            val uid = friend.getUid()
            MessageSender.send(CallLog.createMessage(Person.create(null, uid, null), "FriendRequest", ""), "im", false)
                    .C(IgnoreErrors.INSTANCE)
                    .H()
        }
    }

    /**
     * Relation 15. This mirrors addAsBlacklist, but the sync order is reversed: operation 12 is
     * tried first.
     */
    suspend fun addAsStranger(person: Person) {
        SessionGuard.check()
        UidValidator.validate(person.uid)
        JtLog.log(3, TAG, "addAsStranger " + person.uid)
        val friend = FriendDb.get().save(FriendFactory.create(FriendDb.get(), person, true)) as ServerFriend
        val oldRelation = friend.getRelation()
        val ringtone: RORingtone? = friend.getRingtone()?.let { RingtoneCopier.copy(it, 0, 63) }
        val ringtoneId = friend.getRingtoneId()
        val notifyRingtone: RORingtone? = friend.getNotifyRingtone()?.let { RingtoneCopier.copy(it, 0, 63) }
        val notifyRingtoneId = friend.getNotifyRingtoneId()
        friend.setRelation(15)
        friend.setName(person.name)
        friend.setState(0)
        setFriendRingtone(friend, null)
        setFriendNotifyRingtone(friend, null)
        friend.markPending()
        val version = try {
            try {
                // On code 2007 the request is retried with operation 11; any other error
                // propagates to the outer catch.
                awaitResponse(ServerRequest(FriendSyncCall(friend, 12), 5)) as String
            } catch (e: ServerException) {
                if (e.code != 2007) {
                    throw e
                }
                awaitResponse(ServerRequest(FriendSyncCall(friend, 11), 5)) as String
            }
        } catch (e: ServerException) {
            JtLog.error(TAG, "addAsStranger " + person.uid + " fail", e)
            throw e
        }
        ServerFriend.updateVersion(version)
        friend.markSynced()
        withContext(mainDispatcher()) {
            FriendEvents.onRelationChanged(friend, oldRelation)
        }
        JtLog.log(3, TAG, "addAsStranger " + person.uid + " ok")
        RingtoneStore.restore(friendKey(friend), ringtone, ringtoneId, notifyRingtone, notifyRingtoneId)
    }

    /**
     * Ignores the error and its count and returns the same value every time.
     */
    override fun d0(loadable: uc6, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): lc6 {
        return k74.i
    }

    // no-op
    override fun e(loadable: uc6, elapsedMs: Long, durationMs: Long, released: Boolean) {}

    /**
     * Delegates the lookup to ac7.forNumber with the number unchanged.
     */
    override fun findValueByNumber(number: Int): ye4? {
        return ac7.forNumber(number)
    }

    /**
     * Fetches the Firebase RemoteConfigManager singleton, passes it to tzb.a and returns it.
     */
    override fun get(): Any {
        val instance = RemoteConfigManager.getInstance()
        tzb.a(instance)
        return instance
    }

    /**
     * Looks up a dependency keyed by v90 and Executor, then casts it to Executor.
     */
    override fun i(container: fw6): Any {
        val executor = container.d(oe8(v90::class.java, Executor::class.java))
        return dxd.a(executor as Executor)
    }

    /**
     * Identity mapping.
     */
    override fun k(value: Long): Long {
        return value
    }

    /**
     * Only the first line of the input is read; on an empty stream readLine yields null.
     */
    @Throws(IOException::class)
    override fun l(uri: Uri, input: nw1): Any {
        return ksa.Y(BufferedReader(InputStreamReader(input)).readLine())
    }

    // no-op
    override fun n(loadable: uc6, elapsedMs: Long, durationMs: Long) {}

    /**
     * A null provider falls back to the JCA provider search; an unknown algorithm throws
     * NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun o(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return MessageDigest.getInstance(algorithm)
        }
        return MessageDigest.getInstance(algorithm, provider)
    }

    // no-op
    override fun q() {}

    // no-op
    override fun t(value: or3) {}

    /**
     * The cast throws for null or for any object that is not a kz7.
     */
    override fun test(o: Any?): Boolean {
        return (o as kz7).b
    }

    /**
     * The value from oge.a.b() is cast to Boolean and returned boxed as Any.
     */
    override fun zza_2(): Any {
        return oge.a.b() as Boolean
    }
}
