package com.zenrimex.cyvabex.talkiepods.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import unnamed.UserRealmData;

/**
 * A walkie-talkie (Bluetooth headset) bound to a kid: its model, name and address, the kid it
 * belongs to and the kid's daily use.
 */
public class ROTalkiePods extends RealmObject {

    @PrimaryKey
    public String id;
    public String model;
    public String name;
    public String address;
    public String kidsUid;
    public String kidsNickName;
    public RealmList<UserRealmData> kidsDailyUsageList = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBluetoothModel() {
        return model;
    }

    public void setBluetoothModel(String model) {
        this.model = model;
    }

    public String getBluetoothName() {
        return name;
    }

    public void setBluetoothName(String name) {
        this.name = name;
    }

    public String getBluetoothMac() {
        return address;
    }

    public void setBluetoothMac(String address) {
        this.address = address;
    }

    public String getKidsUid() {
        return kidsUid;
    }

    public void setKidsUid(String kidsUid) {
        this.kidsUid = kidsUid;
    }

    public String getKidsNickName() {
        return kidsNickName;
    }

    public void setKidsNickName(String kidsNickName) {
        this.kidsNickName = kidsNickName;
    }

    public RealmList<UserRealmData> getKidsDailyUsageList() {
        return kidsDailyUsageList;
    }

    public String getName() {
        return name;
    }

    /** The pods' model, their kind. */
    public String getType() {
        return model;
    }

    /** The Bluetooth device's id: its address. */
    public String getDeviceId() {
        return address;
    }

    /** The kid the pods belong to. */
    public String getOwnerUid() {
        return kidsUid;
    }
}
