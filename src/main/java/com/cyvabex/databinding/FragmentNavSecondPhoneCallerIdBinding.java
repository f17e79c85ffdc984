/*
 * Holds the caller-ID screen's views: the toolbar, a subtitle, a radio group of numbers, and two
 * add rows with their labels.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNavSecondPhoneCallerIdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAddCyvaBexNumber;

  @NonNull
  public final LinearLayout llAddPhoneNumber;

  @NonNull
  public final RadioGroup rgNumbers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddCyvaBexNumber;

  @NonNull
  public final TextView tvAddPhoneNumber;

  @NonNull
  public final TextView tvSubTitle;

  public FragmentNavSecondPhoneCallerIdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAddCyvaBexNumber, LinearLayout llAddPhoneNumber,
      RadioGroup rgNumbers, Toolbar toolbar, TextView tvAddCyvaBexNumber,
      TextView tvAddPhoneNumber, TextView tvSubTitle) {
    // Each view is stored as passed; the implementation's constructor picks them from its binding
    // slots, so the parameter order must match its casts.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddCyvaBexNumber = llAddCyvaBexNumber;
    this.llAddPhoneNumber = llAddPhoneNumber;
    this.rgNumbers = rgNumbers;
    this.toolbar = toolbar;
    this.tvAddCyvaBexNumber = tvAddCyvaBexNumber;
    this.tvAddPhoneNumber = tvAddPhoneNumber;
    this.tvSubTitle = tvSubTitle;
  }
}
