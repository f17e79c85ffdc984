/*
 * Binds the popup menu layout, a CardView root at slot 0 with twenty-two id'd children mapped to
 * slots 1 to 22. The constructor passes the children to the parent in its alphabetical parameter
 * order. With no variables or observed fields, invalidateAll sets bit 0 and requests a rebind, and
 * executeBindings just clears it.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MomentMorePopupMenuBindingImpl extends MomentMorePopupMenuBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order in which ids are listed here, from the like row first to the
        // bottom spacer last, and the constructor's casts index into these same numbers.
        sViewsWithIds.put(com.cyvabex.R.id.moment_more_popup_menu_like, 1);
        sViewsWithIds.put(com.cyvabex.R.id.emoji1, 2);
        sViewsWithIds.put(com.cyvabex.R.id.emoji2, 3);
        sViewsWithIds.put(com.cyvabex.R.id.emoji3, 4);
        sViewsWithIds.put(com.cyvabex.R.id.emoji4, 5);
        sViewsWithIds.put(com.cyvabex.R.id.emoji5, 6);
        sViewsWithIds.put(com.cyvabex.R.id.iv_more, 7);
        // divider_like gets slot 8 and is cast to plain View, which matches the parent's
        // dividerLike parameter type.
        sViewsWithIds.put(com.cyvabex.R.id.divider_like, 8);
        sViewsWithIds.put(com.cyvabex.R.id.space_menu_top_margin, 9);
        sViewsWithIds.put(com.cyvabex.R.id.moment_more_popup_menu_comment, 10);
        sViewsWithIds.put(com.cyvabex.R.id.iv_comment, 11);
        sViewsWithIds.put(com.cyvabex.R.id.tv_comment, 12);
        sViewsWithIds.put(com.cyvabex.R.id.moment_more_popup_menu_reply, 13);
        sViewsWithIds.put(com.cyvabex.R.id.iv_reply, 14);
        sViewsWithIds.put(com.cyvabex.R.id.tv_reply, 15);
        sViewsWithIds.put(com.cyvabex.R.id.moment_more_popup_menu_copy, 16);
        sViewsWithIds.put(com.cyvabex.R.id.iv_copy, 17);
        sViewsWithIds.put(com.cyvabex.R.id.tv_copy, 18);
        sViewsWithIds.put(com.cyvabex.R.id.moment_more_popup_menu_delete, 19);
        // The delete entries use the camelCase ids ivDelete and tvDelete, unlike the snake_case
        // ids around them. The name here must match the layout's id, or mapBindings does not fill
        // slots 20 and 21.
        sViewsWithIds.put(com.cyvabex.R.id.ivDelete, 20);
        sViewsWithIds.put(com.cyvabex.R.id.tvDelete, 21);
        sViewsWithIds.put(com.cyvabex.R.id.space_menu_bottom_margin, 22);
    }
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MomentMorePopupMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0 plus the 22 ids listed, so this count must grow with any id
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public MomentMorePopupMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, dividerLike is the first parent parameter and takes bindings[8], while
        // momentMorePopupMenuLike is the fifteenth parameter and takes bindings[1].
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[2]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[3]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[4]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[5]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Space) bindings[22]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            );
        // The root card is kept in this class rather than the parent. Its tag is cleared before
        // setRootTag attaches this binding.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so the all-ones start value is narrowed to 1 here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and ignores the value, since this layout declares no variables.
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
            // Clearing the flag is the whole binding step, and hasPendingBindings reads false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
