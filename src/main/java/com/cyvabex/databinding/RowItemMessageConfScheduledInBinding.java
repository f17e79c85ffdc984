/*
 * Base binding for an incoming scheduled-conference row, exposing the card that holds the content
 * and the row layout. A subclass passes both views in after mapping the layout.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageConfScheduledInBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageConfScheduledInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
