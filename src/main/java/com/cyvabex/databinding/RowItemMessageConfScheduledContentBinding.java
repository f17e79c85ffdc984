/*
 * Holds the title and body text views of a scheduled-conference content block, found under a
 * LinearLayout root that getRoot returns.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

public final class RowItemMessageConfScheduledContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvConfScheduledTitle;

  @NonNull
  public final TextView tvContent;

  public RowItemMessageConfScheduledContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfScheduledTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvConfScheduledTitle = tvConfScheduledTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each child by id in turn. The labelled block is left at the first one that is absent,
   * so id always names the view that was not found.
   */
  @NonNull
  public static RowItemMessageConfScheduledContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_conf_scheduled_title;
      TextView tvConfScheduledTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfScheduledTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when both text views exist. The root is cast to LinearLayout, so a root of
      // another type fails with a cast error here.
      return new RowItemMessageConfScheduledContentBinding((LinearLayout) rootView,
          tvConfScheduledTitle, tvContent);
    }
    // Turns the missing id into its resource name so the exception says which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
