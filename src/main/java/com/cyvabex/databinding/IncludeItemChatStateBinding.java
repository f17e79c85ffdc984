/*
 * Wraps a chat item's state icon layout so callers can reach its image view directly. bind finds
 * the required child under the given root and returns a binding holding both, and throws a
 * NullPointerException naming the resource when the child is missing.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

public final class IncludeItemChatStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivState;

  public IncludeItemChatStateBinding(@NonNull View rootView, @NonNull AppCompatImageView ivState) {
    this.rootView = rootView;
    this.ivState = ivState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatStateBinding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is absent.
    int id;
    missingId: {
      id = R.id.iv_state;
      // A child found under any other ID is ignored; only iv_state counts, and a null result goes
      // to the shared error path.
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      return new IncludeItemChatStateBinding(rootView, ivState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
