/*
 * Declares the talkie screen's twenty binding fields as public finals, each assigned once by the
 * constructor in its parameter order. Most are views, but layoutCurrentRelation is the
 * ItemTalkieRelationBinding of an included layout, so its own views are reached through that
 * binding's fields and getRoot(). Nothing here binds data or adds behaviour. A subclass supplies
 * the values, already cast, from its slot array.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkie.JTRipplePulseView;
import com.zenrimex.cyvabex.talkie.JTTalkiePlayingNotificationView;

/**
 * Binding of fragment_support_talkie (normally generated): the talkie screen: the relation cards
 * and conversation lists, the card shown while recording (an included item_talkie_relation), the
 * recording status and the record/discard/send controls.
 */
public abstract class FragmentSupportTalkieBinding extends ViewDataBinding {
    /**
     * The Impl passes slot 0, the inflated root, here, so this is the same view as getRoot() when
     * built through it.
     */
    @NonNull public final ConstraintLayout clRoot;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final AppCompatImageView ivBackground;
    @NonNull public final FrameLayout cardRelation;
    @NonNull public final RecyclerView recyclerView;
    /**
     * This is a binding, not a view: to hide or style the included card, go through its getRoot()
     * or its own fields.
     */
    @NonNull public final ItemTalkieRelationBinding layoutCurrentRelation;
    @NonNull public final ConstraintLayout clBtnUnreadStart;
    @NonNull public final ConstraintLayout clBtnUnreadEnd;
    /**
     * A second list, distinct from recyclerView above; each needs its own adapter and layout
     * manager before it shows anything.
     */
    @NonNull public final RecyclerView recyclerViewConversation;
    @NonNull public final ConstraintLayout clRecordingContainer;
    @NonNull public final AppCompatTextView tvRecordingStatus;
    @NonNull public final AppCompatTextView tvRecordingDuration;
    @NonNull public final ConstraintLayout clBottomContainer;
    @NonNull public final AppCompatTextView tvTips;
    @NonNull public final JTRipplePulseView pulseView;
    @NonNull public final FrameLayout btnRecord;
    @NonNull public final AppCompatImageView ivRecord;
    @NonNull public final AppCompatImageView ivDiscard;
    @NonNull public final AppCompatImageView ivSend;
    @NonNull public final JTTalkiePlayingNotificationView playingNotificationView;

    /**
     * Arguments must arrive in exactly this order; the Impl casts each slot to the parameter's
     * type, so a wrong slot throws ClassCastException during construction.
     */
    protected FragmentSupportTalkieBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clRoot, MaterialToolbar toolbar, AppCompatImageView ivBackground, FrameLayout cardRelation,
            RecyclerView recyclerView, ItemTalkieRelationBinding layoutCurrentRelation, ConstraintLayout clBtnUnreadStart,
            ConstraintLayout clBtnUnreadEnd, RecyclerView recyclerViewConversation, ConstraintLayout clRecordingContainer,
            AppCompatTextView tvRecordingStatus, AppCompatTextView tvRecordingDuration, ConstraintLayout clBottomContainer,
            AppCompatTextView tvTips, JTRipplePulseView pulseView, FrameLayout btnRecord, AppCompatImageView ivRecord,
            AppCompatImageView ivDiscard, AppCompatImageView ivSend, JTTalkiePlayingNotificationView playingNotificationView) {
        // The base class receives only the component, root and local field count; the views are
        // kept in these fields alone.
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.toolbar = toolbar;
        this.ivBackground = ivBackground;
        this.cardRelation = cardRelation;
        this.recyclerView = recyclerView;
        this.layoutCurrentRelation = layoutCurrentRelation;
        this.clBtnUnreadStart = clBtnUnreadStart;
        this.clBtnUnreadEnd = clBtnUnreadEnd;
        this.recyclerViewConversation = recyclerViewConversation;
        this.clRecordingContainer = clRecordingContainer;
        this.tvRecordingStatus = tvRecordingStatus;
        this.tvRecordingDuration = tvRecordingDuration;
        this.clBottomContainer = clBottomContainer;
        this.tvTips = tvTips;
        this.pulseView = pulseView;
        this.btnRecord = btnRecord;
        this.ivRecord = ivRecord;
        this.ivDiscard = ivDiscard;
        this.ivSend = ivSend;
        this.playingNotificationView = playingNotificationView;
    }
}
