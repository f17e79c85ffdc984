/*
 * Links VerifyPhoneActivity's six view fields to views in a root layout and sends clicks on the
 * next button and the country row to onContinue and onCountry through debouncing listeners. unbind
 * nulls the fields and detaches both listeners, and it can be called only once per binding.
 */
package com.zenrimex.cyvabex.login.newlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.AppResourceIds;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  /**
   * Kept so that unbind can remove the click listeners from the same views.
   */
  private View btnNextView;
  private View countryRegionView;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    this.target = target;

    // A required lookup fails at once when the id is missing from the layout or has the wrong
    // type, rather than leaving a null field.
    target.mTVCountryName = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_country_name, "field 'mTVCountryName'", TextView.class);
    target.mETCountryCode = Utils.findRequiredViewAsType(source, AppResourceIds.id.et_country_code, "field 'mETCountryCode'", EditText.class);
    target.mETPhone = Utils.findRequiredViewAsType(source, AppResourceIds.id.et_phone, "field 'mETPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, AppResourceIds.id.btn_next, "field 'mBtnNext' and method 'onContinue'");
      target.mBtnNext = Utils.castView(view, AppResourceIds.id.btn_next, "field 'mBtnNext'", ProgressLoadingButton.class);
      btnNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    target.mLinerLayoutSetPhoneTip = Utils.findRequiredViewAsType(source, AppResourceIds.id.ll_set_phone_tip, "field 'mLinerLayoutSetPhoneTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.rl_country_region, "field 'mRelativeLayoutCountryRegion' and method 'onCountry'");
      target.mRelativeLayoutCountryRegion = Utils.castView(view, AppResourceIds.id.rl_country_region, "field 'mRelativeLayoutCountryRegion'", RelativeLayout.class);
      countryRegionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountry();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVCountryName = null;
    target.mETCountryCode = null;
    target.mETPhone = null;
    target.mBtnNext = null;
    target.mLinerLayoutSetPhoneTip = null;
    target.mRelativeLayoutCountryRegion = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    countryRegionView.setOnClickListener(null);
    countryRegionView = null;
  }

}
