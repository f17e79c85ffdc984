/*
 * Declares typed references to the group details screen's views: several LinearLayout containers,
 * a member RecyclerView, two SwitchCompat toggles, TextView rows and VectorCompatTextView rows,
 * plus the toolbar. It also holds one bindable variable, an ObservableGroup. A subclass resolves
 * the views and passes all twenty of them to the constructor, which assigns each to a final field.
 * Callers then supply the group through setGroup. That method is abstract, so storing mGroup and
 * triggering a rebind depend on the subclass.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Unlike the chat bindings, this one carries data, so its views can be driven by expressions that
 * read mGroup.
 */
public abstract class FragmentSupportChatGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupBackgroundContainer;

  @NonNull
  public final LinearLayout groupHistoryContainer;

  @NonNull
  public final LinearLayout groupMemberContainer;

  @NonNull
  public final LinearLayout groupNameContainer;

  @NonNull
  public final LinearLayout groupSettingContainer;

  @NonNull
  public final LinearLayout llGroupInfo;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llMyAlias;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final SwitchCompat scMuteNotifications;

  @NonNull
  public final SwitchCompat scStickyOnTop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLeaveGroup;

  @NonNull
  public final TextView tvManageGroup;

  @NonNull
  public final VectorCompatTextView tvMemberCount;

  @NonNull
  public final TextView tvMyAlias;

  @NonNull
  public final TextView tvSetBackground;

  @NonNull
  public final VectorCompatTextView tvShareGroup;

  /**
   * mGroup is not final and has no initializer, so it stays null until setGroup assigns it;
   * expressions that read it must handle null.
   */
  @Bindable
  public ChatGroupDetailsSupportFragment.ObservableGroup mGroup;

  /**
   * The order of the parameters fixes which view goes into which field. Two views of the same type
   * in swapped positions would still compile, but each would land in the wrong field.
   */
  public FragmentSupportChatGroupDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout groupBackgroundContainer, LinearLayout groupHistoryContainer,
      LinearLayout groupMemberContainer, LinearLayout groupNameContainer,
      LinearLayout groupSettingContainer, LinearLayout llGroupInfo, LinearLayout llGroupName,
      LinearLayout llMyAlias, RecyclerView rvMembers, SwitchCompat scMuteNotifications,
      SwitchCompat scStickyOnTop, Toolbar toolbar, TextView tvClearHistory, TextView tvGroupName,
      TextView tvLeaveGroup, TextView tvManageGroup, VectorCompatTextView tvMemberCount,
      TextView tvMyAlias, TextView tvSetBackground, VectorCompatTextView tvShareGroup) {
    // The local field count passed here is the number of observable objects the subclass tracks
    // for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBackgroundContainer = groupBackgroundContainer;
    this.groupHistoryContainer = groupHistoryContainer;
    this.groupMemberContainer = groupMemberContainer;
    this.groupNameContainer = groupNameContainer;
    this.groupSettingContainer = groupSettingContainer;
    this.llGroupInfo = llGroupInfo;
    this.llGroupName = llGroupName;
    this.llMyAlias = llMyAlias;
    this.rvMembers = rvMembers;
    this.scMuteNotifications = scMuteNotifications;
    this.scStickyOnTop = scStickyOnTop;
    this.toolbar = toolbar;
    this.tvClearHistory = tvClearHistory;
    this.tvGroupName = tvGroupName;
    this.tvLeaveGroup = tvLeaveGroup;
    this.tvManageGroup = tvManageGroup;
    this.tvMemberCount = tvMemberCount;
    this.tvMyAlias = tvMyAlias;
    this.tvSetBackground = tvSetBackground;
    this.tvShareGroup = tvShareGroup;
  }

  public abstract void setGroup(@Nullable ChatGroupDetailsSupportFragment.ObservableGroup group);
}
