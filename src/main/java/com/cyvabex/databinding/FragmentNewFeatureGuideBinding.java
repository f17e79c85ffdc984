/*
 * Holds the views of a layout with a CardView at viewDialogRootView, an image, scrollable content,
 * several texts and a ProgressLoadingButton, as final fields that callers read directly. It
 * declares no variables, so it binds no data and only exposes these views.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNewFeatureGuideBinding extends ViewDataBinding {

    public final AppCompatImageView ivImage;
    public final ScrollView svContent;
    public final TextView tvCancel;
    public final TextView tvDescription;
    public final ProgressLoadingButton tvOk;
    public final TextView tvSummary;
    public final TextView tvTip;
    public final TextView tvTitle;
    public final CardView viewDialogRootView;

    /**
     * Stores the views in the order given; a subclass decides which found view goes into each
     * field and passes the observable slot count on to ViewDataBinding.
     */
    public FragmentNewFeatureGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
         AppCompatImageView ivImage, ScrollView svContent, TextView tvCancel, TextView tvDescription,
         ProgressLoadingButton tvOk, TextView tvSummary, TextView tvTip, TextView tvTitle,
         CardView viewDialogRootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.svContent = svContent;
        this.tvCancel = tvCancel;
        this.tvDescription = tvDescription;
        this.tvOk = tvOk;
        this.tvSummary = tvSummary;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.viewDialogRootView = viewDialogRootView;
    }

}
