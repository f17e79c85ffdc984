/*
 * Wraps a parental-control layout that exposes no child views, so the binding holds only its root.
 * bind checks the root for null itself because no child lookup runs that could fail first.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeItemChatParentalControlBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public IncludeItemChatParentalControlBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatParentalControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeItemChatParentalControlBinding(rootView);
  }
}
