/*
 * Wraps a chat item's progress layout so callers can reach its ProgressWheel directly. bind looks
 * up the required child under the given root and returns a binding holding both, or throws a
 * NullPointerException naming the missing resource.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class IncludeItemChatProgressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressWheel pwState;

  public IncludeItemChatProgressBinding(@NonNull View rootView, @NonNull ProgressWheel pwState) {
    this.rootView = rootView;
    this.pwState = pwState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatProgressBinding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is absent.
    int id;
    missingId: {
      id = R.id.pw_state;
      // findChildViewById returns null when no child carries the ID, which is why the null check
      // below, not an exception here, leads to the error path.
      ProgressWheel pwState = ViewBindings.findChildViewById(rootView, id);
      if (pwState == null) {
        break missingId;
      }

      return new IncludeItemChatProgressBinding(rootView, pwState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
