// Stand-in for Google Play services identity credentials (com.google.android.gms:play-services-identity-credentials, not served):
// one credential option of a request, carried as a Bundle in a safe parcel (field 1).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Carries a single Bundle in safe-parcel field 1, while the Play services class holds a type,
 * retrieval and query bundles, a request matcher, a request type and a protocol type.
 */
public class CredentialOption implements Parcelable {
    public final Bundle data;

    public CredentialOption(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, data, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }

    public static final Creator<CredentialOption> CREATOR = new Creator<CredentialOption>() {
        @Override
        public CredentialOption createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Bundle data = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 1) {
                    data = SafeParcelReader.createBundle(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CredentialOption(data);
        }

        @Override
        public CredentialOption[] newArray(int size) {
            return new CredentialOption[size];
        }
    };
}
