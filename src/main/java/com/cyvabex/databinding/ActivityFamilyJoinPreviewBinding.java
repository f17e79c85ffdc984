/*
 * Declares the view fields and two bindable variables, an inviter name and a server group, for the
 * family join preview screen. The subclass supplies the views through the constructor and
 * implements the setters. Assigning a variable through a setter records it and schedules a rebind
 * that updates the description, the group name and the avatar.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class ActivityFamilyJoinPreviewBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ProgressLoadingButton plbJoin;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value passed to setInviterName and is read when bindings execute. Writing the
   * field directly sets no dirty bit, so nothing is redrawn.
   */
  public String mInviterName;

  public ServerGroup mServerGroup;

  public ActivityFamilyJoinPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatarView, ProgressLoadingButton plbJoin,
      RecyclerView rvMembers, Toolbar toolbar, TextView tvDescription, TextView tvGroupName,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.plbJoin = plbJoin;
    this.rvMembers = rvMembers;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvGroupName = tvGroupName;
    this.tvTitle = tvTitle;
  }

  public abstract void setInviterName(@Nullable String inviterName);

  public abstract void setServerGroup(@Nullable ServerGroup serverGroup);
}
