package com.zenrimex.cyvabex.http.model;

import java.util.List;

/** GET /bluetooth's data: the account's own devices and, per kid, the kid's devices. */
public class JTBTDevicesResponseData {
    private List<JTBTDeviceBean> bluetoothList;
    private List<JTKidsBTDevicesBean> kidsList;

    public List<JTBTDeviceBean> getBluetoothList() {
        return bluetoothList;
    }

    public List<JTKidsBTDevicesBean> getKidsList() {
        return kidsList;
    }
}
