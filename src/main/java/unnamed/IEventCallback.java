/*
 * Binder-style callback interface that receives one zzpe event per onEvent call.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzpe;

public interface IEventCallback extends IInterface {
    void onEvent(zzpe event) throws RemoteException;
}
