// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a
// performance session as it travels in a parcel, its id and whether it is verbose.
package com.google.firebase.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfSession implements Parcelable {
    public final String sessionId;
    public final boolean verbose;

    public PerfSession(Parcel in) {
        this.sessionId = in.readString();
        this.verbose = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeByte((byte) (verbose ? 1 : 0));
    }
}
