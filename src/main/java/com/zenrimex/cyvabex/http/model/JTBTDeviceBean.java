package com.zenrimex.cyvabex.http.model;

/** One registered talkie-pods device: its model, its Bluetooth name and MAC address. */
public class JTBTDeviceBean {
    private String bluetoothModel;
    private String bluetoothName;
    private String bluetoothMac;

    public String getBluetoothModel() {
        return bluetoothModel;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }
}
