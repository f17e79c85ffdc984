/*
 * Holds typed references to the phone login screen's views: password field, phone number field
 * with its country code label, login and forgot-password buttons, password container, toolbar and
 * title. A subclass maps the layout and passes the views to the constructor, which stores them in
 * final fields and forwards the rest to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.PhoneNumberEditText;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final PhoneNumberEditText etPhoneNumber;

  @NonNull
  public final ProgressLoadingButton plbForgotPassword;

  @NonNull
  public final ProgressLoadingButton plbLogin;

  @NonNull
  public final TextInputLayout tilPasswordContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots; the views are
   * stored as passed, without null checks, and never reassigned.
   */
  public FragmentNavPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, PhoneNumberEditText etPhoneNumber,
      ProgressLoadingButton plbForgotPassword, ProgressLoadingButton plbLogin,
      TextInputLayout tilPasswordContainer, Toolbar toolbar, TextView tvCountryCode,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.plbForgotPassword = plbForgotPassword;
    this.plbLogin = plbLogin;
    this.tilPasswordContainer = tilPasswordContainer;
    this.toolbar = toolbar;
    this.tvCountryCode = tvCountryCode;
    this.tvTitle = tvTitle;
  }
}
