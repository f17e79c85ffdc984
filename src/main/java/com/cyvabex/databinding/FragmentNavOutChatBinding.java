/*
 * Holds six view references of a layout with an avatar, a root ConstraintLayout, a RecyclerView, a
 * toolbar and two text views. It declares no bindable variables or abstract setters, so callers
 * use it only to reach these views, which the subclass supplies.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNavOutChatBinding extends ViewDataBinding {
    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCustomSummary;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCustomTitle;

    /**
     * FragmentNavOutChatBindingImpl passes its bindings slot 0, the root, as clRoot, so clRoot and
     * getRoot() refer to the same view.
     */
    public FragmentNavOutChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.AvatarView avatar
        , androidx.constraintlayout.widget.ConstraintLayout clRoot
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvCustomSummary
        , androidx.appcompat.widget.AppCompatTextView tvCustomTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.clRoot = clRoot;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvCustomSummary = tvCustomSummary;
        this.tvCustomTitle = tvCustomTitle;
    }

}
