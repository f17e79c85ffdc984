/*
 * Abstract base for an outgoing video message row binding; it stores the video layout content view
 * and the root constraint layout that its subclass passes in once the views are mapped.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMVideoLayout;

public abstract class RowItemMessageVideoOutBinding extends ViewDataBinding {
  public final IMVideoLayout content;

  public final ConstraintLayout viewItem;

  public RowItemMessageVideoOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IMVideoLayout content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
