/*
 * Concrete binding for the invite card. mapBindings fills four slots, the root plus the avatar,
 * add button and cancel view found by id, which go to the base class in that order. The root is
 * untagged, tagged with this binding and marked dirty. setPersonInvite stores the Person and
 * raises bit 0x1, and executeBindings only clears the flags, so no view is touched.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

/**
 * FragmentInviteInfoBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 3.
 * The variables are kept for the screen that sets them; the layout binds no expression to them.
 */
public class FragmentInviteInfoBindingImpl extends FragmentInviteInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.plbAdd, 2);
        // Indices 1 to 3 must match the casts in the private constructor; the count 4 passed to
        // mapBindings leaves slot 0 for the root.
        sViewsWithIds.put(R.id.tvCancel, 3);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInviteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentInviteInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (android.widget.TextView) bindings[3]);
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
    public void setPersonInvite(@Nullable Person personInvite) {
        this.mPersonInvite = personInvite;
        synchronized (this) {
            // OR-ing keeps any bit already pending; since 0x1 is the only bit, a call made before
            // the first rebind leaves the flags at 1, and one rebind serves both.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so only setPersonInvite can store the Person.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
