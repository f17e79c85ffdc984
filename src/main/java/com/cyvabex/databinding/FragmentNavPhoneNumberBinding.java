package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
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

  /** The phone input, next button and hint tip under the names the phone screens use. */
  @NonNull
  public final PhoneNumberEditText phoneInput;

  @NonNull
  public final ProgressLoadingButton nextButton;

  @NonNull
  public final LinearLayout hintContainer;

  /** The content column and the loading indicator of the layout, found by id. */
  public final LinearLayout container;

  public final ContentLoadingProgressBar loadingView;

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

  /**
   * Set with mDirtyFlags bit 8 and property 9 by the verify-phone screen before a rebind; the
   * implementation then lays the page out as a secondary one, as mIsSecondaryPage does.
   */
  @Bindable
  public boolean mIsVerifyPhone;

  public long mDirtyFlags;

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
    this.phoneInput = etPhoneNumber;
    this.nextButton = tvContinue;
    this.hintContainer = llTipSetPhone;
    this.container = _root.findViewById(R.id.container);
    this.loadingView = _root.findViewById(R.id.loadingView);
  }

  /** Shows the current hint (subtitle) again, with its blank-hides-the-view rule. */
  public void refreshHint() {
    setSubTitleText(mSubTitleText);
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
