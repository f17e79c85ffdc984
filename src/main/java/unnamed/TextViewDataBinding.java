/*
 * Binds a layout whose root LinearLayout holds a TextView with id tvEmpty; the binding has no
 * variables, so executing it only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

public final class TextViewDataBinding extends DataBindingBase {
    /**
     * Maps tvEmpty to slot 1 of the two-slot array from mapBindings; slot 0 holds the root view.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvEmpty, 1);
    }

    public long mDirtyFlags;
    public final TextView emptyView;

    public TextViewDataBinding(View view) {
        super(0, view, null);
        Object[] views = DataBindingBase.mapBindings(view, 2, null, sViewsWithIds);
        this.emptyView = ((TextView) views[1]);
        // Stays at -1 until invalidateAll sets it to 1; any non-zero value means a rebind is
        // pending.
        this.mDirtyFlags = -1L;
        ((LinearLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variable id is accepted.
        return false;
    }
}
