/*
 * Binds the views of an incoming location chat row. The two-argument constructor maps the inflated
 * row into an 11-slot array, and the second constructor passes the card, text and image views to
 * the parent class and wraps each included sub-layout in its own binding. Only the reply include
 * is registered as a contained child, so invalidation, pending checks, lifecycle owner and rebinds
 * are all forwarded to it. The row declares no variables and observes no fields, so a rebind only
 * clears the dirty flag and runs the reply binding.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageLocationInBindingImpl extends RowItemMessageLocationInBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 11 slots mapBindings fills; the reply layout is declared as an include
        // of the root (index 0) and its binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] { R.layout.include_item_chat_reply_in});
        // Views found by id rather than by tag get slots 7 to 10; these numbers must match the
        // casts in the three-argument constructor, or a view of the wrong type is cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tv_location_name, 8);
        sViewsWithIds.put(R.id.tv_location_address, 9);
        sViewsWithIds.put(R.id.aiv_location, 10);
    }
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    public RowItemMessageLocationInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 11 entries, so the count
        // here, in IncludedLayouts and in the slot numbers must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLocationInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields; slot order is image 10, card 7, address 9, name 8, root
        // layout 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 4 are includes not listed in sIncludes, so they arrive as plain views and are
        // wrapped here; each binding stays null when its slot is empty.
        Object temp_include_item_chat_date_in = bindings[1];
        this.mboundView0 = temp_include_item_chat_date_in != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) temp_include_item_chat_date_in) : null;
        Object temp_include_item_chat_checkbox = bindings[2];
        this.mboundView01 = temp_include_item_chat_checkbox != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) temp_include_item_chat_checkbox) : null;
        Object temp_include_item_chat_avatar = bindings[3];
        this.mboundView02 = temp_include_item_chat_avatar != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) temp_include_item_chat_avatar) : null;
        Object temp_include_item_chat_name = bindings[4];
        this.mboundView03 = temp_include_item_chat_name != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) temp_include_item_chat_name) : null;
        // Slot 6 already holds a binding because its layout is listed in sIncludes, so it is cast
        // rather than bound. Registering it as contained lets this binding drive its rebinds.
        // invalidateAll, hasPendingBindings and setLifecycleOwner use it without a null check, so
        // the layout must contain this include.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        // The react include in slot 5 follows the same null-or-bind rule as slots 1 to 4.
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        this.viewItem.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Marks the row dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit used; any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        // The child must be invalidated too, since executeBindings only runs it and sets no data
        // of its own.
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this row's flag is set or if the reply child still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The reply child gets the same owner so its own observers follow this row's lifecycle.
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the child runs; a change that arrives
            // during binding sets it again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
