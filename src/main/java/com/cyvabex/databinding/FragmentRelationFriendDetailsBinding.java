/*
 * Holds the friend profile layout's twenty-one views as public final fields. The implementing
 * subclass fills them once through the constructor, in the same order as its slot table. The class
 * binds no data itself, so text, images, listeners and visibility on these views are left to
 * whatever code holds the binding. The fields point at the same views for the life of the binding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Binding of fragment_relation_friend_details (normally generated): a friend's profile page: toolbar, avatar, names and online state, the chat/call/talkie actions, phone, wallpaper, group, share and the relation button.
 */
public abstract class FragmentRelationFriendDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final JTNameTextView tvDisplayName;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvCyvaBexId;
    @NonNull
    public final TextView tvGroupAlias;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOnlineState;
    @NonNull
    public final VectorCompatTextView tvChat;
    @NonNull
    public final VectorCompatTextView tvVoiceCall;
    @NonNull
    public final VectorCompatTextView tvVideoCall;
    @NonNull
    public final ConstraintLayout clTalkie;
    /**
     * A LottieAnimationView from the Lottie library. The binding only exposes it and starts no
     * animation.
     */
    @NonNull
    public final LottieAnimationView talkieAnimView;
    /**
     * Typed as a plain View, so without a cast only generic View properties such as visibility and
     * background are reachable through it.
     */
    @NonNull
    public final View talkieBadgeView;
    @NonNull
    public final VectorCompatTextView tvPhone;
    @NonNull
    public final VectorCompatTextView tvWallpaper;
    @NonNull
    public final VectorCompatTextView tvCreateGroup;
    @NonNull
    public final VectorCompatTextView tvShare;
    @NonNull
    public final VectorCompatTextView tvRelationship;
    /**
     * A ConstraintLayout Group: a visibility change on it is applied to every view it references
     * in the layout. This can override visibility set directly on those views.
     */
    @NonNull
    public final Group groupFriendViews;

    /**
     * _localFieldCount sizes the base class's table of observed fields. The subclass passes 0
     * because nothing here is observed.
     */
    protected FragmentRelationFriendDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, AvatarView avatarView, JTNameTextView tvDisplayName, ImageView ivArrow, TextView tvNickName, TextView tvCyvaBexId, TextView tvGroupAlias, TextView tvName, TextView tvOnlineState, VectorCompatTextView tvChat, VectorCompatTextView tvVoiceCall, VectorCompatTextView tvVideoCall, ConstraintLayout clTalkie, LottieAnimationView talkieAnimView, View talkieBadgeView, VectorCompatTextView tvPhone, VectorCompatTextView tvWallpaper, VectorCompatTextView tvCreateGroup, VectorCompatTextView tvShare, VectorCompatTextView tvRelationship, Group groupFriendViews) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment is the only write to its final field, so references taken from the
        // binding stay valid as long as the inflated view tree is in use.
        this.toolbar = toolbar;
        this.avatarView = avatarView;
        this.tvDisplayName = tvDisplayName;
        this.ivArrow = ivArrow;
        this.tvNickName = tvNickName;
        this.tvCyvaBexId = tvCyvaBexId;
        this.tvGroupAlias = tvGroupAlias;
        this.tvName = tvName;
        this.tvOnlineState = tvOnlineState;
        this.tvChat = tvChat;
        this.tvVoiceCall = tvVoiceCall;
        this.tvVideoCall = tvVideoCall;
        this.clTalkie = clTalkie;
        this.talkieAnimView = talkieAnimView;
        this.talkieBadgeView = talkieBadgeView;
        this.tvPhone = tvPhone;
        this.tvWallpaper = tvWallpaper;
        this.tvCreateGroup = tvCreateGroup;
        this.tvShare = tvShare;
        this.tvRelationship = tvRelationship;
        this.groupFriendViews = groupFriendViews;
    }
}
