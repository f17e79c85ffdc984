/*
 * Data binding for a layout with an image view, a progress bar and an error text, and no
 * variables. A dirty-flag word guarded by the binding's own lock tracks pending work:
 * invalidateAll sets it and requests a rebind. executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvabex.kids.android.R;

public final class ProgressViewBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Maps each view id to its slot index, numbered from 1.
        VIEW_INDEXES.put(R.id.subsampling_scale_imageView, 1);
        VIEW_INDEXES.put(R.id.progress_bar, 2);
        VIEW_INDEXES.put(R.id.tv_error, 3);

    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The binding has no variables, so every setVariable call is rejected with false.
        return false;
    }

    public ProgressViewBinding(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);

    }

}
