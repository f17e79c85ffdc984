/*
 * Client-side binder stub: each method builds a request parcel, sends it with a numbered
 * transaction through the inherited transact, reads the reply and recycles the reply parcel before
 * returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AidlProxy extends RemoteProxy implements RemoteService {
    @Override
    public final WrappedObject getInterface() throws RemoteException {
        Parcel parcel = transact(obtainData(), 1);
        WrappedObject wrapped = WrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapped;
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Transaction code 2 replies with a single int, read before the parcel is recycled.
        Parcel parcel = transact(obtainData(), 2);
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }

    public AidlProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
