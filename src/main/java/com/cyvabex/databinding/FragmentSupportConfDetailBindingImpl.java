/*
 * Builds the conference detail binding. mapBindings fills eleven slots, slots 1 to 10 are cast to
 * their view types and passed to the parent, and the root's plain tag is cleared before the
 * binding attaches itself and requests a rebind. No variables or observable fields exist, so the
 * dirty mask is the whole state.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportConfDetailBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 10.
 */
public class FragmentSupportConfDetailBindingImpl extends FragmentSupportConfDetailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten entries give slots 1 to 10. A new id needs a new unique slot, a larger array size, a
        // matching cast and a parent parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvConfTitle, 2);
        sViewsWithIds.put(R.id.tvConfNumber, 3);
        sViewsWithIds.put(R.id.tvConfHost, 4);
        sViewsWithIds.put(R.id.tvConfStartTime, 5);
        sViewsWithIds.put(R.id.durationContainer, 6);
        sViewsWithIds.put(R.id.tvConfDuration, 7);
        sViewsWithIds.put(R.id.meetingRecordCardView, 8);
        sViewsWithIds.put(R.id.llMeetingRecordContainer, 9);
        sViewsWithIds.put(R.id.plbJoinBtn, 10);
    }

    /**
     * Replaced by 0x1 in the constructor through invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportConfDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentSupportConfDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the parent that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // Makes the binding retrievable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests that executeBindings run later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, since there are no variables to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the mask and writes no view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
