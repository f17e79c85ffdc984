/*
 * Declares the phone-contact header's display-name and phone-number views and a single bindable
 * Person, leaving rendering to a subclass. The constructor stores the views it is given.
 * getHeaderPerson returns the public field, which stays null until a subclass setter or a direct
 * write fills it.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.model.Person;

public abstract class HeaderFriendPhoneMoreOperationBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvPhoneNumber;

  public Person mHeaderPerson;

  public HeaderFriendPhoneMoreOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDisplayName, TextView tvPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDisplayName = tvDisplayName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Nullable
  public Person getHeaderPerson() {
      return mHeaderPerson;
  }

  public abstract void setHeaderPerson(@Nullable Person headerPerson);
}
