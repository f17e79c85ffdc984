/*
 * Binds an incoming group-invite chat row: one walk of the root fills 12 slots, five tagged child
 * views are wrapped in include bindings, and the reply include is kept as a contained binding. The
 * row's own views receive no values, so the dirty flag only records a pending pass. The rebind and
 * lifecycle overrides forward to the reply include after handling the row.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


public class RowItemMessageGroupInviteInBindingImpl extends RowItemMessageGroupInviteInBinding  {

    /**
     * Sized 12 to match the slot array; the root in slot 0 contains include_item_chat_reply_in,
     * bound into slot 6.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        // These ids fill slots 7 to 11; slots 1 to 5 hold the other include views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tvInviteTitle, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.tvGroupName, 10);
        sViewsWithIds.put(R.id.tvMemberCount, 11);
    }
    // views
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    // accessed under synchronized(this)
    public long mDirtyFlags = -1L;

    public RowItemMessageGroupInviteInBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RowItemMessageGroupInviteInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: avatar is slot 9, content 7 and tvInviteTitle 8,
        // so each cast must match sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Any include view the walk did not find leaves its field null instead of failing.
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
        // only the reply include is a contained binding
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        // The reply binding, read from slot 6 without a null check, becomes a contained binding
        // whose rebinds go through this row.
        this.setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        // Clearing the root tag before setRootTag leaves this binding as the root view's tag for
        // later lookups.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 1L is used; the include is invalidated outside the lock and a single rebind request
     * then covers both.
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
        // Reached only when the row's own flag is clear.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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
     * A pass clears the flag and runs the reply include's bindings; nothing is set on the row's
     * own views.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(mboundView04);
    }
}
