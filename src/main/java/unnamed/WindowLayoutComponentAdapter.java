/*
 * Passes a WindowLayoutComponent and a CallHolder2 consumer adapter to BaseWindowLayoutAdapter,
 * adding no behavior of its own.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowLayoutComponentAdapter extends BaseWindowLayoutAdapter {

    public WindowLayoutComponentAdapter(WindowLayoutComponent windowLayoutComponent, CallHolder2 consumerAdapter) {
        super(windowLayoutComponent, consumerAdapter);
    }
}
