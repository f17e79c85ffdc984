/*
 * Binds an incoming GIF chat row by walking the root once into 13 slots, wrapping five tagged
 * child views in include bindings and keeping the reply include as a contained binding. The row's
 * own views get no data, so the dirty flag only marks a pending pass. Rebinding, pending checks
 * and the lifecycle owner all pass through to that reply include.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


public class RowItemMessageGifInBindingImpl extends RowItemMessageGifInBinding  {

    /**
     * Sized 13 to match the slot array; the root in slot 0 contains include_item_chat_reply_in,
     * whose binding goes into slot 6.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        // With sIncludes this covers slots 6 to 12, leaving slot 0 for the root and slots 1 to 5
        // for the other include views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.iv_gif, 8);
        sViewsWithIds.put(R.id.ll_from_container, 9);
        sViewsWithIds.put(R.id.iv_from, 10);
        sViewsWithIds.put(R.id.tv_from, 11);
        sViewsWithIds.put(R.id.pb_gif, 12);
    }
    // views
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    /**
     * These wrapped includes are null when the walk found no view for their slot, unlike
     * mboundView04, which the overrides below use unchecked.
     */
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    // accessed under synchronized(this)
    public long mDirtyFlags = -1L;

    public RowItemMessageGifInBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot and parameter order differ: ivFrom comes from slot 10 and ivGif from slot 8, so the
     * casts must follow sViewsWithIds, not argument order.
     */
    public RowItemMessageGifInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
        // only the reply include is a contained binding
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        this.setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        // The root's tag is cleared before setRootTag stores this binding on it, and invalidateAll
        // then schedules the first pass.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 1L is used; after the lock is released the reply include is invalidated, so one
     * requested rebind refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The reply include is given the same lifecycle owner as the row.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag first means a pending check made during the include's pass depends only on
     * the include.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(mboundView04);
    }
}
