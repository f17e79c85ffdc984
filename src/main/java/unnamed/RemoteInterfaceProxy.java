package unnamed;

import android.os.IBinder;

/**
 * Binder proxy implementing RemoteInterface, passing binder, string and int to BaseBinderProxy.
 */
public final class RemoteInterfaceProxy extends BaseBinderProxy implements RemoteInterface {

    public RemoteInterfaceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
