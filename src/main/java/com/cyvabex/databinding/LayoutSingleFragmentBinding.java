package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_single_fragment, the container the support activities load their root fragment
 * into. It binds no variables and holds no view but its root.
 */
public abstract class LayoutSingleFragmentBinding extends ViewDataBinding {

  public LayoutSingleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
