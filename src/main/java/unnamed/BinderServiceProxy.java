/*
 * Exposes ServiceInterface through a Binder proxy, passing binder, descriptor and integer straight
 * to the base.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends BaseBinderProxy implements ServiceInterface {
    public BinderServiceProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }
}
