/*
 * Declares the typed view fields of the call-in message row; they are set once by the subclass
 * constructor and, being final, never change.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageCallInBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivType;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observable tracking from it;
   * all four views are expected non-null.
   */
  public RowItemMessageCallInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivType, LinearLayout content, AppCompatTextView tvContent,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivType = aivType;
    this.content = content;
    this.tvContent = tvContent;
    this.viewItem = viewItem;
  }
}
