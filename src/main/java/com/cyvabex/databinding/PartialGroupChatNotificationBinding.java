/*
 * Wraps a notification layout whose root is itself the notification LinearLayout, giving typed
 * access to a call icon, a content container and a message text. The static bind looks up each
 * child by id in a fixed order and builds the instance only when all three exist. Otherwise it
 * throws with the resource name of the first id that was not found.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public final class PartialGroupChatNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotificationCall;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llNotificationContent;

  @NonNull
  public final VectorCompatTextView tvMessage;

  public PartialGroupChatNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNotificationCall, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llNotificationContent, @NonNull VectorCompatTextView tvMessage) {
    this.rootView = rootView;
    this.ivNotificationCall = ivNotificationCall;
    this.llNotification = llNotification;
    this.llNotificationContent = llNotificationContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialGroupChatNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception below.
    missingId: {
      id = R.id.iv_notification_call;
      AppCompatImageView ivNotificationCall = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationCall == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup is done; a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout llNotification = (LinearLayout) rootView;

      id = R.id.ll_notification_content;
      LinearLayout llNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      VectorCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new PartialGroupChatNotificationBinding((LinearLayout) rootView, ivNotificationCall,
          llNotification, llNotificationContent, tvMessage);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
