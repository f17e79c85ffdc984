/*
 * Final BaseBinderProxy subclass that passes its binder, descriptor and int unchanged to the
 * superclass.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BaseBinderProxy {

    public BinderProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
