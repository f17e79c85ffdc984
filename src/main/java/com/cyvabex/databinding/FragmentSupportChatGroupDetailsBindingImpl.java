/*
 * Binds a chat group's observable details to the group details screen, and writes the mute and
 * sticky switches back into that group. setGroup registers the group as observable slot 0, so its
 * property changes arrive through onFieldChange and onChangeGroup, which set one bit per property
 * in mDirtyFlags; invalidateAll sets bit 0x100 to force a full pass. executeBindings takes and
 * clears those bits and reads only the properties whose bits are set. It then derives
 * family-or-group labels, owner-dependent visibilities and the leave text, and updates only the
 * views whose inputs changed. Each derived choice is tracked as an extra high bit in a local copy
 * of the flags.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportChatGroupDetailsBindingImpl extends FragmentSupportChatGroupDetailsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 14–23 of the 24-entry bindings array; these views are found by id,
     * while slots 0–13 hold the views this class clears tags on and binds.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Runs when the mute switch's checked state changes from the view side and copies the new
     * value into group.setMute; with no group set, the change is dropped. executeBindings attaches
     * it only on a full pass (bit 0x100).
     */
    public InverseBindingListener scMuteNotificationsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of group.mute()
            //         is group.setMute((boolean) callbackArg_0)
            boolean scMuteNotificationsAndroidChecked = scMuteNotifications.isChecked();
            // localize variables for thread safety
            // group
            ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;
            // group != null
            boolean groupJavaLangObjectNull = false;



            groupJavaLangObjectNull = (group) != (null);
            if (groupJavaLangObjectNull) {




                group.setMute(((boolean) (scMuteNotificationsAndroidChecked)));
            }
        }
    };
    /**
     * Same reverse path as the mute listener, for the sticky-on-top switch into group.setSticky,
     * also skipped when no group is set.
     */
    public InverseBindingListener scStickyOnTopandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of group.sticky()
            //         is group.setSticky((boolean) callbackArg_0)
            boolean scStickyOnTopAndroidChecked = scStickyOnTop.isChecked();
            // localize variables for thread safety
            // group
            ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;
            // group != null
            boolean groupJavaLangObjectNull = false;



            groupJavaLangObjectNull = (group) != (null);
            if (groupJavaLangObjectNull) {




                group.setSticky(((boolean) (scStickyOnTopAndroidChecked)));
            }
        }
    };
    /**
     * One bit per input: 0x1 new group or all properties, 0x2 family, 0x4 memberCount, 0x8 owner,
     * 0x10 name, 0x20 myAlias, 0x40 mute, 0x80 sticky, 0x100 full invalidate. It starts at -1, but
     * the constructor's invalidateAll replaces that with 0x100; every access holds the lock on
     * this.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    /**
     * Views without ids of their own, reached only through bindings slots 1, 5 and 7;
     * executeBindings writes the members, name and alias labels into them.
     */
    public final TextView mboundView1;
    public final TextView mboundView5;
    public final TextView mboundView7;

    static {
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.groupMemberContainer, 15);
        sViewsWithIds.put(R.id.llGroupInfo, 16);
        sViewsWithIds.put(R.id.groupNameContainer, 17);
        sViewsWithIds.put(R.id.llMyAlias, 18);
        sViewsWithIds.put(R.id.groupSettingContainer, 19);
        sViewsWithIds.put(R.id.groupBackgroundContainer, 20);
        sViewsWithIds.put(R.id.tvSetBackground, 21);
        sViewsWithIds.put(R.id.groupHistoryContainer, 22);
        sViewsWithIds.put(R.id.tvClearHistory, 23);
    }

    public FragmentSupportChatGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Scans root into a 24-slot array holding the tagged bound views plus the ten ids in
        // sViewsWithIds, then hands it to the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public FragmentSupportChatGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the group registered by setGroup.
        // The order of the casts fixes which array slot feeds each view field of the base class.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[18]
                , (RecyclerView) bindings[3]
                , (SwitchCompat) bindings[11]
                , (SwitchCompat) bindings[12]
                , (Toolbar) bindings[14]
                , (TextView) bindings[23]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (VectorCompatTextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[21]
                , (VectorCompatTextView) bindings[9]
                );
        // Clears the binding tags that mapBindings used to locate each bound view.
        this.llGroupName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvMembers.setTag(null);
        this.scMuteNotifications.setTag(null);
        this.scStickyOnTop.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvLeaveGroup.setTag(null);
        this.tvManageGroup.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvMyAlias.setTag(null);
        this.tvShareGroup.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also attaches the switch listeners and turns off
        // the member list's animations.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x100 alone lies inside every read mask in
                // executeBindings (0x1ff, 0x141, 0x10b, 0x103 and so on), so the next pass
                // recomputes everything.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any input change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the group variable is known; any other id returns false and leaves state unchanged.
        if (BR.group == variableId) {
            setGroup((ChatGroupDetailsSupportFragment.ObservableGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(ChatGroupDetailsSupportFragment.ObservableGroup Group) {
        // Moves observation in slot 0 from any previous group to this one, or to none when null,
        // so later property changes of this group reach onFieldChange.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so swapping the group rereads all of its properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((ChatGroupDetailsSupportFragment.ObservableGroup) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeGroup(ChatGroupDetailsSupportFragment.ObservableGroup Group, int fieldId) {
        // BR._all means every property may have changed, so it maps to 0x1 like a new group. Each
        // other known property sets its own bit, and returning true asks for a rebind; unknown ids
        // return false and cause none.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.family) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.memberCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.owner) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.myAlias) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mute) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.sticky) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and get their own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatGroupDetailsSupportFragment.ObservableGroup group = mGroup;
        boolean mute = false;
        boolean sticky = false;
        java.lang.String name = null;
        java.lang.String myAlias = null;
        boolean family = false;
        boolean notFamily = false;
        int shareGroupVisibility = 0;
        java.lang.String memberCount = null;

        // 0x1ff covers every input bit; each read below has its own mask, e.g. mute uses 0x141 =
        // full invalidate 0x100 + mute 0x40 + group 0x1. With a null group each value keeps its
        // default of false or null.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x141L) != 0) {
                    if (group != null) {
                        // read group.mute()
                        mute = group.getMute();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (group != null) {
                        // read group.sticky()
                        sticky = group.getSticky();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    if (group != null) {
                        // read group.name()
                        name = group.getName();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (group != null) {
                        // read group.myAlias()
                        myAlias = group.getMyAlias();
                    }
            }
            // family is needed both for the labels (0x103) and for the owner-dependent views
            // (0x10b, which adds owner 0x8).
            if ((dirtyFlags & 0x10bL) != 0) {
                if (group != null) {
                    // read group.family()
                    family = group.getFamily();
                }
            // Records the chosen label set as local bits: a family sets 0x400, 0x4000 and 0x400000
            // (name, members and alias labels), a group sets 0x200, 0x2000 and 0x200000; the
            // string resources below key off these bits.
            if((dirtyFlags & 0x103L) != 0) {
                if(family) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                }
            }

                // read !group.family()
                notFamily = !family;
            // Records the branch for the owner and leave logic: a plain group sets 0x1000000 for
            // the leave-group string, and its 0x10000 triggers the owner read; a family sets
            // 0x800000, whose leave text then depends on owner.
            if((dirtyFlags & 0x10bL) != 0) {
                if(notFamily) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x103L) != 0) {
                    dirtyFlags |= notFamily ? 0x10000000L :  0x8000000L;
            }
            if((dirtyFlags & 0x103L) != 0) {
                // read group.family() ? View.GONE : View.VISIBLE
                shareGroupVisibility = ((family) ? (View.GONE) : (View.VISIBLE));
            }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (group != null) {
                        // read group.memberCount()
                        memberCount = group.getMemberCount();
                    }
            }
        }
        // Only the resource for the chosen branch is non-zero; the other stays 0, and the
        // selections below never pick it.
        int myAliasInGroupRes = (dirtyFlags & 0x200000L) != 0 ? R.string.My_alias_in_group : 0;
        boolean owner = false;
        // 0x810800 contains a bit from either family branch of the 0x10b block, so owner is read
        // on every visibility pass; a null group reads as not owner.
        if((dirtyFlags & 0x810800L) != 0) {
            if (group != null) {
                // read group.owner()
                owner = group.getOwner();
            }
            if((dirtyFlags & 0x800000L) != 0) {
                // Within a family, the owner gets 0x100000 for the dismiss text, and anyone else
                // gets 0x80000 for the leave text.
                if(owner) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        int groupNameRes = (dirtyFlags & 0x200L) != 0 ? R.string.Group_name : 0;
        int leaveGroupRes = (dirtyFlags & 0x1000000L) != 0 ? R.string.leave_group : 0;
        int familyNameRes = (dirtyFlags & 0x400L) != 0 ? R.string.Family_name : 0;
        int myAliasInFamilyRes = (dirtyFlags & 0x400000L) != 0 ? R.string.My_alias_in_family : 0;
        int groupMembersRes = (dirtyFlags & 0x2000L) != 0 ? R.string.title_group_member_list : 0;
        int familyMembersRes = (dirtyFlags & 0x4000L) != 0 ? R.string.Family_members : 0;
        java.lang.String nameLabel = null;
        java.lang.String membersLabel = null;
        java.lang.String myAliasLabel = null;
        // Example: family true with the family bit 0x2 dirty sets 0x400, so familyNameRes is
        // R.string.Family_name and nameLabel resolves it, while groupNameRes stays 0 and goes
        // unused.
        if((dirtyFlags & 0x103L) != 0) {
            // read group.family() ? family labels : group labels
            nameLabel = getRoot().getContext().getString(family ? familyNameRes : groupNameRes);
            membersLabel = getRoot().getContext().getString(family ? familyMembersRes : groupMembersRes);
            myAliasLabel = getRoot().getContext().getString(family ? myAliasInFamilyRes : myAliasInGroupRes);
        }
        int groupNameVisibility = 0;
        int leaveGroupVisibility = 0;
        int manageGroupVisibility = 0;
        // A plain group always shows its name row and shows manage only to its owner; a family
        // shows its name row only to the owner and never shows manage. A null group acts as a
        // plain group with no owner.
        if((dirtyFlags & 0x10bL) != 0) {
            // a group name is shown for groups and, for families, only to the owner
            boolean showGroupName = notFamily ? true : owner;
            // only the owner of a group (not a family) can manage it
            boolean showManageGroup = notFamily ? owner : false;
            boolean showLeaveGroup = true;
            if(showGroupName) {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000000L;
            }
            if((dirtyFlags & 0x10bL) != 0) {
                    dirtyFlags |= showManageGroup ? 0x40000000L : 0x20000000L;
            }
            groupNameVisibility = showGroupName ? View.VISIBLE : View.GONE;
            // Leave is hidden only when the name row is hidden (a family seen by a non-owner) and
            // ChannelHelper.isKids() returns true; family=true, owner=false in that case makes
            // both rows GONE.
            if (!showGroupName && ChannelHelper.isKids()) {
                showLeaveGroup = false;
            }
            manageGroupVisibility = showManageGroup ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x10bL) != 0) {
                    dirtyFlags |= showLeaveGroup ? 0x4000000L : 0x2000000L;
            }
            leaveGroupVisibility = showLeaveGroup ? View.VISIBLE : View.GONE;
        }
        int leaveFamilyRes = (dirtyFlags & 0x80000L) != 0 ? R.string.Leave_family : 0;
        int dismissFamilyRes = (dirtyFlags & 0x100000L) != 0 ? R.string.Dismiss_family : 0;
        int familyLeaveRes = 0;
        // Example: family=true, owner=true sets 0x100000, so the leave row reads
        // R.string.Dismiss_family; owner=false gives R.string.Leave_family instead.
        if((dirtyFlags & 0x800000L) != 0) {
            // read group.owner() ? dismiss family : leave family
            familyLeaveRes = owner ? dismissFamilyRes : leaveFamilyRes;
        }
        java.lang.String leaveLabel = null;
        if((dirtyFlags & 0x10bL) != 0) {
            // A plain group always uses R.string.leave_group, because notFamily set 0x1000000
            // above.
            leaveLabel = getRoot().getContext().getString(notFamily ? leaveGroupRes : familyLeaveRes);
        }
        // Owner, family or group changes reapply the name row, the leave text and visibility, and
        // the manage visibility.
        if((dirtyFlags & 0x10bL) != 0) {
            this.llGroupName.setVisibility(groupNameVisibility);
            TextViewBindingAdapter.setText(this.tvLeaveGroup, leaveLabel);
            this.tvLeaveGroup.setVisibility(leaveGroupVisibility);
            this.tvManageGroup.setVisibility(manageGroupVisibility);
        }
        // Labels and share visibility depend only on family, so an owner-only change skips this
        // block.
        if((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, membersLabel);
            TextViewBindingAdapter.setText(this.mboundView5, nameLabel);
            TextViewBindingAdapter.setText(this.mboundView7, myAliasLabel);
            this.tvShareGroup.setVisibility(shareGroupVisibility);
        }
        // Runs only on a full invalidate, so animations are turned off and the switch listeners
        // attached once per invalidateAll rather than on each property change.
        if((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.setNoAnimations(this.rvMembers, getRoot().getContext());
            CompoundButtonBindingAdapter.setListeners(this.scMuteNotifications, null, scMuteNotificationsandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.scStickyOnTop, null, scStickyOnTopandroidCheckedAttrChanged);
        }
        // Pushes model values into the switches; the inverse listeners attached above carry the
        // user's toggles back.
        if((dirtyFlags & 0x141L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.scMuteNotifications, mute);
        }
        if((dirtyFlags & 0x181L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.scStickyOnTop, sticky);
        }
        // Each plain text field updates only when its own property bit, the group bit 0x1 or the
        // full-invalidate bit is set.
        if((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.tvGroupName, name);
        }
        if((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.tvMemberCount, memberCount);
        }
        if((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.tvMyAlias, myAlias);
        }
    }
}
