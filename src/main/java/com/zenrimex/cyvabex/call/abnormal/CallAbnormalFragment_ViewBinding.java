/*
 * Butter Knife binding for CallAbnormalFragment. It binds the root, the text and bottom views as
 * fields. It wires the call-phone, cancel and redial views to the fragment's click handlers
 * through debouncing listeners, and keeps each clickable view so unbind can detach its listener.
 * unbind throws IllegalStateException if called again.
 */
package com.zenrimex.cyvabex.call.abnormal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;

public class CallAbnormalFragment_ViewBinding implements Unbinder {
  private CallAbnormalFragment target;

  private View callPhoneView;
  private View cancelView;
  private View redialView;

  /**
   * target is final because the three anonymous listeners capture it.
   */
  public CallAbnormalFragment_ViewBinding(final CallAbnormalFragment target, View source) {
    this.target = target;

    target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.abnormal_root_view, "field 'mRootView'", ViewGroup.class);
    // The local view variable is reused for all three clickable lookups. Each result is copied
    // into its own field before the next lookup overwrites the variable.
    View view = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.call_phone_button, "field 'mBtnCallPhone' and method 'onCallPhoneBtnClick'");
    target.mBtnCallPhone = butterknife.internal.Utils.castView(view, AppResourceIds.id.call_phone_button, "field 'mBtnCallPhone'", ImageView.class);
    callPhoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallPhoneBtnClick();
      }
    });
    target.mTvCallPhone = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.call_phone_text, "field 'mTvCallPhone'", TextView.class);
    target.mViewBottom = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.bottom_view, "field 'mViewBottom'", ViewGroup.class);
    // The cancel button and the redial button below must both be CircleButton instances, or
    // castView throws.
    view = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.cancel_button, "field 'mBtnCancel' and method 'onCancelBtnClick'");
    target.mBtnCancel = butterknife.internal.Utils.castView(view, AppResourceIds.id.cancel_button, "field 'mBtnCancel'", CircleButton.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.redial_button, "field 'mBtnRedial' and method 'onRedialBtnClick'");
    target.mBtnRedial = butterknife.internal.Utils.castView(view, AppResourceIds.id.redial_button, "field 'mBtnRedial'", CircleButton.class);
    redialView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedialBtnClick();
      }
    });
    target.mTvRedial = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.redial_text, "field 'mTvRedial'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local because the field is cleared before the fragment's views are nulled.
    CallAbnormalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBtnCallPhone = null;
    target.mTvCallPhone = null;
    target.mViewBottom = null;
    target.mBtnCancel = null;
    target.mBtnRedial = null;
    target.mTvRedial = null;

    // All three stored views drop their listeners, so none of them can call into the fragment
    // after unbinding.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    redialView.setOnClickListener(null);
    redialView = null;
  }
}
