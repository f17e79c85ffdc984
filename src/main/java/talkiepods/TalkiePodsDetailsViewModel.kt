/*
 * Drives the talkie pods details screen from the pair picked in the shared list view model,
 * publishing everything the screen shows through LiveData fields. start() reads the selection and
 * sets the header. On its first call with a selection, it either marks remote pods offline or, for
 * local pods, listens for battery broadcasts and connects over BLE. The private state field
 * mirrors each StateChanged event so that onStateDrawableClick can choose a prompt.
 * applyControlResponse turns server control answers into ControlEvents, while remove,
 * confirmRemove and delete take the pods out of Realm, refresh the list and then tell the screen
 * to exit.
 */
package talkiepods

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.utils.ChannelHelper
import config.FeatureConfig
import device.TalkiePodsResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext2
import unnamed.TalkiePodsBleManager

/**
 * The details of the picked talkie pods. Local pods (this account's own) show their connection,
 * battery and volume and can be removed; a kid's pods seen from the parent (remote) show the kid's
 * usage and hearing-protection settings.
 */
class TalkiePodsDetailsViewModel(private val listViewModel: TalkiePodsListViewModel) : ViewModel() {

    /**
     * This is the connection state shown in the state row, and the last one set is kept in state.
     * Each Unavailable set in this class carries shouldExit true.
     */
    sealed class State {
        object Connected : State()
        object Connecting : State()
        object Disconnected : State()
        object Offline : State()
        data class Unavailable(val shouldExit: Boolean) : State()
    }

    /**
     * These are one-off updates for the details rows: the loading flag, the connection state and
     * the battery level.
     */
    sealed class DetailsEvent {
        data class Loading(val loading: Boolean) : DetailsEvent()
        data class StateChanged(val state: State) : DetailsEvent()
        data class Battery(val level: Int) : DetailsEvent()
    }

    /**
     * Each field of a control response goes out as its own event.
     */
    sealed class ControlEvent {
        data class ParentControlEnabled(val enabled: Boolean) : ControlEvent()
        data class DailyUsageLimitEnabled(val enabled: Boolean) : ControlEvent()
        data class DailyUsageLimit(val minutes: Int) : ControlEvent()
        data class TemporaryBoostTime(val value: Int) : ControlEvent()
        data class TodayLeftTime(val value: Int) : ControlEvent()
        data class HearingMode(val mode: JTKidsTalkiePodsHearingMode) : ControlEvent()
        object Unsupported : ControlEvent()
        object Blocked : ControlEvent()
        object Unbound : ControlEvent()
        data class Guide(val value: String) : ControlEvent()
        object Upgrade : ControlEvent()
    }

    /**
     * These are the steps of a removal: Confirm and ParentalControl come from remove(), while
     * Removed and Failed come from delete().
     */
    sealed class RemoveEvent {
        data class Confirm(val name: String) : RemoveEvent()
        data class ParentalControl(val pods: ROTalkiePods) : RemoveEvent()
        object Removed : RemoveEvent()
        object Failed : RemoveEvent()
    }

    /**
     * These answer the reminder tap: the guide for these pods when payment features are on, and
     * Unavailable otherwise.
     */
    sealed class RewardEvent {
        data class ShowGuide(val pods: ROTalkiePods) : RewardEvent()
        object Unavailable : RewardEvent()
    }

    /**
     * This picks the help that the disconnected state's arrow opens: turning Bluetooth on, or the
     * connect help.
     */
    sealed class ConnectPrompt {
        object Bluetooth : ConnectPrompt()
        object Help : ConnectPrompt()
    }

    /**
     * isRemote is true when the pods' kidsUid names an account other than the logged-in one.
     */
    class Header(val name: String, val imageRes: Int, val gradientColors: IntArray, val isRemote: Boolean)

    val header = MutableLiveData<Header>()
    val detailsEvent = MutableLiveData<DetailsEvent>()
    val controlEvent = MutableLiveData<ControlEvent>()
    val connectPrompt = MutableLiveData<ConnectPrompt>()
    val showReminder = MutableLiveData<Boolean>()
    val rewardEvent = MutableLiveData<RewardEvent>()
    val removeEvent = MutableLiveData<RemoveEvent>()
    /**
     * This is true from confirmRemove until delete finishes, whether it succeeds or fails.
     */
    val removing = MutableLiveData(false)
    val parentControlLoading = MutableLiveData(false)
    val dailyUsageLoading = MutableLiveData(false)

    /**
     * This is the last hearing mode a control response set, and it stays dailySafeMode until one
     * arrives.
     */
    var hearingProtectionMode: JTKidsTalkiePodsHearingMode = JTKidsTalkiePodsHearingMode.dailySafeMode
        private set

    /**
     * This is the end of the temporary boost in epoch milliseconds, taken from the last response
     * that had one. It stays 0 until then.
     */
    var temporaryBoostModeExpireTimeMs: Long = 0L
        private set

    /**
     * This holds the pods read from the selection by the latest start(). While it is null, the
     * reminder and remove handlers do nothing.
     */
    private var pods: ROTalkiePods? = null

    private var state: State = State.Disconnected

    /**
     * This is set on the first start() that finds a selection. It guards the one-time setup and
     * tells onCleared that the setup ran.
     */
    private var started = false

    /** The headset's battery level as Bluetooth reports it. */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // A missing extra gives -1, which the check below drops, as it also drops broadcasts
            // for any other headset. MAC addresses are compared ignoring case.
            val level = intent.getIntExtra(EXTRA_BATTERY_LEVEL, -1)
            if (device != null && level >= 0 && device.address.equals(pods?.bluetoothMac, ignoreCase = true)) {
                detailsEvent.value = DetailsEvent.Battery(level)
            }
        }
    }

    fun start() {
        // The header is rebuilt on every call, even when the setup below has already run.
        val current = listViewModel.selected.value
        pods = current
        if (current == null) {
            // With no selection the screen is told to exit, and started stays false so that a
            // later call can still do the setup.
            setState(State.Unavailable(true))
            return
        }
        val remote = isRemote(current)
        header.value = Header(
            TalkiePodsResources.nameOf(current),
            TalkiePodsResources.iconOf(current),
            intArrayOf(Color.parseColor("#FFE9EDF2"), Color.parseColor("#FFC5CFDF")),
            remote
        )
        if (started) {
            return
        }
        started = true
        // Dispatched, so the screen observes before the state and loading events follow each other.
        viewModelScope.launch(Dispatchers.Main) {
            if (remote) {
                // The kid's headset is not reachable from here: its settings come from control
                // responses (applyControlResponse).
                setState(State.Offline)
                detailsEvent.value = DetailsEvent.Loading(false)
            } else {
                // Battery broadcasts are received only for local pods, because remote pods never
                // register the receiver.
                AppContext2.getContext().registerReceiver(batteryReceiver, IntentFilter(ACTION_BATTERY_LEVEL_CHANGED))
                showReminder.value = FeatureConfig.enablePaymentFeatures()
                connectLocal(current)
            }
        }
    }

    private fun connectLocal(current: ROTalkiePods) {
        val mac = current.bluetoothMac
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Without a MAC or an enabled adapter there is nothing to connect to, so the row shows
        // disconnected at once.
        if (mac.isNullOrEmpty() || adapter == null || !adapter.isEnabled) {
            setState(State.Disconnected)
            detailsEvent.value = DetailsEvent.Loading(false)
            return
        }
        // When this exact address is already connected, no new connection is made.
        if (TalkiePodsBleManager.getConnectedAddress() == mac) {
            setState(State.Connected)
            detailsEvent.value = DetailsEvent.Loading(false)
            return
        }
        setState(State.Connecting)
        TalkiePodsBleManager.connect(mac)
        // Each response from the BLE manager sets the state again, true as connected and false as
        // disconnected, and ends the loading.
        viewModelScope.launch {
            TalkiePodsBleManager.observeResponses().collect { connected ->
                setState(if (connected) State.Connected else State.Disconnected)
                detailsEvent.value = DetailsEvent.Loading(false)
            }
        }
    }

    private fun isRemote(pods: ROTalkiePods): Boolean {
        val owner = pods.kidsUid
        // For example, kidsUid "k1" with an own ueUid of "p1" gives remote. An empty or null
        // kidsUid, or one equal to the own id, gives local.
        return !owner.isNullOrEmpty() && owner != JTProfileManager.getInstance().ueUid
    }

    private fun setState(newState: State) {
        // The state is kept for onStateDrawableClick, which reads the last state set rather than
        // the events.
        state = newState
        detailsEvent.value = DetailsEvent.StateChanged(newState)
    }

    /**
     * The state row's end arrow: a disconnected headset asks for Bluetooth (when it is off) or
     * shows the connect help; an unavailable one leads to the upgrade page.
     */
    fun onStateDrawableClick() {
        // Connected, Connecting and Offline do nothing here. Unavailable acts only when payment
        // features are on.
        val current = state
        if (current == State.Disconnected) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            connectPrompt.value = if (adapter == null || !adapter.isEnabled) ConnectPrompt.Bluetooth else ConnectPrompt.Help
        } else if (current is State.Unavailable && FeatureConfig.enablePaymentFeatures()) {
            controlEvent.value = ControlEvent.Upgrade
        }
    }

    /** Shows the control settings the server answered (also those the hearing screen set). */
    fun applyControlResponse(response: JTKidsTalkiePodsControlResponseData) {
        // A field that is null in the response emits no event, so the screen keeps what it showed.
        response.parentControl?.let { controlEvent.value = ControlEvent.ParentControlEnabled(it) }
        response.dailyUsageControl?.let { controlEvent.value = ControlEvent.DailyUsageLimitEnabled(it) }
        response.dailyUsageLimit?.let { limit ->
            controlEvent.value = ControlEvent.DailyUsageLimit(limit)
            val used = response.todayUsageTime ?: 0
            // For example, a limit of 60 with 75 used gives 0, not -15. A missing usage counts as
            // 0, so all 60 are left.
            controlEvent.value = ControlEvent.TodayLeftTime(maxOf(limit - used, 0))
        }
        response.hearingMode?.let { index ->
            JTKidsTalkiePodsHearingMode.values().getOrNull(index)?.let {
                hearingProtectionMode = it
                controlEvent.value = ControlEvent.HearingMode(it)
            }
        }
        val boostEnd = response.temporaryBoostModeEndTime
        if (boostEnd != null) {
            temporaryBoostModeExpireTimeMs = boostEnd
            // For example, with the end 150,000 ms ahead, left / 60,000 gives 2 and the partial
            // minute is dropped. An end that is now or already past gives -1.
            val left = boostEnd - System.currentTimeMillis()
            // Whole minutes left of the temporary boost; -1 ("--") once it has ended.
            controlEvent.value = ControlEvent.TemporaryBoostTime(if (left > 0) (left / 60_000L).toInt() else -1)
        }
    }

    fun setParentControlEnabled(enabled: Boolean) {
        // The loading flag goes true and back to false within this same call, around the echoed
        // choice. This method itself sends nothing elsewhere.
        parentControlLoading.value = true
        controlEvent.value = ControlEvent.ParentControlEnabled(enabled)
        parentControlLoading.value = false
    }

    fun setDailyUsageLimitEnabled(enabled: Boolean) {
        // This follows the same pattern as setParentControlEnabled, for the daily usage limit
        // switch.
        dailyUsageLoading.value = true
        controlEvent.value = ControlEvent.DailyUsageLimitEnabled(enabled)
        dailyUsageLoading.value = false
    }

    fun onReminderClick() {
        // Nothing happens until start() has found a selection.
        val current = pods ?: return
        rewardEvent.value = if (FeatureConfig.enablePaymentFeatures()) RewardEvent.ShowGuide(current) else RewardEvent.Unavailable
    }

    fun onRewardGuideAccepted() {
        // start() sets showReminder only during its first setup, so once accepted the reminder
        // stays hidden for this view model.
        showReminder.value = false
    }

    /** Removing the pods: a kid asks a parent first, others confirm. */
    fun remove() {
        val current = pods ?: return
        // ParentalControl carries the pods themselves, while Confirm carries only their display
        // name.
        removeEvent.value = if (ChannelHelper.isKids()) {
            RemoveEvent.ParentalControl(current)
        } else {
            RemoveEvent.Confirm(TalkiePodsResources.nameOf(current))
        }
    }

    /**
     * Disconnects the pods and deletes them from Realm; [removing] is true meanwhile. Once they are
     * gone the screen closes.
     */
    fun confirmRemove() {
        val current = pods ?: return
        removing.value = true
        // Dispatched (not run at once), so callers that observe [removing] right after this call
        // still see it go true, then false.
        viewModelScope.launch(Dispatchers.Main) { delete(current) }
    }

    private fun delete(current: ROTalkiePods) {
        try {
            // The order is to disconnect first, then delete the Realm rows with this id, then
            // refresh the list. The refresh drops the selection because the pods are gone.
            TalkiePodsBleManager.disconnect(current.bluetoothMac)
            val realm = RealmHelper.getInstance()
            realm.executeTransaction {
                it.where(ROTalkiePods::class.java).equalTo("id", current.id).findAll().deleteAllFromRealm()
            }
            listViewModel.refresh()
            removeEvent.value = RemoveEvent.Removed
            // After success, Unavailable(true) tells the screen to exit. On failure the state is
            // left as it was.
            setState(State.Unavailable(true))
        } catch (e: Exception) {
            // Any exception from the disconnect, the Realm transaction or the refresh lands here,
            // and finally clears removing in both cases.
            removeEvent.value = RemoveEvent.Failed
        } finally {
            removing.value = false
        }
    }

    override fun onCleared() {
        if (started) {
            try {
                // For remote pods the receiver was never registered, so unregistering throws
                // IllegalArgumentException, which is ignored.
                AppContext2.getContext().unregisterReceiver(batteryReceiver)
            } catch (e: IllegalArgumentException) {
            }
        }
        super.onCleared()
    }

    companion object {
        /**
         * These are the platform's Bluetooth battery-level broadcast and its extra, given by their
         * string names.
         */
        private const val ACTION_BATTERY_LEVEL_CHANGED = "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED"
        private const val EXTRA_BATTERY_LEVEL = "android.bluetooth.device.extra.BATTERY_LEVEL"
    }
}
