/*
 * Connects EditPhoneActivity's fields to views in a given root view and attaches its two click
 * handlers. The constructor resolves each required view by id and casts it to the field's type. It
 * sends clUpdatePhone clicks to onUpdatePhone and llPhone clicks to onGoPurchase. unbind clears
 * the fields and detaches both listeners, and it may run only once.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View updatePhoneView;

  private View phoneView;

  /**
   * All lookups are required lookups: a missing id or a view of the wrong type fails here, during
   * binding.
   */
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvExtra = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_extra, "field 'tvExtra'", TextView.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.cl_update_phone, "field 'clUpdatePhone' and method 'onUpdatePhone'");
    target.clUpdatePhone = Utils.castView(view, AppResourceIds.id.cl_update_phone, "field 'clUpdatePhone'", ConstraintLayout.class);
    updatePhoneView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which keeps a double
    // tap from starting two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePhone();
      }
    });
    target.tvUpdatePhone = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_update_phone, "field 'tvUpdatePhone'", TextView.class);
    target.pbUpdatePhone = Utils.findRequiredViewAsType(source, AppResourceIds.id.pb_update_phone, "field 'pbUpdatePhone'", ProgressBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneAlreadySet = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_phone_already_set, "field 'tvPhoneAlreadySet'", TextView.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.ll_phone, "field 'llPhone' and method 'onGoPurchase'");
    target.llPhone = Utils.castView(view, AppResourceIds.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoPurchase();
      }
    });
    target.ivRemind = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_remind, "field 'ivRemind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExtra = null;
    target.clUpdatePhone = null;
    target.tvUpdatePhone = null;
    target.pbUpdatePhone = null;
    target.tvPhone = null;
    target.tvPhoneAlreadySet = null;
    target.llPhone = null;
    target.ivRemind = null;

    // Removing the listeners means a later click cannot reach the unbound activity.
    updatePhoneView.setOnClickListener(null);
    updatePhoneView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
