package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * The talkie pods' device side: the system Bluetooth service and its adapter, both looked up once,
 * on first use.
 */
class TalkiePodsRepository(val context: Context) {
    val bluetoothManager: BluetoothManager by lazy { context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager }

    val bluetoothAdapter: BluetoothAdapter by lazy { bluetoothManager.adapter }
}
