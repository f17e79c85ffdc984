/*
 * Base for a header layout that exposes no views or variables; it passes only the binding
 * component, root and local field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderGroupFamilyMemberMoreOperationBinding extends ViewDataBinding {

  public HeaderGroupFamilyMemberMoreOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
