/*
 * Binds the views of an outgoing name-card chat row. The two-argument constructor maps the
 * inflated row into a 12-slot array, and the second constructor passes the avatar, container and
 * nickname views to the parent class. It wraps seven plain included sub-layouts in their own
 * bindings and keeps the reply include as a contained child. Invalidation, pending checks,
 * lifecycle owner and rebinds are forwarded only to that reply child. Because nothing is bound
 * locally, a rebind just clears the dirty flag and runs the child.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageNameCardOutBindingImpl extends RowItemMessageNameCardOutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 12 slots mapBindings fills; the reply layout is declared as an include of
        // the root (index 0), and its binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] { R.layout.include_item_chat_reply_out});
        // Views found by id take slots 9 to 11, which must match the casts in the three-argument
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.tv_nickname, 11);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;

    public RowItemMessageNameCardOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the view tree once into 12 entries, so the count must agree with
        // IncludedLayouts and the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RowItemMessageNameCardOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slot order is avatar 10, container 9, nickname 11, root layout 0.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zenrimex.cyvabex.view.JTNameTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 7 are plain views of includes not listed in sIncludes; each is wrapped only
        // when present and otherwise stays null.
        Object temp_include_item_chat_date_out = bindings[1];
        this.mboundView0 = temp_include_item_chat_date_out != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) temp_include_item_chat_date_out) : null;
        Object temp_include_item_chat_checkbox = bindings[2];
        this.mboundView01 = temp_include_item_chat_checkbox != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) temp_include_item_chat_checkbox) : null;
        // Slot 8 already holds a binding, so it is cast and registered as a contained child.
        // invalidateAll, hasPendingBindings and setLifecycleOwner use it without a null check, so
        // the layout must contain the reply include.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        // Field names do not follow the slots; the react include is read from slot 3, and
        // progress, state, barrier and fail follow in slots 4 to 7.
        Object temp_include_item_chat_react_out = bindings[3];
        this.mboundView03 = temp_include_item_chat_react_out != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) temp_include_item_chat_react_out) : null;
        Object temp_include_item_chat_progress = bindings[4];
        this.mboundView04 = temp_include_item_chat_progress != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) temp_include_item_chat_progress) : null;
        Object temp_include_item_chat_state = bindings[5];
        this.mboundView05 = temp_include_item_chat_state != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) temp_include_item_chat_state) : null;
        Object temp_include_item_chat_barrier = bindings[6];
        this.mboundView06 = temp_include_item_chat_barrier != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) temp_include_item_chat_barrier) : null;
        Object temp_include_item_chat_fail = bindings[7];
        this.mboundView07 = temp_include_item_chat_fail != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) temp_include_item_chat_fail) : null;
        this.viewItem.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Marks the row dirty and schedules its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit used; any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        // The reply child is invalidated too, since it is the only part this row actually rebinds.
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this row's flag is set or the reply child has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the reply child observes under the same lifecycle.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the child runs, so a change during binding sets the
            // flag again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
