/*
 * Binds the location picker's layout so its fragment can reach the toolbar, with no variables or
 * observables to watch. The public constructor maps the tree into two slots without a binding
 * component and reads the toolbar from slot 1. It then tags the root and schedules one rebind,
 * which only resets the dirty flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of im_location_picker_support_fragment (normally generated): picking a location to share: the toolbar over
 * the map. The map is the layout's SupportMapFragment (map_container).
 * The layout binds no variables; slot 0 is the root.
 */
public class ImLocationPickerSupportFragmentBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    @NonNull
    public final MaterialToolbar toolbar;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ImLocationPickerSupportFragmentBinding(@NonNull View root) {
        // Passing null as the component means no custom binding adapters apply; the 2 covers the
        // root and the toolbar.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private ImLocationPickerSupportFragmentBinding(View root, Object[] bindings) {
        super(null, root, 0);
        // A view under R.id.toolbar that is not a MaterialToolbar fails this cast with
        // ClassCastException at construction.
        toolbar = (MaterialToolbar) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Rejects every variable id, so calls through setVariable change nothing.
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
