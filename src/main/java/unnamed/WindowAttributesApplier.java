/*
 * Passes a window's current layout attributes to LayoutParamsUtils.adjust when applied.
 */
package unnamed;

import android.view.Window;

public final class WindowAttributesApplier extends WindowConfigurator {
    @Override
    public void apply(Window w) {
        LayoutParamsUtils.adjust(w.getAttributes());
    }
}
