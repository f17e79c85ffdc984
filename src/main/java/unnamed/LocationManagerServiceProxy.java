/*
 * Binder proxy for the Google Play services location manager interface, passing its descriptor and
 * 6 to ibb.
 */
package unnamed;

import android.os.IBinder;

public final class LocationManagerServiceProxy extends ibb {
    public LocationManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService",
                6);
    }
}
