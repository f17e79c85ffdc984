/*
 * Data-binding class for a permission guide layout that declares no variables and binds nothing.
 * Its dirty-flag methods only record and clear whether a rebind was requested. sViewsWithIds maps
 * seven view ids to binding slots 1 to 7.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvabex.kids.android.R;

public final class PermissionGuideBinding extends ViewDataBinding {
    /**
     * Parameters are reordered for the superclass, which takes the binding component first, then
     * the root view, then the local field count.
     */
    public PermissionGuideBinding(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Slot 0 has no entry in this map.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lavGuide, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.tvPermissionFirst, 4);
        sViewsWithIds.put(R.id.cbPermissionFirst, 5);
        sViewsWithIds.put(R.id.tvPermissionSecond, 6);
        sViewsWithIds.put(R.id.cbPermissionSecond, 7);
    }

    /**
     * Any nonzero value counts as a pending binding, and every access goes through this object's
     * monitor.
     */
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are reset to exactly 1, and the rebind is requested after the lock is
            // released.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variable is declared, so every id is reported as not handled.
        return false;
    }

    /**
     * No observable fields are bound, so no change is handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, executing only clears the pending flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
