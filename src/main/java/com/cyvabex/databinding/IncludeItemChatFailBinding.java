/*
 * Wraps a chat item's failure indicator so callers can reach its image view directly. bind looks
 * up that one required child under the given root and returns a binding holding both, or throws a
 * NullPointerException naming the missing ID.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

public final class IncludeItemChatFailBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivFailed;

  public IncludeItemChatFailBinding(@NonNull View rootView, @NonNull AppCompatImageView ivFailed) {
    this.rootView = rootView;
    this.ivFailed = ivFailed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatFailBinding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is absent.
    int id;
    missingId: {
      id = R.id.iv_failed;
      AppCompatImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      return new IncludeItemChatFailBinding(rootView, ivFailed);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the view
    // in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
