/*
 * Binder client that writes two interface wrappers, a string and an int into a parcel and sends
 * them as transaction 2 or 3. It reads back a binder and returns it as a RemoteWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SubSessionProxy extends BaseBinderProxy {

    public SubSessionProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final RemoteWrapper openSubSession(WrapperStub wrapper, String str, int i, WrapperStub wrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        // Write order must match what the remote side reads: first wrapper, string, int, second
        // wrapper.
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeInterface(data, wrapper2);
        Parcel reply = transactAndReadReply(data, 2);
        RemoteWrapper result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteWrapper openSubSessionLegacy(WrapperStub wrapper, String str, int i, WrapperStub wrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeInterface(data, wrapper2);
        // Same layout as openSubSession; only the transaction code differs, 3 instead of 2.
        Parcel reply = transactAndReadReply(data, 3);
        RemoteWrapper result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
