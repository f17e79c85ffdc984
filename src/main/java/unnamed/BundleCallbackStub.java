/*
 * Binder stub that handles only transaction code 2. It reads a Bundle from the incoming parcel,
 * calls ParcelHelper.enforceNoDataAvail on that parcel, and then passes the Bundle to
 * handleBundle, which subclasses implement.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends RemoteBinder {
    public BundleCallbackStub(String str) {
        super(str);
    }

    @Override // unnamed.RemoteBinder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any other code returns false at once without reading the parcel, which reports it as not
        // handled.
        if (i != 2) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel);
        ParcelHelper.enforceNoDataAvail(parcel);
        handleBundle(bundle);
        return true;
    }

    public abstract void handleBundle(Bundle bundle);
}
