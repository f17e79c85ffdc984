/*
 * Builds the pick-user header binding from a three-slot array. Slot 0 is the root LinearLayout,
 * kept as mboundView0; slot 1 is the title and slot 2 the operation row. Only the operation row is
 * listed in the id table. The title reaches its slot through its binding tag, which the
 * constructor then clears. With no variables or expressions, each rebind just resets the single
 * dirty bit.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of header_pick_user (normally generated): the title is a bound view (tag binding_1), the
 * operation row is found by id. No expressions are bound, so executeBindings only clears the flag.
 */
public class HeaderPickUserBindingImpl extends HeaderPickUserBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent from this table because the title is found by its tag, not its id.
        sViewsWithIds.put(com.cyvabex.R.id.llOperation, 2);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public HeaderPickUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, title 1, operation row 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HeaderPickUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The operation row is passed first from slot 2 and the title second from slot 1,
        // following the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[1]
            );
        // Clears the binding tag that mapBindings read to put the title in slot 1.
        this.vtvTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for the mapping.
        this.mboundView0.setTag(null);
        // Tags the root with this binding for later lookup.
        setRootTag(root);
        // Sets bit 0x1 and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, because only a full rebind is ever tracked.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has cleared the bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is no variable to hold; any id and value are accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared after the constructor but still initialized before its body runs, since field
     * initializers run right after the super call.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
