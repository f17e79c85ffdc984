/*
 * Binds ManageGroupActivity's invitation-approval checkbox and its transfer-ownership view.
 * Checked-state changes and debounced clicks are routed to the activity's handlers. unbind nulls
 * both fields, then detaches both listeners through the views kept here, and throws
 * IllegalStateException if called again.
 */
package com.zenrimex.cyvabex.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ManageGroupActivity_ViewBinding implements Unbinder {
  private ManageGroupActivity target;

  private View cbInvitationApprovalView;

  private View viewTransferOwnershipView;

  public ManageGroupActivity_ViewBinding(ManageGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_invitationApproval, "field 'cbInvitationApproval' and method 'onInvitationApprovalClicked'");
    target.cbInvitationApproval = Utils.castView(view, R.id.cb_invitationApproval, "field 'cbInvitationApproval'", CheckBox.class);
    cbInvitationApprovalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onInvitationApprovalClicked(p1);
      }
    });
    // Bound as a plain View, so any widget type works for this id.
    viewTransferOwnershipView = view = Utils.findRequiredView(source, R.id.view_transferOwnership, "field 'viewTransferOwnership' and method 'onTransferOwnershipClicked'");
    target.viewTransferOwnership = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferOwnershipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ManageGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbInvitationApproval = null;
    target.viewTransferOwnership = null;

    ((CompoundButton) cbInvitationApprovalView).setOnCheckedChangeListener(null);
    cbInvitationApprovalView = null;
    viewTransferOwnershipView.setOnClickListener(null);
    viewTransferOwnershipView = null;
  }
}
