/*
 * Base binding for an outgoing scheduled-conference row, exposing the content card and the row
 * layout that a subclass supplies after mapping the layout.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageConfScheduledOutBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageConfScheduledOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
