/*
 * Listens for Bluetooth profile proxy callbacks, and only for profile id 1
 * (BluetoothProfile.HEADSET) it posts a task to the holder's handler on connect and on disconnect.
 * This makes the holder's follow-up work run on that handler's thread.
 */
package unnamed;

import android.bluetooth.BluetoothProfile;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
    public final BluetoothProxyHolder outer;

    public BluetoothProfileListener(BluetoothProxyHolder bluetoothProxyHolder) {
        this.outer = bluetoothProxyHolder;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profileId, BluetoothProfile bluetoothProfile) {
        // Connections for any other profile are ignored; the proxy received here is handed to the
        // posted task.
        if (profileId == 1) {
            BluetoothProxyHolder bluetoothProxyHolder = this.outer;
            bluetoothProxyHolder.handler.post(new ServiceConnectTask(17, bluetoothProxyHolder, bluetoothProfile));
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profileId) {
        if (profileId == 1) {
            BluetoothProxyHolder bluetoothProxyHolder = this.outer;
            bluetoothProxyHolder.handler.post(new ServiceStateTask(bluetoothProxyHolder, 1));
        }
    }
}
