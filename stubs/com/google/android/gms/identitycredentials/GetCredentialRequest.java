// Stand-in for Google Play services identity credentials (com.google.android.gms:play-services-identity-credentials, not served):
// a request for credentials: its options (field 1), data (2), origin (3) and result receiver (4),
// written as the safe parcel that the app's creator reads back.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class GetCredentialRequest implements Parcelable {
    public final List<CredentialOption> credentialOptions;
    public final Bundle data;
    public final String origin;
    public final ResultReceiver resultReceiver;

    public GetCredentialRequest(List<CredentialOption> credentialOptions, Bundle data, String origin, ResultReceiver resultReceiver) {
        this.credentialOptions = credentialOptions;
        this.data = data;
        this.origin = origin;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, credentialOptions, false);
        SafeParcelWriter.writeBundle(dest, 2, data, false);
        SafeParcelWriter.writeString(dest, 3, origin, false);
        SafeParcelWriter.writeParcelable(dest, 4, resultReceiver, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
