/*
 * Wraps an IBinder as an IInterface for one-shot calls: transact sends the caller's parcel under
 * the given code, rethrows any exception written into the reply, and recycles both parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class TransactionProxy implements RemoteService, IInterface {
    public final IBinder remote;

    public TransactionProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    /**
     * Flags 0 makes the call wait for the reply. The caller's parcel is recycled even when the
     * call fails, so the caller must not reuse it afterwards.
     */
    public final void transact(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException escape unwrapped even though transact
            // declares none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
