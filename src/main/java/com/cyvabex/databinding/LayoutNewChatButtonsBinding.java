/*
 * Gives typed access to the four buttons of the included buttons layout: chat, voice call, video
 * call and extra chat. bind resolves the ids in that order under the supplied root and throws a
 * NullPointerException naming the first id it cannot find. So a layout missing two buttons reports
 * only the earlier one, for example buttonVoiceCall before buttonExtraChat. Once all four resolve,
 * the private constructor stores them with the root, which getRoot hands back.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyvabex.R;

/**
 * View binding of layout_new_chat_buttons (normally generated), included in the new-chat friends page: the chat, voice call, video call and extra chat buttons.
 */
public final class LayoutNewChatButtonsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView buttonChat;

  @NonNull
  public final AppCompatImageView buttonVoiceCall;

  @NonNull
  public final AppCompatImageView buttonVideoCall;

  @NonNull
  public final AppCompatImageView buttonExtraChat;

  /**
   * Private, so bind is the only way to create the binding and every field is non-null whenever
   * one exists.
   */
  private LayoutNewChatButtonsBinding(@NonNull View rootView, @NonNull AppCompatImageView buttonChat, @NonNull AppCompatImageView buttonVoiceCall, @NonNull AppCompatImageView buttonVideoCall, @NonNull AppCompatImageView buttonExtraChat) {
    this.rootView = rootView;
    this.buttonChat = buttonChat;
    this.buttonVoiceCall = buttonVoiceCall;
    this.buttonVideoCall = buttonVideoCall;
    this.buttonExtraChat = buttonExtraChat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewChatButtonsBinding bind(@NonNull View rootView) {
    // The lookup goes through the root's descendants only; a root that is not a ViewGroup yields
    // null here and fails at once.
    AppCompatImageView buttonChat = ViewBindings.findChildViewById(rootView, R.id.buttonChat);
    if (buttonChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonChat));
    }
    AppCompatImageView buttonVoiceCall = ViewBindings.findChildViewById(rootView, R.id.buttonVoiceCall);
    if (buttonVoiceCall == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonVoiceCall));
    }
    AppCompatImageView buttonVideoCall = ViewBindings.findChildViewById(rootView, R.id.buttonVideoCall);
    if (buttonVideoCall == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonVideoCall));
    }
    AppCompatImageView buttonExtraChat = ViewBindings.findChildViewById(rootView, R.id.buttonExtraChat);
    if (buttonExtraChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonExtraChat));
    }
    return new LayoutNewChatButtonsBinding(rootView, buttonChat, buttonVoiceCall, buttonVideoCall, buttonExtraChat);
  }
}
