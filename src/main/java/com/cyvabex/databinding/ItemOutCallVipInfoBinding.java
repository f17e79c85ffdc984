/*
 * Declares the icon and three text views of a call-plan info row, and takes them already cast from
 * ItemOutCallVipInfoBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemOutCallVipInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvVipName;

  public ItemOutCallVipInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, TextView tvExpireTime, TextView tvRemaining, TextView tvVipName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvExpireTime = tvExpireTime;
    this.tvRemaining = tvRemaining;
    this.tvVipName = tvVipName;
  }
}
