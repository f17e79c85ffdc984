/*
 * Wraps an inflated add-button layout whose root is a ConstraintLayout holding two image views.
 * bind looks up each child by id in turn and, if one is absent, throws a NullPointerException
 * naming the first missing id; otherwise it casts the root and builds the binding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

public final class MomentPublishIncludeAddViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAddBackground;

  @NonNull
  public final AppCompatImageView btnAddIcon;

  public MomentPublishIncludeAddViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAddBackground, @NonNull AppCompatImageView btnAddIcon) {
    this.rootView = rootView;
    this.btnAddBackground = btnAddBackground;
    this.btnAddIcon = btnAddIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentPublishIncludeAddViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the error path while id still holds the id
    // that was not found. For example, if btnAddBackground is present but btnAddIcon is not, the
    // message names btnAddIcon.
    missingId: {
      id = R.id.btnAddBackground;
      AppCompatImageView btnAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBackground == null) {
        break missingId;
      }

      id = R.id.btnAddIcon;
      AppCompatImageView btnAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIcon == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new MomentPublishIncludeAddViewBinding((ConstraintLayout) rootView, btnAddBackground,
          btnAddIcon);
    }
    // getResourceName turns the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
