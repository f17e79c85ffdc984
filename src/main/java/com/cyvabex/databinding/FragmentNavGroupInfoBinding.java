/*
 * Gives typed access to the views of the group info card and holds the group it shows. The
 * constructor receives each view already found and cast and keeps it in a final field, so these
 * references never change afterwards. The group lives in mGroup, which
 * FragmentNavGroupInfoBindingImpl's setGroup writes and observes and getGroup reads back, and it
 * drives the name, avatar and member labels on each binding pass.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment.ObservableGroup;

/**
 * Binding of fragment_nav_group_info (normally generated): the group card: members, more, add members, voice, video, message, hi and add family members.
 */
public abstract class FragmentNavGroupInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvGroupMembers;
    @NonNull
    public final AppCompatImageView ivMore;
    @NonNull
    public final TextView tvAddMembers;
    @NonNull
    public final AppCompatImageView ivVoiceCall;
    @NonNull
    public final AppCompatImageView ivVideoCall;
    @NonNull
    public final AppCompatImageView ivMessage;
    @NonNull
    public final AppCompatImageView ivHi;
    @NonNull
    public final TextView tvAddFamilyMembers;
    /**
     * Stays null until setGroup runs; a null group binds with no name, zero members and the family
     * label hidden.
     */
    @Nullable
    protected ObservableGroup mGroup;

    /**
     * _localFieldCount is the number of observed slots; the group binding passes 1, for the group.
     */
    protected FragmentNavGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvGroupMembers, AppCompatImageView ivMore, TextView tvAddMembers, AppCompatImageView ivVoiceCall, AppCompatImageView ivVideoCall, AppCompatImageView ivMessage, AppCompatImageView ivHi, TextView tvAddFamilyMembers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGroupMembers = tvGroupMembers;
        this.ivMore = ivMore;
        this.tvAddMembers = tvAddMembers;
        this.ivVoiceCall = ivVoiceCall;
        this.ivVideoCall = ivVideoCall;
        this.ivMessage = ivMessage;
        this.ivHi = ivHi;
        this.tvAddFamilyMembers = tvAddFamilyMembers;
    }

    public abstract void setGroup(@Nullable ObservableGroup group);

    @Nullable
    public ObservableGroup getGroup() {
        return mGroup;
    }
}
