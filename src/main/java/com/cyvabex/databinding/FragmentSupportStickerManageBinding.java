/*
 * A concrete binding for the sticker management page that maps its own views instead of being
 * split into an abstract class and an Impl. The public constructor has mapBindings fill seven
 * slots from the root. The private constructor casts slots 1 to 6 into its final fields, tags the
 * root and calls invalidateAll to schedule a rebind. With no variables or observed fields,
 * executeBindings only clears mDirtyFlags, and setVariable refuses every id.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;

/**
 * Binding of fragment_support_sticker_manage (normally generated): the sticker management page:
 * its toolbar, the sticker store entry and its new-item dot, the list with its header, and the
 * empty view. The layout binds no variables; slot 0 is the root.
 */
public class FragmentSupportStickerManageBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.store_entry, 2);
        sViewsWithIds.put(R.id.store_dot, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.list_header, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ConstraintLayout storeEntry;
    @NonNull
    public final View storeDot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View listHeader;
    @NonNull
    public final View emptyView;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportStickerManageBinding(@NonNull View root) {
        // Null is passed as the binding component here and to super, so no DataBindingComponent is
        // used; 7 is the root slot plus the six ids.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private FragmentSupportStickerManageBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (Toolbar) bindings[1];
        storeEntry = (ConstraintLayout) bindings[2];
        storeDot = (View) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        listHeader = (View) bindings[5];
        emptyView = (View) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Stores this binding as root's tag so it can be looked up from the view later; this runs
        // only after every field is assigned.
        setRootTag(root);
        // This is the last step, so all fields are set before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
