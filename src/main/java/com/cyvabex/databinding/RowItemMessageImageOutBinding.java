/*
 * Holds the views of an outgoing image message row: the image mask view, a percent view for
 * progress and the ConstraintLayout root. The subclass supplies them in that order, and each is
 * stored after the base binding is set up.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMImageMaskView;
import com.zenrimex.cyvabex.im.view.IMPercentView;

public abstract class RowItemMessageImageOutBinding extends ViewDataBinding {
  @NonNull
  public final IMImageMaskView content;

  @NonNull
  public final IMPercentView progressView;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageImageOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IMImageMaskView content, IMPercentView progressView, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.progressView = progressView;
    this.viewItem = viewItem;
  }
}
