/*
 * Turns the inviter name and server group into view state for the family join preview. Each setter
 * stores a value, sets one dirty bit and schedules a rebind. executeBindings later swaps the bits
 * out under the lock and recomputes only what they touch: 0x1 or the full-refresh bit 0x4 redo the
 * description, 0x2 or 0x4 redo the avatar and group name, and 0x4 alone styles the toolbar. Bits
 * 0x8 and 0x10 are set only inside executeBindings, to choose between the group's name and a
 * fallback string.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.cyvabex.BR;
import com.cyvabex.R;

public class ActivityFamilyJoinPreviewBindingImpl extends ActivityFamilyJoinPreviewBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views without binding expressions are found by id. Slots 1 to 4 are
        // located through tags the layout put on those views, and the constructor clears those
        // tags.
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.rvMembers, 6);
        sViewsWithIds.put(R.id.plbJoin, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFamilyJoinPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityFamilyJoinPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[2]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvDescription.setTag(null);
        this.tvGroupName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Every mask in executeBindings (0x5, 0x6 and 0x4)
                // includes it, so one rebind after this call recomputes every view.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inviterName == variableId) {
            setInviterName((String) variable);
        }
        else if (BR.serverGroup == variableId) {
            setServerGroup((ServerGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInviterName(@Nullable String InviterName) {
        this.mInviterName = InviterName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inviterName);
        super.requestRebind();
    }
    @Override
    public void setServerGroup(@Nullable ServerGroup ServerGroup) {
        this.mServerGroup = ServerGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.serverGroup);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock. A setter called during this pass
            // therefore sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inviterName = mInviterName;
        java.lang.String serverGroupNameMyFamilyStringGroupName = null;
        com.zenrimex.cyvabex.db.ServerGroup serverGroup = mServerGroup;
        java.lang.String myFamilyString = null;
        java.lang.String HintGroupText = null;
        int colorTextColorPrimaryInt = 0;
        java.lang.String groupName = null;
        boolean groupIsNull = false;

        // Runs for either a new inviter name or a full refresh. The name is passed to the format
        // string as is, even when it is null.
        if ((dirtyFlags & 0x5L) != 0) {

                // read context.getString(R.string.invited_you_to_join_the_family_format, inviterName)
                HintGroupText = getRoot().getContext().getString(R.string.invited_you_to_join_the_family_format, inviterName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // read context.getColor(R.color.text_color_primary)
                colorTextColorPrimaryInt = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), R.color.text_color_primary);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (serverGroup == null) {
                    // read serverGroup == null
                    groupIsNull = true;
                }
                // Records which branch of the name choice is needed, so only that value is
                // fetched. Example: after setServerGroup(null), the flags are 0x2, groupIsNull
                // becomes true and 0x10 is added. The My_family string is then loaded and
                // tvGroupName shows it.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (groupIsNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (serverGroup != null) {
                    // read serverGroup.getName()
                    groupName = serverGroup.getName();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read context.getString(R.string.My_family)
                myFamilyString = getRoot().getContext().getString(R.string.My_family);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (groupIsNull) {
                serverGroupNameMyFamilyStringGroupName = myFamilyString;
            } else {
                serverGroupNameMyFamilyStringGroupName = groupName;
            }
        }

        // The avatar adapter receives the group even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.loadAvatarUrl(this.avatarView, serverGroup);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGroupName, serverGroupNameMyFamilyStringGroupName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Toolbar setup depends on no variable, so it runs only on a full refresh.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setupActionBar(this.toolbar, true, this.toolbar.getResources().getString(R.string.Family_invitation), 0, colorTextColorPrimaryInt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, HintGroupText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inviterName
        flag 1 (0x2L): serverGroup
        flag 2 (0x4L): null
        flag 3 (0x8L): serverGroup != null
        flag 4 (0x10L): serverGroup == null
    flag mapping end*/
}
