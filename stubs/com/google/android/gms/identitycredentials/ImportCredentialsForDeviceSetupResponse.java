// Stand-in for Google Play services identity credentials (com.google.android.gms:play-services-identity-credentials, not served):
// the response to a device-setup import, a Bundle in safe-parcel field 1.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ImportCredentialsForDeviceSetupResponse implements Parcelable {
    public final Bundle responseData;

    public ImportCredentialsForDeviceSetupResponse(Bundle responseData) {
        this.responseData = responseData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, responseData, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
