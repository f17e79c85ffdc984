/*
 * Holds typed references to the views of the outgoing link-message row: the card, cover image,
 * title, summary and button text views, and the ConstraintLayout root. A subclass finds each view
 * and passes it to the constructor, which keeps them in final fields.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLinkOutBinding extends ViewDataBinding {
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

  public RowItemMessageLinkOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, AppCompatImageView ivCover, AppCompatTextView tvButton,
      AppCompatTextView tvSummary, AppCompatTextView tvTitle, ConstraintLayout viewItem) {
    // _localFieldCount tells the base class how many observable fields the subclass may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivCover = ivCover;
    this.tvButton = tvButton;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.viewItem = viewItem;
  }
}
