/*
 * Holds typed references to the views of a publish screen layout and meets the ViewDataBinding
 * contract without binding any expressions. The one-argument constructor has mapBindings walk the
 * inflated tree into an 11-slot array, then passes those slots on to the array constructor, which
 * hands them to the superclass fields. mDirtyFlags is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvabex.R;


public class MomentPublishSupportFragmentBindingImpl extends MomentPublishSupportFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because layout_add is not mapped as a nested data binding; it is bound by hand from
        // its view in slot 2.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are absent here and
        // are read back below as the root LinearLayout and a ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_add, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.etContent, 4);
        sViewsWithIds.put(R.id.linkView, 5);
        sViewsWithIds.put(R.id.ivLinkIcon, 6);
        sViewsWithIds.put(R.id.tvLinkTitle, 7);
        sViewsWithIds.put(R.id.pbLoading, 8);
        sViewsWithIds.put(R.id.nineGridView, 9);
        sViewsWithIds.put(R.id.ivVideoFlag, 10);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public MomentPublishSupportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count and must exceed the highest index read in the next constructor, 10,
        // or those reads go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public MomentPublishSupportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables are tracked, so onFieldChange has nothing to
        // react to; the include in slot 2 gets a binding only if mapping found its view, otherwise
        // null.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , bindings[2] != null ? MomentPublishIncludeAddViewBinding.bind((View) bindings[2]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.lzy.ninegrid.NineGridView) bindings[9]
            , (com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then moves mDirtyFlags
        // from its all-ones start value to 1 and schedules a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // No bound expressions; only the dirty flag is cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
