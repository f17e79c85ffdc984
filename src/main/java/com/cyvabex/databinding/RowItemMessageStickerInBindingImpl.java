/*
 * Binds the incoming sticker row. The short constructor maps the tree into a 10-slot array, and
 * the long one fills the base fields from the id slots, binds any tagged include views that are
 * present and keeps the pre-bound reply include. The row has no expressions of its own, so
 * executeBindings only clears the dirty flags and flushes the reply include that invalidateAll
 * marked.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageStickerInBindingImpl extends RowItemMessageStickerInBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot layout: 0 is the root, 1 to 5 are tagged include roots, 6 is the reply include
        // binding, and 7 to 9 are the content, iv_lottie and tv_content views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{com.cyvabex.R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 7);
        sViewsWithIds.put(com.cyvabex.R.id.iv_lottie, 8);
        sViewsWithIds.put(com.cyvabex.R.id.tv_content, 9);
    }
    /**
     * Each of these five includes is bound only when its slot is non-null, so code using them must
     * check for null. mboundView04, the reply, is the exception.
     */
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    public RowItemMessageStickerInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public RowItemMessageStickerInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[7]
                , (com.airbnb.lottie.LottieAnimationView) bindings[8]
                , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        // Parenting the reply include here routes its rebind requests through this row.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        // Runs after the field initializer's -1, narrowing the flags to the 0x1 bit that
        // hasPendingBindings reports.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing anything, since the row declares none.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No bit is tested because nothing here depends on the flags. Clearing them is what lets
        // hasPendingBindings turn false once the reply include is also flushed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    public long mDirtyFlags = -1L;
}
