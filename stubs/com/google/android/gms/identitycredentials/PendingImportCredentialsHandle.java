// Stand-in for Google Play services identity credentials (com.google.android.gms:play-services-identity-credentials, not served):
// a pending handle: the PendingIntent that continues the flow, in safe-parcel field 1.
package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PendingImportCredentialsHandle implements Parcelable {
    public final PendingIntent pendingIntent;

    public PendingImportCredentialsHandle(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, pendingIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
