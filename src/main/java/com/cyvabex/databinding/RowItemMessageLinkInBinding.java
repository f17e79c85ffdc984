/*
 * Holds the views of an incoming link message row: a card container, a cover image, button text, a
 * summary, a title and the ConstraintLayout root. A subclass passes them in that order to the
 * constructor, which stores each one after initializing the base binding with the given local
 * field count; all six fields are marked non-null.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLinkInBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvSummary;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageLinkInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, AppCompatImageView ivCover, AppCompatTextView tvButton,
      AppCompatTextView tvSummary, AppCompatTextView tvTitle, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivCover = ivCover;
    this.tvButton = tvButton;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.viewItem = viewItem;
  }
}
