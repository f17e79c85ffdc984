/*
 * The constructor gathers the root LinearLayout and the add-friends text into two slots, clears
 * the root's layout tag, tags the root with this binding and marks it dirty. The rebind that
 * follows has no views to update.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of row_item_new_chat_friends_section_empty (normally generated): finds its views by id. The layout binds no
 * expressions, so executeBindings only clears the pending flag.
 */
public class RowItemNewChatFriendsSectionEmptyBindingImpl extends RowItemNewChatFriendsSectionEmptyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // textAddFriends goes to slot 1, which the constructor casts to AppCompatTextView and
        // passes to the superclass.
        sViewsWithIds.put(com.cyvabex.R.id.textAddFriends, 1);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public RowItemNewChatFriendsSectionEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in slot 0 plus the one id in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RowItemNewChatFriendsSectionEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that the root carried when it was inflated.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, so callers see any variable as
        // accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 1; only zero versus
     * nonzero is read.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
