package viewmodel

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import unnamed.NetworkUtils

/**
 * Connects the picked talkie pods: bonds with the headset, waits for its audio link, and adds the
 * pods to this account (Realm). The connect screen follows [connectState].
 */
class TalkiePodsConnectViewModel(private val shared: TalkiePodsSharedViewModel) : ViewModel() {

    sealed class ConnectState {
        /** Known pods are connected again. */
        object Connected : ConnectState()

        /** New pods were added: the reward guide comes first. */
        object RewardGuide : ConnectState()

        data class Failed(val reason: FailReason) : ConnectState()
    }

    enum class FailReason {
        NETWORK,
        ALREADY_ADDED,
        BOND_FAIL,
        CONNECT_FAIL
    }

    /** The pods being connected (the pair picked in the list). */
    val deviceType: ROTalkiePods?
        get() = shared.selected.value

    val connectState = MutableLiveData<ConnectState>()

    private var bonding = false

    fun connect() {
        val pods = deviceType
        val mac = pods?.bluetoothMac
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (pods == null || mac.isNullOrEmpty() || adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            connectState.value = ConnectState.Failed(FailReason.CONNECT_FAIL)
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            connectState.value = ConnectState.Failed(FailReason.NETWORK)
            return
        }
        // Pods that belong to another kid can't be added to this account.
        val owner = pods.kidsUid
        if (!owner.isNullOrEmpty() && owner != JTProfileManager.getInstance().ueUid) {
            connectState.value = ConnectState.Failed(FailReason.ALREADY_ADDED)
            return
        }
        val device = adapter.getRemoteDevice(mac)
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            onConnected(pods)
            return
        }
        bonding = device.createBond()
        if (!bonding) {
            connectState.value = ConnectState.Failed(FailReason.BOND_FAIL)
        }
    }

    /**
     * Bond-state and A2DP connection-state broadcasts about the pods being connected: a finished
     * bond or a connected audio link completes the connection; a bond that falls back to none fails.
     */
    fun onBluetoothIntent(intent: Intent) {
        val pods = deviceType ?: return
        @Suppress("DEPRECATION")
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
        if (!device.address.equals(pods.bluetoothMac, ignoreCase = true)) {
            return
        }
        when (intent.action) {
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                    BluetoothDevice.BOND_BONDED -> if (bonding) {
                        bonding = false
                        onConnected(pods)
                    }
                    BluetoothDevice.BOND_NONE -> if (bonding) {
                        bonding = false
                        connectState.value = ConnectState.Failed(FailReason.BOND_FAIL)
                    }
                }
            }
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                if (bonding && intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED) {
                    bonding = false
                    onConnected(pods)
                }
            }
        }
    }

    /**
     * Adds the pods to Realm as this account's own (no kidsUid: the list's "My talkiePods"); new pods
     * lead to the reward guide, known ones straight to their details.
     */
    private fun onConnected(pods: ROTalkiePods) {
        val realm = RealmHelper.getInstance()
        if (pods.id.isNullOrEmpty()) {
            pods.id = pods.bluetoothMac
        }
        val known = realm.where(ROTalkiePods::class.java).equalTo("id", pods.id).findFirst() != null
        realm.executeTransaction { it.copyToRealmOrUpdate(pods) }
        shared.refresh()
        shared.selected.value = pods
        connectState.value = if (known) ConnectState.Connected else ConnectState.RewardGuide
    }
}
