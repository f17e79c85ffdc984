/*
 * Parcelable value holder for a named place with an address and coordinates. writeToParcel writes
 * name, address, longitude and latitude in that order, and whatever the CREATOR reads back has to
 * consume the fields in that same order.
 */
package com.zenrimex.cyvabex.location;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorDispatcher;

public class JTIMLocationData implements Parcelable {
    public String name;

    public String address;

    public double longitude;

    public double latitude;

    /**
     * The arguments take latitude before longitude, while the parcel stores longitude first, so
     * callers must not swap the two doubles.
     */
    public JTIMLocationData(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public JTIMLocationData() {
    }

    @Override
    public final String toString() {
        return "JTIMLocationData{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        // Longitude is written before latitude, the reverse of the constructor's argument order.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    public static final Creator<JTIMLocationData> CREATOR = new ParcelCreatorDispatcher(7);
}
