/*
 * Holds final, non-null references to the support chat screen's views, so callers use typed fields
 * instead of looking views up by id. A concrete subclass finds the views and passes them to the
 * constructor, which assigns each one once. The notification strip comes from an included layout,
 * so it is exposed as its own nested binding rather than as a bare view.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTConstraintLayout;
import com.zenrimex.cyvabex.view.JTNameTextView;

/**
 * The class is abstract and declares no bindable variables, so instances come from a subclass that
 * supplies every view, and its only role is to expose them.
 */
public abstract class FragmentSupportChatBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final BottomActionPanel bottomActionPanel;

  @NonNull
  public final JTConstraintLayout clRoot;

  /**
   * This is a child binding for an included layout, so that layout's inner views are reached
   * through it.
   */
  @NonNull
  public final PartialGroupChatNotificationBinding confNotification;

  @NonNull
  public final FrameLayout flRclRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlChat;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final JTNameTextView tvCustomTitle;

  public FragmentSupportChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, BottomActionPanel bottomActionPanel, JTConstraintLayout clRoot,
      PartialGroupChatNotificationBinding confNotification, FrameLayout flRclRoot,
      RecyclerView recyclerView, LinearLayout rlChat, MaterialToolbar toolbar,
      JTNameTextView tvCustomTitle) {
    // The base class gets the root view and the number of observed local fields before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.bottomActionPanel = bottomActionPanel;
    this.clRoot = clRoot;
    this.confNotification = confNotification;
    this.flRclRoot = flRclRoot;
    this.recyclerView = recyclerView;
    this.rlChat = rlChat;
    this.toolbar = toolbar;
    this.tvCustomTitle = tvCustomTitle;
  }
}
