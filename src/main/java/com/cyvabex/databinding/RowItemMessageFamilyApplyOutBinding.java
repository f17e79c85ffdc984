/*
 * Holds typed references to five views of a row layout, filled once by the constructor from views
 * a subclass locates. The binding component, root view and local field count go to ViewDataBinding
 * first, and then each view is stored.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageFamilyApplyOutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivFamilyApply;

  @NonNull
  public final CardView content;

  @NonNull
  public final AppCompatTextView tvFamilyApplyMessage;

  @NonNull
  public final AppCompatTextView tvFamilyApplyTitle;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * Arguments are stored as given, so a subclass must supply each view in its matching position.
   */
  public RowItemMessageFamilyApplyOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivFamilyApply, CardView content,
      AppCompatTextView tvFamilyApplyMessage, AppCompatTextView tvFamilyApplyTitle,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivFamilyApply = aivFamilyApply;
    this.content = content;
    this.tvFamilyApplyMessage = tvFamilyApplyMessage;
    this.tvFamilyApplyTitle = tvFamilyApplyTitle;
    this.viewItem = viewItem;
  }
}
