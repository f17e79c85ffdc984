package com.zenrimex.cyvabex.http.model;

import java.util.List;

/** A kid's talkie-pods devices: the kid's uid and name, and the devices. */
public class JTKidsBTDevicesBean {
    private String uid;
    private String nickName;
    private List<JTBTDeviceBean> bluetoothList;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public List<JTBTDeviceBean> getBluetoothList() {
        return bluetoothList;
    }
}
