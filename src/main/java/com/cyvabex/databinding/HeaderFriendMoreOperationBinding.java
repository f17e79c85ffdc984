/*
 * Holds view references handed in by a subclass constructor, plus public fields that back the four
 * getters. Nothing here renders: the fields start as null or false, and the abstract setters
 * decide how a new value reaches the views. Because the fields are public, writing one directly
 * skips its setter, and with it the redraw that the subclass ties to that setter.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the friend header: share icon, display name, CyvaBex ID and real name views, plus
 * four variables whose values the concrete subclass renders into them.
 */
public abstract class HeaderFriendMoreOperationBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvCyvaBexId;

  @NonNull
  public final TextView tvRealName;

  /**
   * Last display name stored by setDisplayName; getDisplayName returns it as is, null included.
   */
  public String mDisplayName;

  public String mCyvaBexId;

  public String mRealName;

  /**
   * False until setIsFromGroup runs; the subclass uses it to choose between the group-alias label
   * and the plain name label.
   */
  public boolean mIsFromGroup;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding tracks.
   */
  public HeaderFriendMoreOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivShare, TextView tvDisplayName, TextView tvCyvaBexId,
      TextView tvRealName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShare = ivShare;
    this.tvDisplayName = tvDisplayName;
    this.tvCyvaBexId = tvCyvaBexId;
    this.tvRealName = tvRealName;
  }

  @Nullable
  public String getDisplayName() {
      return mDisplayName;
  }

  public abstract void setDisplayName(@Nullable String displayName);
  @Nullable
  public String getCyvaBexId() {
      return mCyvaBexId;
  }


  public abstract void setCyvaBexId(@Nullable String cyvabexId);
  @Nullable
  public String getRealName() {
      return mRealName;
  }


  public abstract void setRealName(@Nullable String realName);
  public boolean getIsFromGroup() {
    return mIsFromGroup;
  }


  public abstract void setIsFromGroup(boolean isFromGroup);
}
