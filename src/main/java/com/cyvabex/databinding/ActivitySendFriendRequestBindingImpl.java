/*
 * Binds the send-friend-request views and one string variable, displayName, onto tvDisplayName.
 * setDisplayName or setVariable stores the value, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then copies and clears the flags under the lock and writes the text only when
 * that bit was set. The constructor's invalidateAll sets the same bit, so the first pass writes
 * the initial null.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.BR;
import java.lang.String;
import com.cyvabex.R;

/**
 * ActivitySendFriendRequestBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 3.
 * The variables are kept for the screen that sets them; the layout binds no expression to them.
 */
public class ActivitySendFriendRequestBindingImpl extends ActivitySendFriendRequestBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDisplayName, 1);
        sViewsWithIds.put(R.id.verifyInfoEdit, 2);
        sViewsWithIds.put(R.id.loadingButton, 3);
    }

    /**
     * Bit 0x1 covers displayName, the only variable. All bits set marks all dirty until
     * invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySendFriendRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots are the root plus three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivitySendFriendRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setDisplayName(@Nullable String displayName) {
        // Stored before the lock is taken; the lock only guards the flags.
        this.mDisplayName = displayName;
        synchronized (this) {
            // OR keeps any other dirty bit already pending instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the BR.displayName property that it changed, before the view is
        // updated.
        notifyPropertyChanged(BR.displayName);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.displayName returns false. A non-String value for displayName
        // throws ClassCastException from the cast.
        if (BR.displayName == variableId) {
            setDisplayName((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, setDisplayName("Ann") sets flags to 1. The next pass reads 1 and clears to
        // 0, and 1 & 0x1 is non-zero, so the text becomes "Ann".
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvDisplayName.setText(mDisplayName);
        }
    }
}
