/*
 * Declares the group-member-list header, whose only view is the add-members text view passed in by
 * the subclass constructor; no variables are declared.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class HeaderGroupMemberListBinding extends ViewDataBinding {

  @NonNull
  public final VectorCompatTextView tvAddMembers;

  public HeaderGroupMemberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VectorCompatTextView tvAddMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddMembers = tvAddMembers;
  }
}
