/*
 * Binds an outgoing scheduled-conference row. The layout is mapped into eleven slots: the card and
 * row layout go to the base class, and six plain includes plus the content block are wrapped in
 * binding objects. The reply include, held in the last slot, is the one data-binding child.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to it,
 * while the row itself has no variables or observed fields and tracks a pending pass with one
 * dirty-flag field.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageConfScheduledOutBindingImpl extends RowItemMessageConfScheduledOutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the row, 1 the card, 2 date, 3 checkbox, 4 the content block, 5 to 9
        // react, progress, state, barrier and fail, and 10 the reply include inflated under the
        // root.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {10},
            new int[] {R.layout.include_item_chat_reply_out});
        // No id table is used, so each view is placed by its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;
    @NonNull
    public final com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding mboundView1;

    public RowItemMessageConfScheduledOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree once into eleven slots and passes the array to the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageConfScheduledOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The card was found by its tag, so the tag is cleared now that mapping is done. The row's
        // tag is cleared the same way below.
        this.content.setTag(null);
        this.mboundView0 = bindings[2] != null ? IncludeItemChatDateOutBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView01 = bindings[3] != null ? IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[3]) : null;
        // Slot 10 holds the reply binding object itself, so it is cast instead of bound from a
        // view.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[10];
        // Registers the reply binding as a child so its rebind requests go through this row.
        setContainedBinding(this.mboundView02);
        // Plain includes are wrapped only when their slot is filled. For example, an empty slot 5
        // leaves mboundView03 null.
        this.mboundView03 = bindings[5] != null ? IncludeItemChatReactOutBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView04 = bindings[6] != null ? IncludeItemChatProgressBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView05 = bindings[7] != null ? IncludeItemChatStateBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView06 = bindings[8] != null ? IncludeItemChatBarrierBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView07 = bindings[9] != null ? IncludeItemChatFailBinding.bind((android.view.View) bindings[9]) : null;
        // The content block is bound last, from slot 4, by id lookup of its two text views. That
        // lookup throws if either view is absent.
        this.mboundView1 = bindings[4] != null ? RowItemMessageConfScheduledContentBinding.bind((android.view.View) bindings[4]) : null;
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
        // The child is invalidated too, because executeBindings runs only the child's bindings.
        mboundView02.invalidateAll();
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
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so it can observe its own data.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and nothing is stored since the row declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so an invalidation during the pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
