/*
 * Binds an incoming scheduled-conference row. The layout is mapped into nine slots: the card and
 * row layout go to the base class, and five plain includes plus the content block are wrapped in
 * binding objects. The reply include is the one data-binding child, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it. The row has no
 * variables or observed fields, and one dirty-flag field records whether a pass is due.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageConfScheduledInBindingImpl extends RowItemMessageConfScheduledInBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the row, 1 the card, 2 to 5 and 7 the plain includes, 6 the content
        // block, and 8 the reply include, which is inflated under the root as a data binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_in});
        // With no id table, every view reaches its slot through its binding tag alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;
    @NonNull
    public final com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding mboundView1;

    public RowItemMessageConfScheduledInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree once into nine slots and passes the array to the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public RowItemMessageConfScheduledInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Both the card and the row carry tags read during mapping, so each one is cleared.
        this.content.setTag(null);
        this.mboundView0 = bindings[2] != null ? IncludeItemChatDateInBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView01 = bindings[3] != null ? IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView02 = bindings[4] != null ? IncludeItemChatAvatarBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView03 = bindings[5] != null ? IncludeItemChatNameBinding.bind((android.view.View) bindings[5]) : null;
        // Slot 8 already holds a binding object, so it is cast rather than bound from a view.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[8];
        // Makes the reply binding a child so its rebind requests go through this row.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[7] != null ? IncludeItemChatReactInBinding.bind((android.view.View) bindings[7]) : null;
        // The content block is bound by id lookup of its two text views, which throws if either is
        // absent. An empty slot 6 leaves the field null.
        this.mboundView1 = bindings[6] != null ? RowItemMessageConfScheduledContentBinding.bind((android.view.View) bindings[6]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated as well, since executeBindings runs only the child's bindings.
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the reply include keeps the whole row pending.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and nothing is stored because the row declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so an invalidation raised during the pass
            // survives to the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
