/*
 * Declares the pick-user header's operation container and title view, stored as passed in by a
 * subclass constructor; the class declares no variables, so this binding never writes to those
 * views itself.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class HeaderPickUserBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final VectorCompatTextView vtvTitle;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding before storing the
   * two views.
   */
  public HeaderPickUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOperation, VectorCompatTextView vtvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOperation = llOperation;
    this.vtvTitle = vtvTitle;
  }
}
