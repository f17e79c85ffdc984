/*
 * Binds an incoming live-location row. It resolves the card, title, message and icon views by id,
 * plus five optional includes and one reply include. mapBindings fills an 11-slot array from the
 * static tables, and the constructor reads it back by fixed index. Invalidation, pending-binding
 * checks, lifecycle owner and binding passes reach only the reply include, since the row keeps no
 * variables or observed fields.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageLiveLocationInBindingImpl extends RowItemMessageLiveLocationInBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots: slot 0 is the root, slots 1 to 5 hold plain included views, slot
        // 6 holds the reply include and slots 7 to 10 hold the four views keyed by id (1 + 5 + 1 +
        // 4 = 11).
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The reply include is attached under the root at slot 0, and its binding is kept in slot
        // 6.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tv_live_location_title, 8);
        sViewsWithIds.put(R.id.tv_live_location_message, 9);
        sViewsWithIds.put(R.id.aiv_live_location, 10);
    }
    // views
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

    public RowItemMessageLiveLocationInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLiveLocationInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // An include found in slots 1 to 5 gets its binding from the static bind. An absent one
        // leaves the field null, so callers must check before use.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
        this.mboundView03 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
        // The reply binding must be present: this slot is cast without a check and later
        // dereferenced in invalidateAll and the other overrides.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag marks a full rebind, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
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
        // Checked after the row's own flag, so the row reports pending work while either level is
        // dirty.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base class records the owner first, and then the same owner is passed down to the
        // nested binding.
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
