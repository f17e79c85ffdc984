package com.zenrimex.cyvabex.talkiepods.realm;

import io.realm.RealmObject;

/**
 * The walkie-talkie reward step a parental-control message carries (embedded in its call log): the
 * step ("RewardClaimRequest", "RewardClaimed", ...) and the headset it is about.
 */
public class ROTalkiePodsControl extends RealmObject {

    public String type;
    public String bluetoothModel;
    public String bluetoothName;
    public String bluetoothMac;

    public String getType() {
        return type;
    }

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
