/*
 * Holds direct references to the views of a guide message row: a card container, a title, a
 * summary, a clickable text view and the ConstraintLayout root. A subclass resolves these views
 * and hands them to the constructor, which stores each one after initializing the base binding
 * with the local field count.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class RowItemMessageGuideBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView content;

  @NonNull
  public final VectorCompatTextView tvClickText;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView content, VectorCompatTextView tvClickText, TextView tvSummary,
      TextView tvTitle, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvClickText = tvClickText;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.viewItem = viewItem;
  }
}
