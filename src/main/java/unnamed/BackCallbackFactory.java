/*
 * Supplies back-invocation callbacks by wrapping the given BackHandler in a BackCallback bound to
 * this factory.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackBase {

    @Override
    public final OnBackInvokedCallback createCallback(BackHandler handler) {
        return new BackCallback(this, handler);
    }
}
