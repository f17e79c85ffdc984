/*
 * Builds the connection-screen binding from its inflated root. mapBindings fills four slots, which
 * are cast into the parent's three fields, and then the root is tagged and a rebind requested.
 * Because sIncludes is null, no included layouts are bound. hasPendingBindings stays true from
 * construction until the first executeBindings pass.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_support_talkiepods_connect (normally generated): slot 0 is the root, slots 1
 * to 3 the views with ids. No expressions are bound, so executeBindings only clears the flag.
 */
public class FragmentSupportTalkiepodsConnectBindingImpl extends FragmentSupportTalkiepodsConnectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivDevice, 2);
        sViewsWithIds.put(R.id.tvDevice, 3);
    }

    public FragmentSupportTalkiepodsConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTalkiepodsConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are out of parameter order: toolbar is slot 1 but the second argument, so the call
        // passes bindings[2] first, then bindings[1], then bindings[3].
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (MaterialToolbar) bindings[1]
            , (AppCompatTextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared after the methods, but still initialized once super() returns, before the
     * constructor body's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
