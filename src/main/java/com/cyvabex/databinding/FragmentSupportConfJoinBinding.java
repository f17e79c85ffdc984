/*
 * Binds the meeting-join layout in a single concrete class, with no separate abstract parent. The
 * public constructor maps a four-slot array without a binding component. The private one casts
 * slots 1 to 3 into its final fields, clears the root's tag, attaches itself and requests a
 * rebind. The dirty mask, guarded by the instance lock, is the only changing state.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of fragment_support_conf_join (normally generated): joining a meeting by its number: the toolbar,
 * the number field and the join button.
 * The layout binds no variables; slot 0 is the root.
 */
public class FragmentSupportConfJoinBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The number field takes slot 2 and the join button slot 3. These must match the casts in
        // the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.et_conf_number, 2);
        sViewsWithIds.put(R.id.lb_join, 3);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText etConfNumber;
    @NonNull
    public final ProgressLoadingButton lbJoin;

    /**
     * The constructor's invalidateAll sets this to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportConfJoinBinding(@NonNull View root) {
        // null is passed as the binding component both here and to the parent, so the class can be
        // built from an inflated root alone.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    /**
     * The final fields must each be assigned exactly once here after super. A layout view of a
     * different type makes the cast throw a ClassCastException.
     */
    private FragmentSupportConfJoinBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (Toolbar) bindings[1];
        etConfNumber = (EditText) bindings[2];
        lbJoin = (ProgressLoadingButton) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Attaches the binding to the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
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
        // Returns false for any id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any change, matching the local field count of 0 given to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the mask; there are no expressions to apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
