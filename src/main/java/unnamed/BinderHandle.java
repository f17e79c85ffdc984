/*
 * A concrete binder proxy that passes its binder, string and int straight to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHandle extends BaseBinderProxy {
    public BinderHandle(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
