package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionResult connectionResult;

    public ResolvableConnectionException(ConnectionResult connectionResult2) {
        // Only a result with a non-zero error code and a non-null resolution is accepted; any other is rejected.
        com.google.android.gms.common.internal.Preconditions.checkArgument(connectionResult2.getErrorCode() != 0 && connectionResult2.getResolution() != null, "ResolvableConnectionException can only be created with a connection result containing a resolution.");
        this.connectionResult = connectionResult2;
    }
}
