/*
 * Exposes the group details layout's sixteen views as public final fields. The implementing
 * subclass's constructor sets them once, in the order of its slot table. Nothing here writes to
 * the views, so their content and wiring come from outside the binding.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_relation_group_details (normally generated): the group details page of
 * RelationGroupDetailsSupportFragment: toolbar, the group's avatar, name and member count, the
 * member grid, the call/chat actions, the talkie and settings entries, share and delete.
 */
public abstract class FragmentRelationGroupDetailsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView groupAvatar;
    @NonNull
    public final android.widget.TextView groupNameText;
    @NonNull
    public final android.widget.TextView memberCountText;
    /**
     * The binding sets no layout manager or adapter on this RecyclerView, and a RecyclerView with
     * neither shows no items. Both have to be supplied by the code using the binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView memberList;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView primaryAction;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView secondaryAction;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView nameAction;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout talkieEntry;
    /**
     * talkieIconView, talkieNewView and shareEntryView are typed as plain View. Widget-specific
     * calls on them need a cast to the class the layout actually uses.
     */
    @NonNull
    public final android.view.View talkieIconView;
    @NonNull
    public final android.view.View talkieNewView;
    /**
     * A LottieAnimationView from the Lottie library. It is only exposed here; no animation is
     * started or set.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView talkieAnimationView;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView featureAction;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingsEntry;
    @NonNull
    public final android.view.View shareEntryView;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView deleteAction;

    /**
     * Types are fully qualified in the signature rather than imported. The parameter order must
     * match the subclass's bindings[1] to bindings[16] casts.
     */
    protected FragmentRelationGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, com.zenrimex.cyvabex.view.AvatarView groupAvatar, android.widget.TextView groupNameText, android.widget.TextView memberCountText, androidx.recyclerview.widget.RecyclerView memberList, com.zenrimex.cyvabex.view.VectorCompatTextView primaryAction, com.zenrimex.cyvabex.view.VectorCompatTextView secondaryAction, com.zenrimex.cyvabex.view.VectorCompatTextView nameAction, androidx.constraintlayout.widget.ConstraintLayout talkieEntry, android.view.View talkieIconView, android.view.View talkieNewView, com.airbnb.lottie.LottieAnimationView talkieAnimationView, com.zenrimex.cyvabex.view.VectorCompatTextView featureAction, androidx.constraintlayout.widget.ConstraintLayout settingsEntry, android.view.View shareEntryView, com.zenrimex.cyvabex.view.VectorCompatTextView deleteAction) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is written once here, so the same view objects are returned for the
        // life of the binding.
        this.toolbar = toolbar;
        this.groupAvatar = groupAvatar;
        this.groupNameText = groupNameText;
        this.memberCountText = memberCountText;
        this.memberList = memberList;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.nameAction = nameAction;
        this.talkieEntry = talkieEntry;
        this.talkieIconView = talkieIconView;
        this.talkieNewView = talkieNewView;
        this.talkieAnimationView = talkieAnimationView;
        this.featureAction = featureAction;
        this.settingsEntry = settingsEntry;
        this.shareEntryView = shareEntryView;
        this.deleteAction = deleteAction;
    }
}
