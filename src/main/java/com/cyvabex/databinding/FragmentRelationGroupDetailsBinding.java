package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binding of fragment_relation_group_details (normally generated): the group details page: toolbar, the group's avatar, name and member count, the voice/video/chat/talkie actions, wallpaper and share, and the member grid.
 */
public abstract class FragmentRelationGroupDetailsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvMemberCount;
    @NonNull
    public final TextView tvVoiceCall;
    @NonNull
    public final TextView tvVideoCall;
    @NonNull
    public final TextView tvChat;
    @NonNull
    public final ConstraintLayout clTalkie;
    @NonNull
    public final LottieAnimationView lavTalkie;
    @NonNull
    public final View talkieBadgeView;
    @NonNull
    public final TextView tvWallpaper;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentRelationGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, AvatarView avatarView, TextView tvName, TextView tvMemberCount, TextView tvVoiceCall, TextView tvVideoCall, TextView tvChat, ConstraintLayout clTalkie, LottieAnimationView lavTalkie, View talkieBadgeView, TextView tvWallpaper, TextView tvShare, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.avatarView = avatarView;
        this.tvName = tvName;
        this.tvMemberCount = tvMemberCount;
        this.tvVoiceCall = tvVoiceCall;
        this.tvVideoCall = tvVideoCall;
        this.tvChat = tvChat;
        this.clTalkie = clTalkie;
        this.lavTalkie = lavTalkie;
        this.talkieBadgeView = talkieBadgeView;
        this.tvWallpaper = tvWallpaper;
        this.tvShare = tvShare;
        this.recyclerView = recyclerView;
    }
}
