/*
 * Binds the add-friends layout to the six text-view fields of AddFriendsBinding. No variables
 * exist, so a bind pass only clears dirty state. The public constructor has mapBindings fill a
 * seven-slot array. The private one casts slots 1 to 6, tags the root and calls invalidateAll to
 * schedule the first pass.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * AddFriendsBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 6.
 */
public class AddFriendsBindingImpl extends AddFriendsBinding {

    /**
     * Lookup from a view id to the array slot mapBindings stores that view in. A view whose id is
     * not listed here gets no field.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchButton, 1);
        sViewsWithIds.put(R.id.scanQrButton, 2);
        sViewsWithIds.put(R.id.myQrButton, 3);
        sViewsWithIds.put(R.id.findContactsButton, 4);
        sViewsWithIds.put(R.id.facebookButton, 5);
        sViewsWithIds.put(R.id.inviteButton, 6);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll soon replaces it with 0x1.
     * The initial value only holds between field setup and that call.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AddFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the array length: root slot 0 plus the six id slots above. The count must cover
        // the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AddFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root view's binding tag, so a later binding lookup on that
        // view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the one flag this layout has. It is assigned, not OR-ed, because it stands
            // for rebuilding everything.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings for a later frame rather than
        // running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any invalidateAll until executeBindings next zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags reset here; there is no expression to evaluate, so the views keep
            // what the layout gave them.
            mDirtyFlags = 0;
        }
    }
}
