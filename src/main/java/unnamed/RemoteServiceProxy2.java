/*
 * RemoteService implementation that adds nothing to BaseRemoteProxy. It only forwards the binder,
 * the interface descriptor and the code base.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BaseRemoteProxy implements RemoteService {
    public RemoteServiceProxy2(IBinder binder, String interfaceDesc, int codeBase) {
        super(binder, interfaceDesc, codeBase);
    }
}
