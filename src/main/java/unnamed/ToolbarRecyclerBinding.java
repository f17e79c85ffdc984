/*
 * Holds the toolbar and recycler view of a layout with a ConstraintLayout root, and tracks a
 * pending rebind in dirtyFlags. The constructor maps the views, tags the root with this binding
 * and calls invalidateAll, which marks it dirty and requests a rebind. executeBindings then clears
 * the flag, since there are no variables to bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class ToolbarRecyclerBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the array that mapBindings returns; slot 0 is left for the root.
     */
    public static final SparseIntArray viewIds;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sparseIntArray.put(R.id.recyclerView, 2);
    }

    public ToolbarRecyclerBinding(View view) {
        super(null, view, 0);
        // Three slots: the root at 0, the toolbar at 1 and the recycler view at 2, matching
        // viewIds.
        Object[] objArr = mapBindings(null, view, 3, null, viewIds);
        RecyclerView recyclerView = (RecyclerView) objArr[2];
        MaterialToolbar toolbar = (MaterialToolbar) objArr[1];
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        // invalidateAll() below replaces this with 1 and then calls requestRebind().
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings() report nothing pending.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
