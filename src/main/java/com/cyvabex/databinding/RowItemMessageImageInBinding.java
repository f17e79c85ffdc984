/*
 * Holds the two views of an incoming image message row, the image mask view and its
 * ConstraintLayout root, as supplied by a subclass after the base binding is initialized.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMImageMaskView;

public abstract class RowItemMessageImageInBinding extends ViewDataBinding {
  @NonNull
  public final IMImageMaskView content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageImageInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IMImageMaskView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
