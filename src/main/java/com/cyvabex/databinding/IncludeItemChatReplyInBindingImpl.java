/*
 * Connects the reply preview block's views to the data binding runtime. The static tables tell
 * mapBindings which views to collect into a seven-slot array, and the constructors cast those
 * slots into the base class fields. A single dirty bit drives the rest: construction and
 * invalidateAll set it and request a rebind, and executeBindings clears it and, if it was set,
 * gives clReply the incoming reply bubble drawable from MtcThemeColor.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class IncludeItemChatReplyInBindingImpl extends IncludeItemChatReplyInBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slots 0 to 2 are not listed, so
        // mapBindings fills them from the views' tags, which is why the constructor clears those
        // three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reply, 3);
        sViewsWithIds.put(R.id.iv_reply_thumbnail, 4);
        sViewsWithIds.put(R.id.iv_reply_movie, 5);
        sViewsWithIds.put(R.id.iv_reply, 6);
    }

    public IncludeItemChatReplyInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] views) {
        // 7 is the slot count, one more than the highest index used, 6 for ivReply.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 7, sIncludes, sViewsWithIds));
    }
    public IncludeItemChatReplyInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
            , (android.widget.Space) bindings[1]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[3]
            );
        this.clReply.setTag(null);
        this.groupReply.setTag(null);
        this.spaceReply.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it stands for the theme background, which depends on
                // no variable, so invalidating always comes down to this one bit.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so an invalidateAll racing with this
        // pass either lands before the copy or sets the bit again for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clReply, com.cyvabex.ui.MtcThemeColor.getImIncomingReplyBubbleDrawable(getRoot().getContext()));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
