package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragmentKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.BR;
import com.cyvabex.R;

/**
 * FragmentNavGroupInfoBinding built from its layout: slot 0 is the root, the bound views take slots
 * 1 to 5 (avatar, name, members, add members, add family members), the other views with ids 6 to 10.
 * The group's avatar, name, member count and family flag are bound; the labels' words are the
 * layout's.
 */
public class FragmentNavGroupInfoBindingImpl extends FragmentNavGroupInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMore, 6);
        sViewsWithIds.put(R.id.ivVoiceCall, 7);
        sViewsWithIds.put(R.id.ivVideoCall, 8);
        sViewsWithIds.put(R.id.ivMessage, 9);
        sViewsWithIds.put(R.id.ivHi, 10);
    }
    @NonNull
    public final AvatarView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavGroupInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentNavGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the group, observed in slot 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (VectorCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (AvatarView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvGroupMembers.setTag(null);
        this.tvAddMembers.setTag(null);
        this.tvAddFamilyMembers.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the invalidate-all bit; every mask in executeBindings holds it.
            mDirtyFlags = 0x20L;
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
        // Slot 0 stops observing the previous group before the new one is kept.
        updateRegistration(0, group);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((ObservableGroup) object, fieldId);
        }
        return false;
    }

    /**
     * Bits per property: _all 0x1 (as replacing the group), name 0x2, memberCount 0x4, avatar 0x8,
     * family 0x10. owner is bound to no view, so its change asks for no rebind.
     */
    private boolean onChangeGroup(ObservableGroup group, int fieldId) {
        long flag;
        if (fieldId == BR._all) {
            flag = 0x1L;
        } else if (fieldId == BR.name) {
            flag = 0x2L;
        } else if (fieldId == BR.memberCount) {
            flag = 0x4L;
        } else if (fieldId == BR.avatar) {
            flag = 0x8L;
        } else if (fieldId == BR.family) {
            flag = 0x10L;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableGroup group = mGroup;
        String name = null;
        int memberCount = 0;
        ServerGroup avatar = null;
        boolean family = false;
        if (group != null) {
            name = group.getName();
            memberCount = group.getMemberCount();
            avatar = group.getAvatar();
            family = group.getFamily();
        }
        android.content.Context context = getRoot().getContext();
        if ((dirtyFlags & 0x29L) != 0 && avatar != null) {
            BindingAdapters.loadAvatarUrl(this.mboundView1, avatar);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, name);
        }
        // "n members", or "n family members" on a family's card.
        if ((dirtyFlags & 0x35L) != 0) {
            TextViewBindingAdapter.setText(this.tvGroupMembers, context.getResources().getQuantityString(
                    family ? R.plurals.family_member_format : R.plurals.member_format, memberCount, memberCount));
        }
        // The add-members icon is the family's one on a family's card, where the family label shows too.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setCitDrawableStart((VectorCompatTextView) this.tvAddMembers,
                    GroupInfoFragmentKt.getAddMemberIcon(context, family));
            this.tvAddFamilyMembers.setVisibility(family ? View.VISIBLE : View.GONE);
        }
    }
}
