/*
 * Base binding for the chat person details screen. It holds eleven view references, set once by
 * the constructor, and declares two abstract setters for a person object and an int
 * createGroupMarginStart. Two public fields of matching types follow the view fields for those
 * inputs.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.ChatPersonDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;

public abstract class FragmentSupportChatPersonDetailsBinding extends ViewDataBinding {
  /**
   * Every view argument is stored directly in its final field; _localFieldCount goes to
   * ViewDataBinding as the number of observable slots.
   */
  public FragmentSupportChatPersonDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatarView, AppCompatImageView ivCreateGroup,
      LinearLayout personBackgroundContainer, LinearLayout personHeaderContainer,
      LinearLayout personHistoryContainer, LinearLayout personSettingContainer,
      SwitchCompat scMuteNotifications, SwitchCompat scStickyOnTop, Toolbar toolbar,
      TextView tvClearHistory, TextView tvSetBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.ivCreateGroup = ivCreateGroup;
    this.personBackgroundContainer = personBackgroundContainer;
    this.personHeaderContainer = personHeaderContainer;
    this.personHistoryContainer = personHistoryContainer;
    this.personSettingContainer = personSettingContainer;
    this.scMuteNotifications = scMuteNotifications;
    this.scStickyOnTop = scStickyOnTop;
    this.toolbar = toolbar;
    this.tvClearHistory = tvClearHistory;
    this.tvSetBackground = tvSetBackground;
  }

  public abstract void setCreateGroupMarginStart(int createGroupMarginStart);

  public abstract void setPerson(ChatPersonDetailsSupportFragment.ObservablePerson person);

  public final AvatarView avatarView;
  public final AppCompatImageView ivCreateGroup;
  public final LinearLayout personBackgroundContainer;
  public final LinearLayout personHeaderContainer;
  public final LinearLayout personHistoryContainer;
  public final LinearLayout personSettingContainer;
  public final SwitchCompat scMuteNotifications;
  public final SwitchCompat scStickyOnTop;
  public final Toolbar toolbar;
  public final TextView tvClearHistory;
  public final TextView tvSetBackground;
  /**
   * Not final, unlike the view fields, so these can change after construction; they start at 0 and
   * null.
   */
  public int mCreateGroupMarginStart;
  public ChatPersonDetailsSupportFragment.ObservablePerson mPerson;
}
