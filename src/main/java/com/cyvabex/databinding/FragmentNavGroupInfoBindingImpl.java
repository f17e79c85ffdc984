package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.BR;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup;
import com.cyvabex.R;

/**
 * FragmentNavGroupInfoBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 8.
 * The variables are kept for the screen that sets them; the layout binds no expression to them.
 */
public class FragmentNavGroupInfoBindingImpl extends FragmentNavGroupInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGroupMembers, 1);
        sViewsWithIds.put(R.id.ivMore, 2);
        sViewsWithIds.put(R.id.tvAddMembers, 3);
        sViewsWithIds.put(R.id.ivVoiceCall, 4);
        sViewsWithIds.put(R.id.ivVideoCall, 5);
        sViewsWithIds.put(R.id.ivMessage, 6);
        sViewsWithIds.put(R.id.ivHi, 7);
        sViewsWithIds.put(R.id.tvAddFamilyMembers, 8);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavGroupInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentNavGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[8]);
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
    public void setGroup(@Nullable ObservableGroup group) {
        this.mGroup = group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.group == variableId) {
            setGroup((ObservableGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
