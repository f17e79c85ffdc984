/*
 * A final binder proxy that passes its binder, interface name and transaction id unchanged to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BaseBinderProxy {

    public RemoteBinderProxy(IBinder iBinder, String interfaceName, int transactionId) {
        super(iBinder, interfaceName, transactionId);
    }
}
