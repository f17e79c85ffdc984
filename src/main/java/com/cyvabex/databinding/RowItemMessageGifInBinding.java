/*
 * Keeps direct references to the views of an incoming GIF chat row; a subclass locates them and
 * hands them to the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageGifInBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView content;
    public final android.widget.ImageView ivFrom;
    public final android.widget.ImageView ivGif;
    public final android.widget.LinearLayout llFromContainer;
    public final android.widget.ProgressBar pbGif;
    public final android.widget.TextView tvFrom;
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;
    /**
     * Every view argument is stored as passed, with no null check, so a missing view stays null in
     * its field; the first three arguments go straight to ViewDataBinding.
     */
    public RowItemMessageGifInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView content
        , android.widget.ImageView ivFrom
        , android.widget.ImageView ivGif
        , android.widget.LinearLayout llFromContainer
        , android.widget.ProgressBar pbGif
        , android.widget.TextView tvFrom
        , androidx.constraintlayout.widget.ConstraintLayout viewItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ivFrom = ivFrom;
        this.ivGif = ivGif;
        this.llFromContainer = llFromContainer;
        this.pbGif = pbGif;
        this.tvFrom = tvFrom;
        this.viewItem = viewItem;
    }
}
