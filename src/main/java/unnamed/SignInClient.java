/*
 * Supplies the identity sign-in service's start action, interface descriptor, minimum APK version,
 * features and request extras through overrides. createServiceInterface turns a connected binder
 * into a SignInServiceProxy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SignInClient extends SignInClientBase {

    /**
     * Created once per client; getServiceRequestExtras returns this same empty Bundle each time.
     */
    public final Bundle bundle = new Bundle();

    public SignInClient(Context context,
                 Looper looper,
                 MotionHost motionHost,
                 ConnectionListener connectionCallbacks,
                 ConnectionListener connectionFailedListener) {
        super(context, looper, 212, motionHost, connectionCallbacks, connectionFailedListener, 0);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process may already hold a matching proxy, which is returned as is;
        // otherwise a new proxy wraps the remote binder under the same descriptor.
        IInterface queryLocalInterface =
                iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal" +
                        ".ISignInService");
        if (queryLocalInterface instanceof SignInServiceProxy) {
            return (SignInServiceProxy) queryLocalInterface;
        }
        return new SignInServiceProxy(iBinder, "com.google.android.gms.auth.api.identity.internal" +
                ".ISignInService", 3);
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface so that local lookups find
        // the same interface.
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final boolean useDynamicLookup() {
        return true;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        return this.bundle;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return Features.SIGN_IN_FEATURES;
    }
}
