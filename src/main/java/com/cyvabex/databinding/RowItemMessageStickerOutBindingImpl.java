/*
 * Binds the outgoing sticker row, which carries more includes than the incoming row: date,
 * checkbox, reaction, progress, state, barrier and fail, plus a required outgoing reply include.
 * mapBindings fills a 12-slot array. The long constructor then binds the present tagged includes
 * and parents the reply binding, and the dirty-flag methods forward every invalidation, pending
 * check and flush to that reply binding.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageStickerOutBindingImpl extends RowItemMessageStickerOutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot layout: 0 is the root, 1 to 7 are tagged include roots, 8 is the reply include
        // binding, and 9 to 11 are the id-found views; hence the count of 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{com.cyvabex.R.layout.include_item_chat_reply_out});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 9);
        sViewsWithIds.put(com.cyvabex.R.id.iv_lottie, 10);
        sViewsWithIds.put(com.cyvabex.R.id.tv_content, 11);
    }
    /**
     * These fields are numbered in their own order. Here mboundView02 is the required reply
     * include, whereas in the incoming rows the reply is mboundView04.
     */
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @NonNull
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

    public RowItemMessageStickerOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public RowItemMessageStickerOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[10]
                , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        // The reply arrives already bound from slot 8 and is never null-checked. Every later call
        // on mboundView02 relies on this.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((android.view.View) bindings[3]) : null;
        // Each of the optional includes below may be null when its tagged view is absent from the
        // inflated layout.
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((android.view.View) bindings[7]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The reply include is invalidated too, so a full refresh reaches it.
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the reply include also counts, because executeBindings is what
        // flushes it.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is accepted with no effect.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being tested because the row binds no values itself; only
        // the reply include has work to run.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    public long mDirtyFlags = -1L;
}
