/*
 * A data binding for a layout whose LinearLayout root holds a RecyclerView and a Toolbar. The
 * constructor maps the views, marks the binding dirty and requests a rebind. executeBindings then
 * consumes bit 0x1 of mDirtyFlags and passes the RecyclerView to setNoAnimations.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;

public final class RecyclerToolbarBinding extends ViewDataBinding {

    /**
     * Maps R.id.toolbar to slot 2 of the array that mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 2);
    }

    @Override
    public final void executeBindings() {
        long j;
        // The flags are read and cleared under the lock, so a concurrent invalidateAll is either
        // seen now or left for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 0x1L) != 0) {
            {
                com.zenrimex.cyvabex.databinding.BindingAdapters.setNoAnimations(this.recyclerView, getRoot().getContext());
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty, then asks for a rebind through requestRebind().
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public RecyclerToolbarBinding(@NonNull View root) {
        super(null, root, 0);
        // There are three slots: 0 is the root LinearLayout, 1 the RecyclerView and 2 the Toolbar
        // found through sViewsWithIds.
        final Object[] bindings = mapBindings(null, root, 3, null, sViewsWithIds);
        RecyclerView recyclerBinding = (RecyclerView) bindings[1];
        Toolbar toolbarBinding = (Toolbar) bindings[2];
        this.recyclerView = recyclerBinding;
        this.toolbar = toolbarBinding;
        // -1 marks every bit dirty until invalidateAll, just below, narrows the flags to 0x1.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // The layout declares no variables.
        return false;
    }
}
