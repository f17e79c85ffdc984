/*
 * Finds the sixteen id views of the group details layout and passes them to
 * FragmentRelationGroupDetailsBinding. It implements the binding cycle for a layout with no
 * variables. Dirty state is one bit, 0x1, set by invalidateAll and cleared by executeBindings,
 * which changes no view. After construction, hasPendingBindings is true only between an
 * invalidateAll and the next executeBindings.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentRelationGroupDetailsBinding built from its layout: slot 0 is the root, the views with
 * ids take slots 1 to 16.
 */
public class FragmentRelationGroupDetailsBindingImpl extends FragmentRelationGroupDetailsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must equal the bindings[] indices used in the constructor. For
        // example, R.id.memberList at 5 is cast to RecyclerView there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.groupAvatar, 2);
        sViewsWithIds.put(R.id.groupNameText, 3);
        sViewsWithIds.put(R.id.memberCountText, 4);
        sViewsWithIds.put(R.id.memberList, 5);
        sViewsWithIds.put(R.id.primaryAction, 6);
        sViewsWithIds.put(R.id.secondaryAction, 7);
        sViewsWithIds.put(R.id.nameAction, 8);
        sViewsWithIds.put(R.id.talkieEntry, 9);
        sViewsWithIds.put(R.id.talkieIconView, 10);
        sViewsWithIds.put(R.id.talkieNewView, 11);
        sViewsWithIds.put(R.id.talkieAnimationView, 12);
        sViewsWithIds.put(R.id.featureAction, 13);
        sViewsWithIds.put(R.id.settingsEntry, 14);
        sViewsWithIds.put(R.id.shareEntryView, 15);
        sViewsWithIds.put(R.id.deleteAction, 16);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRelationGroupDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the sixteen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentRelationGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 because nothing is observed. The casts fail with
        // ClassCastException if a layout view changes class and this list is not updated to match.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[6]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[7]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        // Ties the binding to the root view for later lookup; the layout tag on bindings[0] was
        // cleared just before.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the binding pass does. The views keep whatever other code has
        // set on them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
