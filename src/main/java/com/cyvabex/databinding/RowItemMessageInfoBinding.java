/*
 * Holds the two views of an info message row, its content TextView and LinearLayout root, stored
 * from the subclass's arguments after the base binding is initialized.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout viewItem;

  public RowItemMessageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, LinearLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.viewItem = viewItem;
  }
}
