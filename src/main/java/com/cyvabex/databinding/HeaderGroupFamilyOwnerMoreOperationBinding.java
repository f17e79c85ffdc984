/*
 * Declares the family-owner header's avatar and name views and stores the ones the subclass
 * constructor hands in. It declares no variables, so nothing in this binding sets the content of
 * those views.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;

public abstract class HeaderGroupFamilyOwnerMoreOperationBinding extends ViewDataBinding {

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView tvName;

  public HeaderGroupFamilyOwnerMoreOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatarView, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.tvName = tvName;
  }
}
