/*
 * Binder-backed class whose X call passes O() and code 7 to N, then reads the reply's first int as
 * a boolean, with nonzero meaning true, and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class unb extends ibb implements mob {
    public final boolean X() throws RemoteException {
        Parcel reply = N(O(), 7);
        int marker = r4c.a;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public unb(IBinder binder, String descriptor, int value) {
        super(binder, descriptor, value);
    }
}
