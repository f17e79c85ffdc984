/*
 * Binds an outgoing chat-history message row. The views under the root are mapped into 11 slots.
 * Eight included sub-layouts are wrapped in their own binding objects, and the summary text, its
 * container and the row layout are kept. Only the reply include is a data-binding child, so
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to it. The
 * row has no variables or observed fields of its own, and one dirty-flag field links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageChatHistoryOutBindingImpl extends RowItemMessageChatHistoryOutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the row, 1 to 7 are the plain includes, 8 is the reply include, and 9
        // and 10 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Under the root (slot 0), the reply layout is inflated as a full data binding and stored
        // in slot 8, which is why the constructor casts slot 8 instead of calling bind on a view.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        // Views without a binding tag are matched by resource id: the content container goes to
        // slot 9 and the summary text to slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.tv_chat_history_summary, 10);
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

    public RowItemMessageChatHistoryOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree once using the static tables, then hands the filled array to the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageChatHistoryOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked. Slots 9, 10 and 0
        // become the container, the summary text and the row layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each plain include is wrapped only when its view was found in the slot; otherwise the
        // field is left null.
        this.mboundView0 = bindings[1] != null ? IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        // Makes the reply binding a child of this row so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        // Clears the tag that mapping read from the row view. setRootTag then stores this binding
        // on the root so it can be looked up from the view later.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag with 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, because executeBindings only re-runs the child's bindings.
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
        // Pending work in the reply include counts as pending for the whole row.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this row, so every id is reported as set and the value is
        // not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so an invalidation raised during the pass
            // is kept for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
