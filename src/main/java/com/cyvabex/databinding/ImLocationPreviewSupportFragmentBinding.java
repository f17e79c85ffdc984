/*
 * Binds the location preview's layout and exposes its eight id'd views as final fields for the
 * fragment that drives them; nothing is bound from data. The public constructor maps the tree into
 * nine slots. The private one casts slots 1 to 8 into the fields in the order the id map gives
 * them, then tags the root and requests a rebind. That rebind and any later one only reset the
 * dirty flag under the binding's own lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of im_location_preview_support_fragment (normally generated): a shared location's
 * preview: the toolbar, the side buttons with my location, and the bottom sheet's info card (name,
 * address, navigation). The map is the layout's SupportMapFragment. The layout binds no variables;
 * slot 0 is the root.
 */
public class ImLocationPreviewSupportFragmentBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These numbers must match the casts in the private constructor: an id mapped to another
        // slot would land in a field of another type and fail its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sideButtons, 2);
        sViewsWithIds.put(R.id.myLocation, 3);
        sViewsWithIds.put(R.id.bottomSheet, 4);
        sViewsWithIds.put(R.id.infoCard, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.navigation, 8);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LinearLayout sideButtons;
    @NonNull
    public final FloatingActionButton myLocation;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final LinearLayout infoCard;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView address;
    @NonNull
    public final FrameLayout navigation;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ImLocationPreviewSupportFragmentBinding(@NonNull View root) {
        // 9 is the root's slot 0 plus the eight ids mapped above.
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private ImLocationPreviewSupportFragmentBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (MaterialToolbar) bindings[1];
        sideButtons = (LinearLayout) bindings[2];
        myLocation = (FloatingActionButton) bindings[3];
        bottomSheet = (LinearLayout) bindings[4];
        infoCard = (LinearLayout) bindings[5];
        name = (TextView) bindings[6];
        address = (TextView) bindings[7];
        navigation = (FrameLayout) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding pending, so the first executePendingBindings or scheduled pass is
        // what clears it.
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
            // Any nonzero bit counts; after construction that is 0x1 until executeBindings clears
            // it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id is refused with false.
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
