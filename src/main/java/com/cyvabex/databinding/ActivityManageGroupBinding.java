/*
 * Holds the views of the group management screen as final fields filled by the constructor: an
 * invitation approval switch with its two texts, a transfer ownership text and a toolbar. It
 * declares no variables, so callers read and update these views directly.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityManageGroupBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat scInvitationApproval;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInvitationApprovalContent;

  @NonNull
  public final TextView tvInvitationApprovalDescription;

  @NonNull
  public final TextView tvTransferOwnership;

  public ActivityManageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat scInvitationApproval, Toolbar toolbar, TextView tvInvitationApprovalContent,
      TextView tvInvitationApprovalDescription, TextView tvTransferOwnership) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scInvitationApproval = scInvitationApproval;
    this.toolbar = toolbar;
    this.tvInvitationApprovalContent = tvInvitationApprovalContent;
    this.tvInvitationApprovalDescription = tvInvitationApprovalDescription;
    this.tvTransferOwnership = tvTransferOwnership;
  }
}
