/*
 * Holds a BluetoothAdapter reference, plus one shared error to report when no adapter is
 * available.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothAdapterHolder {
    public static final AdapterError adapterNullError = new AdapterError("bluetoothAdapter is null");
    public final BluetoothAdapter adapter;

    public BluetoothAdapterHolder(BluetoothAdapter bluetoothAdapter) {
        this.adapter = bluetoothAdapter;
    }
}
