/*
 * A data binding with a toolbar and no variables. The dirty flag is 1 after invalidation and 0
 * once executeBindings runs, and hasPendingBindings reports only that.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

/**
 * Binding of header_custom_notifications, the toolbar header that ImRingtoneNotificationFragment
 * puts above its preference list. It binds no variables.
 */
public class HeaderCustomNotificationsBinding extends ViewDataBinding {

    public final MaterialToolbar toolbar;
    /**
     * All bits are set until the constructor's invalidateAll call sets it to 1.
     */
    public long dirtyFlags = -1L;

    public HeaderCustomNotificationsBinding(View root) {
        super(null, root, 0);
        toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        root.setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
