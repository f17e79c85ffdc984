/*
 * Holds the three action image views of the included actions layout, found once by bind and kept
 * as final fields. bind looks up each id under the given root and stops at the first absent one
 * with a NullPointerException naming that id's resource. The binding is built only when all three
 * exist, and getRoot returns the same view that was passed to bind.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyvabex.R;

/**
 * View binding of layout_new_chat_actions (normally generated), included in the new-chat members page: its primary, secondary and extra action buttons.
 */
public final class LayoutNewChatActionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView imagePrimary;

  @NonNull
  public final AppCompatImageView imageSecondary;

  @NonNull
  public final AppCompatImageView imageExtra;

  private LayoutNewChatActionsBinding(@NonNull View rootView, @NonNull AppCompatImageView imagePrimary, @NonNull AppCompatImageView imageSecondary, @NonNull AppCompatImageView imageExtra) {
    this.rootView = rootView;
    this.imagePrimary = imagePrimary;
    this.imageSecondary = imageSecondary;
    this.imageExtra = imageExtra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewChatActionsBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children, not the root itself, and returns null when
    // the root is not a ViewGroup, in which case this first check throws.
    AppCompatImageView imagePrimary = ViewBindings.findChildViewById(rootView, R.id.imagePrimary);
    if (imagePrimary == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imagePrimary));
    }
    AppCompatImageView imageSecondary = ViewBindings.findChildViewById(rootView, R.id.imageSecondary);
    if (imageSecondary == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageSecondary));
    }
    AppCompatImageView imageExtra = ViewBindings.findChildViewById(rootView, R.id.imageExtra);
    if (imageExtra == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageExtra));
    }
    // The constructor is private, so every instance comes from here with all three views present.
    return new LayoutNewChatActionsBinding(rootView, imagePrimary, imageSecondary, imageExtra);
  }
}
