/*
 * Abstract base for an outgoing voice message row binding; it keeps the voice content view and the
 * root constraint layout that the subclass supplies after mapping the row's views.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMVoiceView;

public abstract class RowItemMessageVoiceOutBinding extends ViewDataBinding {
  public final IMVoiceView content;

  public final ConstraintLayout viewItem;

  public RowItemMessageVoiceOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IMVoiceView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
