/*
 * Wraps a chat item's reaction layout so callers can reach its ChatReactFlexboxLayout directly.
 * bind resolves that required child under the given root and stores it with the root, or throws a
 * NullPointerException naming the missing resource.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.cyvabex.R;

public final class IncludeItemChatReactInBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatReactFlexboxLayout flReact;

  public IncludeItemChatReactInBinding(@NonNull View rootView,
      @NonNull ChatReactFlexboxLayout flReact) {
    this.rootView = rootView;
    this.flReact = flReact;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatReactInBinding bind(@NonNull View rootView) {
    // Falls through to the error below when the required child view is absent.
    int id;
    missingId: {
      id = R.id.fl_react;
      // bind does not check which layout the root came from. Any root with a
      // ChatReactFlexboxLayout under fl_react passes, and a different view type under that ID
      // fails here with a ClassCastException rather than the missing-view error.
      ChatReactFlexboxLayout flReact = ViewBindings.findChildViewById(rootView, id);
      if (flReact == null) {
        break missingId;
      }

      return new IncludeItemChatReactInBinding(rootView, flReact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
