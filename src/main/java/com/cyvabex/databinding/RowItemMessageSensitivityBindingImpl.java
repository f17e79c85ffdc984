/*
 * Binds a chat row layout that has allow and deny button views, optional included chat pieces and
 * one required reply include. The short constructor maps the view tree into a 21-slot array with
 * mapBindings, and the long one casts those slots into the base-class fields and the include
 * bindings. A single dirty bit drives rebinding: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it, styles the two buttons, then flushes the reply include.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

public class RowItemMessageSensitivityBindingImpl extends RowItemMessageSensitivityBinding {

    /**
     * Registers the one include whose binding is built during mapping: the reply layout hangs off
     * slot 0 (the root) and its binding lands in slot 8.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The id-found views fill slots 9 to 20. With the root at 0 and the include at 8, slots 1 to 7
     * are left for views found by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{8}, new int[]{com.cyvabex.R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.content, 9);
        sViewsWithIds.put(com.cyvabex.R.id.tvSensitivityDescription, 10);
        sViewsWithIds.put(com.cyvabex.R.id.mediaContainer, 11);
        sViewsWithIds.put(com.cyvabex.R.id.ivMedia, 12);
        sViewsWithIds.put(com.cyvabex.R.id.mediaContentMask, 13);
        sViewsWithIds.put(com.cyvabex.R.id.tvDuration, 14);
        sViewsWithIds.put(com.cyvabex.R.id.progressWheel, 15);
        sViewsWithIds.put(com.cyvabex.R.id.ivStatus, 16);
        sViewsWithIds.put(com.cyvabex.R.id.chatHistoryContainer, 17);
        sViewsWithIds.put(com.cyvabex.R.id.tv_chat_history_summary, 18);
        sViewsWithIds.put(com.cyvabex.R.id.barrierBottom, 19);
        sViewsWithIds.put(com.cyvabex.R.id.tvSensitivityResult, 20);
    }
    /**
     * Slots 3 to 7 hold plain include root views, bound below only when present, so each of these
     * five fields may be null.
     */
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    /**
     * The reply include arrives already bound and is used without null checks, so invalidation,
     * lifecycle and rebinding are all forwarded to it.
     */
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    public RowItemMessageSensitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 equals the highest slot used, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public RowItemMessageSensitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[19]
                , (com.google.android.material.card.MaterialCardView) bindings[17]
                , (com.google.android.material.card.MaterialCardView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (com.google.android.material.card.MaterialCardView) bindings[11]
                , (android.view.View) bindings[13]
                , (com.pnikosis.materialishprogress.ProgressWheel) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.mboundView0 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView01 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView02 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView03 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[8];
        // Makes this row the include's parent, so rebinds the include requests are routed through
        // this row.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((android.view.View) bindings[7]) : null;
        // mapBindings located these views by their binding tags; the tags are cleared once the
        // views are held.
        this.tvAllowButton.setTag(null);
        this.tvDenyButton.setTag(null);
        this.viewItem.setTag(null);
        setRootTag(root);
        // Replaces the field initializer's -1 with the single 0x1 bit, so the first
        // executeBindings styles both buttons.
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
        // No layout variables are held: every id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observed fields, so no field change marks this row dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a bit that invalidateAll sets afterwards
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvAllowButtonStrokeColor = 0;

        // Only invalidateAll sets 0x1, so the color is read and the buttons are styled after
        // construction and after each full invalidation, not on every pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // read @color/theme_incoming_bubble_color
            tvAllowButtonStrokeColor = ContextCompat.getColor(getRoot().getContext(), com.cyvabex.R.color.theme_incoming_bubble_color);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.strokeRoundView(this.tvAllowButton, 0.0f, tvAllowButtonStrokeColor, 0);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvDenyButton, getRoot().getContext());
        }
        // Runs after this row's own work, so the reply include is flushed in the same pass.
        executeBindingsOn(mboundView04);
    }
    public long mDirtyFlags = -1L;
}
