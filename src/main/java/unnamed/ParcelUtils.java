/*
 * Two static helpers that do not depend on each other. One rebuilds a SafeParcelable from
 * marshalled bytes through its Parcelable.Creator. The other builds a BackoffPolicy whose
 * multiplier and initial value are picked by flag bits.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class ParcelUtils {
    public static SafeParcelable unmarshallParcelable(byte unmarshallingParcelData[], Parcelable.Creator creator) {
        SafeParcelable creatorInstance;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(creator);
        Parcel mUnmarshallingParcel = Parcel.obtain();
        mUnmarshallingParcel.unmarshall(unmarshallingParcelData, 0, unmarshallingParcelData.length);
        // Reading starts at position 0 so the creator sees the data from its first byte. The
        // pooled Parcel is recycled once the object is built.
        mUnmarshallingParcel.setDataPosition(0);
        creatorInstance = (SafeParcelable)creator.createFromParcel(mUnmarshallingParcel);
        mUnmarshallingParcel.recycle();
        return creatorInstance;
    }

    public static BackoffPolicy createWithDefaults(int flags, Object defaultValue) {
        float backoffMultiplier;
        Object initialValue;
        // Bit 2 selects a multiplier of 1500 instead of 400, and bit 4 replaces defaultValue with
        // null. E.g. flags 6 give 1500 and null, while flags 0 give 400 and defaultValue.
        if ((flags & 2) != 0) {
            backoffMultiplier = 1500.0f;
        } else{
            backoffMultiplier = 400.0f;
        }
        if ((flags & 4) != 0) {
            initialValue = null;
        } else {
            initialValue = defaultValue;
        }
        return new BackoffPolicy(initialValue, backoffMultiplier);
    }
}
