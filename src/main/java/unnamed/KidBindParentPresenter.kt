/*
 * Drives the kid side of a QR-code parent bind on top of QrScanViewModel. Its overrides of the
 * scan hooks move the bind step in StateHolder, send actions through MessageQueue to the
 * EventListener registered at construction, and log analytics through reportResult. A scan result
 * with status "ok" launches ParentBindLoader in viewModelScope. onFriendsLoaded, or bind,
 * completes the bind: it logs success, posts bindResult, syncs contacts and, in family mode, joins
 * the stored server group or records joinResult. A timeout, a cancel or a skip logs a result that
 * depends on whether a parent has scanned yet.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.model.Person
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max

class KidBindParentPresenter(person: Person, val from: String): QrScanViewModel(person) {

    /**
     * The bind's step as the bind screen sees it (a QrBindState): each transition is handed to the
     * screen's observer; posted ones arrive on the main thread.
     */
    class StateHolder : MutableLiveData<QrBindState>() {
        /**
         * This is the LiveData value: it is null before any transition, and a posted step shows
         * here only once the main thread delivers it.
         */
        val currentState: QrBindState? get() = value

        fun transitionTo(next: QrBindState) {
            // On the main thread the step is set at once, so currentState and observers see it
            // immediately. Other threads post it, since setValue off the main thread throws, and
            // several posts made before delivery collapse into the last.
            if (Looper.myLooper() == Looper.getMainLooper()) value = next else postValue(next)
        }

        fun postTransition(next: QrBindState) = postValue(next)

        fun emit(next: QrBindState) = transitionTo(next)
    }

    /**
     * The scan's messages: currentState is the QR step (resultData: NotScanState until a parent
     * scans); messages go to the registered listeners, now (sendMessage) or on the main thread
     * (postMessage).
     */
    class MessageQueue(private val presenter: QrScanViewModel) {
        private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()
        private val mainHandler = Handler(Looper.getMainLooper())

        val currentState: Any? get() = presenter.resultData.value

        fun register(listener: (Any) -> Unit) {
            listeners.addIfAbsent(listener)
        }

        fun unregister(listener: (Any) -> Unit) {
            listeners.remove(listener)
        }

        fun sendMessage(message: Any) {
            for (listener in listeners) listener(message)
        }

        fun postMessage(message: Any) {
            // Queued on the main looper; a listener unregistered before the post runs does not
            // receive the message.
            mainHandler.post { sendMessage(message) }
        }
    }

    companion object {

        /**
         * An unexpired platinum family plan wins; otherwise the later of vipDue and familyDue is
         * used. E.g. now 1000, platinumFamilyDue 900, vipDue 1500, familyDue 1200 gives Pair(1500,
         * Family). A due time equal to now counts as expired, and null means no plan is active.
         */
        fun getFamilyVipUntil(serverGroup: ServerGroup): Pair<Long, String>? {
            val currentTime = Clock.now()
            val platinumFamilyDue = serverGroup.platinumFamilyDue
            if (platinumFamilyDue > currentTime) {
                return Pair(platinumFamilyDue, FamilyPlan.PlatinumFamily.value)
            }
            val familyVipDue = max(serverGroup.vipDue, serverGroup.familyDue)
            if (familyVipDue > currentTime) {
                return Pair(familyVipDue, FamilyPlan.Family.value)
            }
            return null
        }
    }

    val state = StateHolder()
    /** The same holder under the name the bind screen pushes its own steps through (ParentAccountEventHandler). */
    @JvmField val events = state
    val messageQueue = MessageQueue(this)
    var familyMode = false
    var serverGroup: ServerGroup? = null

    var channel = "cyvabex"

    val eventListener = EventListener(this, 3)

    var scanJob: Job? = null
    /**
     * Null while no "ok" result is being handled. Family mode sets it to false before loading, so
     * later "ok" results skip the load until cancelJob or cancelBinding clears it.
     */
    var joinResult: Boolean? = null

    /** The parent account bind's outcome (true once the parent's friends are loaded), observed by the bind screen. */
    val bindResult = MutableLiveData<Boolean>()

    init {
        messageQueue.register(eventListener)
    }

    override fun onCleared() {
        // cancelJob runs first; after the unregister, messages still queued on the main handler
        // find no listener.
        cancelJob()
        messageQueue.unregister(eventListener)
        scanJob?.cancel()
        scanJob = null
        serverGroup = null
    }

    override fun cancelJob() {
        joinResult = null
        super.cancelJob()
    }

    override fun onCancelRequest(request: BindKidRequest) {
        // A null or empty reason is logged as "cancel": "" becomes null through ifEmpty, then
        // "cancel".
        reportResult(request, "fail", request.reason?.ifEmpty { null } ?: "cancel")
        super.onCancelRequest(request)
    }

    override fun postScannedPerson(request: BindKidRequest) {
        // Logs the scanned event only if the scan result is not already QrScannedState, so
        // repeated callbacks in that state log once.
        if (messageQueue.currentState !is QrScannedState) {
            SlsLogUtil.sendLogWithDefaults(12, "kidBindParentScanned", mapOf("from" to from, "parentVipType" to NullSafe.toSafeString(request.parentVipType), "parentUid" to NullSafe.toSafeString(request.parentUid)))
        }
        super.postScannedPerson(request)
    }

    override fun postBitmap(bitmap: Bitmap) {
        bitmapData.postValue(bitmap)
        SlsLogUtil.sendLogWithDefaults(12, "kidBindParentRequest", mapOf("from" to from))
        // Always posted, so the step changes only once the main thread delivers it.
        state.postTransition(ScanningState)
    }

    override fun postConfirming(request: BindKidRequest) {
        reportResult(request, "fail", "not_support")
        super.postConfirming(request)
    }

    override suspend fun handleScanResult(response: VerifyQRCodeResponse, request: BindKidRequest) {
        val channelName = request.channelName
        // A null or empty channel name keeps the previous channel, "cyvabex" at first.
        if (!channelName.isNullOrEmpty()) {
            channel = channelName
        }
        super.handleScanResult(response, request)
        // An "adding" status resets the selection through the listeners on the main thread; "ok"
        // starts the parent load only while joinResult is null.
        val adding = request.status == "adding"
        if (adding) {
            messageQueue.postMessage(ResetSelectionAction)
        } else if (request.status == "ok" && joinResult == null) {
            // Family mode keeps the job and marks the join as pending; otherwise cancelJob runs,
            // which leaves joinResult null.
            if (familyMode) {
                joinResult = false
            } else {
                cancelJob()
            }
            viewModelScope.launch { ParentBindLoader.load(this@KidBindParentPresenter, request) }
        }
    }

    override fun reset() {
        reportResult(result = if (messageQueue.currentState is NotScanState) "timeoutNotScan" else "timeoutScanned")
        super.reset()
    }

    fun cancelScan() {
        reportResult(result = if (messageQueue.currentState is NotScanState) "cancelNotScan" else "cancelScanned")
    }

    /** The page's Skip, reported as cancelScan reports a cancel. */
    fun skip() {
        reportResult(result = if (messageQueue.currentState is NotScanState) "skipNotScan" else "skipScanned")
    }

    fun onFriendsLoaded(person: Person, friends: ArrayList<ServerFriend>) {
        // Logged before the move to ParentBindState, because reportResult logs only in the
        // scanning, scanned or waiting steps, and a main-thread transition takes effect at once.
        reportResult(result = "ok")
        state.transitionTo(ParentBindState)
        bindResult.postValue(true)
        // The contact sync runs fire-and-forget. onErrorReturnItem(false) turns a failure into a
        // false item, so subscribe() without an error handler never receives an error.
        Observable.just(person).map(ContactsFunction(12)).flatMap(PersonFunction(10)).flatMap(ContactsFunction(13) as io.reactivex.functions.Function<Any, Observable<Any>>)
                .map(SyncResultFunction(0)).onErrorReturnItem(false).subscribe()
        for (friend in friends) {
            friend.setRelationship(null)
            ContactsHelper.loadFriendState(friend).subscribe()
        }
        // Family mode notifies the listeners synchronously, then joins the stored group; with no
        // group stored, joinResult = true records the finished bind.
        if (familyMode) {
            messageQueue.sendMessage(FamilyJoinedAction)
            val sg = serverGroup
            if (sg != null) {
                joinFamilyGroup(sg)
            } else {
                joinResult = true
            }
        } else {
            // Off the main thread both steps are posted, and the observer may see only this last
            // one.
            state.transitionTo(ParentUnbindState)
        }
    }

    /** The scanned parent was added as a contact: the bind finishes as a loaded friend list does, with the parent's earlier accounts. */
    fun bind(person: Person, accounts: List<Any?>) {
        // Nulls and non-ServerFriend entries are dropped: [friendA, null, "x"] becomes [friendA].
        onFriendsLoaded(person, ArrayList(accounts.filterIsInstance<ServerFriend>()))
    }

    /** Drops the pending bind request (and a family join waiting on it). */
    fun cancelBinding() {
        request = null
        joinResult = null
    }

    /** Back to scanning after a failed bind; the QR code's job keeps polling. */
    fun resumeScanning() {
        state.transitionTo(ScanningState)
    }

    /**
     * cancelJob clears joinResult first. An active plan ends in FamilyJoinedState with its due
     * time and plan value. Otherwise the group is loaded with a 100 ms timeout and delivered on
     * the main thread to GroupLoadedHandler, and any error, including the timeout, goes to an
     * empty consumer.
     */
    fun joinFamilyGroup(serverGroup: ServerGroup) {
        Logger.log(Log.DEBUG, "JTParentAccountQRCodeBind", "joined family group:$serverGroup")
        cancelJob()
        val vipAndPlan = getFamilyVipUntil(serverGroup)
        if (vipAndPlan != null) {
            state.transitionTo(FamilyJoinedState(vipAndPlan.first, vipAndPlan.second))
            return
        }
        val groupId = serverGroup.id
        val observable = GroupCreator.loadGroup(groupId).timeout(100L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        observable.doOnNext(ConsumerWrapper(6, GroupLoadedHandler(16, groupId, this))).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    /**
     * Logs only when the base job is non-null and the bind step is Scanning, Scanned or Waiting.
     * request defaults to the current one at call time, and the "error" key appears only when
     * error is non-null. E.g. cancelScan in ScannedState sends result "cancelScanned" with no
     * error.
     */
    fun reportResult(request: BindKidRequest? = this.request, result: String, error: String? = null) {
        if (job != null) {
            if (state.currentState is ScanningState ||
                    state.currentState is ScannedState ||
                    state.currentState is WaitingState) {
                val map = mutableMapOf("from" to from, "parentVipType" to NullSafe.toSafeString(request?.parentVipType), "parentUid" to NullSafe.toSafeString(request?.parentUid), "result" to result)
                error?.let { map["error"] = it }
                SlsLogUtil.sendLogWithDefaults(12, "kidBindParentResult", map)
            }
        }
    }

}
