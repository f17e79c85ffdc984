package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionResult connectionResult;

    public ResolvableConnectionException(ConnectionResult connectionResult2) {
        // Only a result with non-zero b and a non-null c is accepted; any other is rejected.
        Validate.checkArgument(connectionResult2.b != 0 && connectionResult2.c != null, "ResolvableConnectionException can only be created with a connection result containing a resolution.");
        this.connectionResult = connectionResult2;
    }
}
