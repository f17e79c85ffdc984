/*
 * Serves as the base binding for a layout with no named views and no variables; it only passes
 * root setup to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityInfoVdBinding extends ViewDataBinding {
  public ActivityInfoVdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
