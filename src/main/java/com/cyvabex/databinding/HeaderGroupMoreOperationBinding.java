/*
 * Declares the group header's share icon and name view, stored exactly as the subclass constructor
 * passes them; the class declares no variables, so any content comes from outside this binding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderGroupMoreOperationBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final TextView tvName;

  public HeaderGroupMoreOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivShare, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShare = ivShare;
    this.tvName = tvName;
  }
}
