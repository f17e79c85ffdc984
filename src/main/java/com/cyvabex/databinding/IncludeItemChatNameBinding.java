/*
 * Wraps a chat item's name layout so callers can reach its JTNameTextView directly. bind finds the
 * required child under the given root and returns a binding holding both, and throws a
 * NullPointerException that names the resource when the child is absent.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

public final class IncludeItemChatNameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JTNameTextView tvName;

  public IncludeItemChatNameBinding(@NonNull View rootView, @NonNull JTNameTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatNameBinding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is absent.
    int id;
    // id is declared outside the labeled block but assigned inside it, so the error path after the
    // break still knows which lookup failed.
    missingId: {
      id = R.id.tv_name;
      JTNameTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new IncludeItemChatNameBinding(rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
