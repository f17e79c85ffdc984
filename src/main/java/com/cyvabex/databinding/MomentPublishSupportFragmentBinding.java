/*
 * Holds the views of the moment publish screen as final fields: a text input, a link preview with
 * icon and title, a NineGridView with a video flag, a loading bar, a toolbar and the add-button
 * include. The include is held as its own MomentPublishIncludeAddViewBinding, so its two image
 * views are reached through layoutAdd rather than directly.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MomentPublishSupportFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText etContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivLinkIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivVideoFlag;
    /**
     * Unlike the other fields, this is a binding object, not a View; the included view itself
     * comes from layoutAdd.getRoot().
     */
    @NonNull
    public final com.cyvabex.databinding.MomentPublishIncludeAddViewBinding layoutAdd;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linkView;
    @NonNull
    public final com.lzy.ninegrid.NineGridView nineGridView;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar pbLoading;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvLinkTitle;

    public MomentPublishSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etContent
        , androidx.appcompat.widget.AppCompatImageView ivLinkIcon
        , androidx.appcompat.widget.AppCompatImageView ivVideoFlag
        , com.cyvabex.databinding.MomentPublishIncludeAddViewBinding layoutAdd
        , androidx.constraintlayout.widget.ConstraintLayout linkView
        , com.lzy.ninegrid.NineGridView nineGridView
        , com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar pbLoading
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , android.widget.TextView tvLinkTitle
        ) {
        // The parent is initialised with the root and observed-field count before the nine view
        // fields are assigned, and none can be reassigned later because they are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.ivLinkIcon = ivLinkIcon;
        this.ivVideoFlag = ivVideoFlag;
        this.layoutAdd = layoutAdd;
        this.linkView = linkView;
        this.nineGridView = nineGridView;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvLinkTitle = tvLinkTitle;
    }

}
