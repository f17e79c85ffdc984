/*
 * Client for the Google Play services restore-credential service. It gives RemoteServiceClient the
 * start action, interface descriptor, minimum service version and feature list that it uses to
 * bind, and turns the binder it gets back into a service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class RestoreCredentialClient extends RemoteServiceClient {
    public RestoreCredentialClient(Context context, Looper looper, int i, MotionHost motionHost, ConnectionCallback connectedCallback, ConnectionFailureListener failedCallback, int i2) {
        super(context, looper, i, motionHost, connectedCallback, failedCallback, i2);
    }

    @Override
    public final IInterface createInterface(IBinder iBinder) {
        // A null binder throws NullPointerException here.
        iBinder.getClass();
        int stubId = RestoreCredentialStub.id;
        // A binder from the same process returns its local implementation, which is used directly.
        // Otherwise calls are made through a RestoreCredentialProxy that wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        if (queryLocalInterface instanceof RestoreCredentialService) {
            return (RestoreCredentialService) queryLocalInterface;
        }
        return new RestoreCredentialProxy(iBinder);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.auth.blockstore.restorecredential.service.START_RESTORE_CRED";
    }

    @Override
    public final String getInterfaceDescriptor() {
        // Must stay equal to the descriptor that createInterface passes to queryLocalInterface, or
        // same-process binders would not be recognised.
        return "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService";
    }

    @Override
    public final int getMinimumVersion() {
        return 17895000;
    }

    @Override
    public final Feature[] getFeatures() {
        return RestoreFeatures.FEATURES;
    }
}
