package com.zenrimex.cyvabex.sms.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorDispatcher;

/**
 * One string of Firebase data carried in a parcel; the CREATOR reads back what writeToParcel
 * writes.
 */
public class FirebaseBean implements Parcelable {
    public static final Creator<FirebaseBean> CREATOR = new ParcelCreatorDispatcher(0);

    public String data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }
}
