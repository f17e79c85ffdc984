/*
 * Binds BaseTabFragment's toolbar, avatar and app-bar fields from a source view. unbind nulls all
 * of them and throws if called a second time.
 */
package com.zenrimex.cyvabex.base;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvabex.AppResourceIds;
import com.zenrimex.cyvabex.view.AvatarView;

public class BaseTabFragment_ViewBinding implements Unbinder {
  private BaseTabFragment target;

  public BaseTabFragment_ViewBinding(BaseTabFragment target, View source) {
    this.target = target;

    // The toolbar, app bar layout and collapsing toolbar are optional lookups: a layout without
    // them leaves the field null instead of throwing, so code using them must check for null. The
    // avatar and its dot are required, and binding fails if either is absent.
    target.toolbar = Utils.findOptionalViewAsType(source, AppResourceIds.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, AppResourceIds.id.user_avatar, "field 'userAvatar'", AvatarView.class);
    target.avatarDot = Utils.findRequiredViewAsType(source, AppResourceIds.id.avatar_dot, "field 'avatarDot'", ImageView.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, AppResourceIds.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collToolbarLayout = Utils.findOptionalViewAsType(source, AppResourceIds.id.coll_toolbar_layout, "field 'collToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    BaseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userAvatar = null;
    target.avatarDot = null;
    target.appBarLayout = null;
    target.collToolbarLayout = null;
  }
}
