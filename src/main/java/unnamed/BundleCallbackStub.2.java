package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BaseBinderStub {
    public BundleCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Handles only code 2; other codes return false so the caller can treat the transaction as
        // unknown.
        switch (transactionCode) {
            case 2:
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data);
                // Checked before handleBundle, so leftover parcel data fails before any handling.
                ParcelReader.enforceNoDataAvail(data);
                this.handleBundle(bundle);
                return true;
            default:
                return false;
        }
    }

    public abstract void handleBundle(Bundle bundle);
}
