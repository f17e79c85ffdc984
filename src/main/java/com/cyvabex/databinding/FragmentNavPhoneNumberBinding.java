package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.PhoneNumberEditText;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Holds the phone number screen's views and four bindable values; the setters are abstract so the
 * implementation can mark the matching dirty bit and request a rebind.
 */
public abstract class FragmentNavPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final PhoneNumberEditText etPhoneNumber;

  @NonNull
  public final LinearLayout llTipSetPhone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressLoadingButton tvContinue;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigning these fields directly sets no dirty bit and triggers no rebind; change them through
   * the setters.
   */
  @Bindable
  public String mTitleText;

  @Bindable
  public boolean mSkipVerifyPhone;

  @Bindable
  public String mSubTitleText;

  @Bindable
  public boolean mIsSecondaryPage;

  public FragmentNavPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhoneNumberEditText etPhoneNumber, LinearLayout llTipSetPhone, Toolbar toolbar,
      ProgressLoadingButton tvContinue, TextView tvCountryCode, TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhoneNumber = etPhoneNumber;
    this.llTipSetPhone = llTipSetPhone;
    this.toolbar = toolbar;
    this.tvContinue = tvContinue;
    this.tvCountryCode = tvCountryCode;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitleText(@Nullable String titleText);

  public abstract void setSkipVerifyPhone(boolean skipVerifyPhone);

  /**
   * The only getter declared here; the other bindable values are read through their fields.
   */
  public boolean getSkipVerifyPhone() {
    return mSkipVerifyPhone;
  }

  public abstract void setSubTitleText(@Nullable String subTitleText);

  public abstract void setIsSecondaryPage(boolean isSecondaryPage);
}
