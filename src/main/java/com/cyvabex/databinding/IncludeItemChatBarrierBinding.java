package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of include_item_chat_barrier, included in the chat rows. The rows only bind it; no child view is
 * looked up by id.
 */
public final class IncludeItemChatBarrierBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private IncludeItemChatBarrierBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemChatBarrierBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeItemChatBarrierBinding(rootView);
  }
}
