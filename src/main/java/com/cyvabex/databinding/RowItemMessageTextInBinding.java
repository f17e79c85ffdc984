/*
 * Abstract holder for an incoming text row. It keeps the linked text view and the root
 * ConstraintLayout as final fields, set after handing the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.JTLinkedTextView;

public abstract class RowItemMessageTextInBinding extends ViewDataBinding {
  @NonNull
  public final JTLinkedTextView content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageTextInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, JTLinkedTextView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
