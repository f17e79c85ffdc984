package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_nav_base_no_toolbar, the navigation screens' (BaseNavActivity) one nav host
 * container. It binds no variables and holds no view but its root.
 */
public abstract class ActivityNavBaseNoToolbarBinding extends ViewDataBinding {

  public ActivityNavBaseNoToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
