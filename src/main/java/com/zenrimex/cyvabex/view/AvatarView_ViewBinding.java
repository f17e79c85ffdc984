/*
 * Looks up the two child views of an AvatarView by id and assigns them to its fields, failing when
 * one is missing or has another type. unbind clears both fields and can succeed only once.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class AvatarView_ViewBinding implements Unbinder {
  private AvatarView target;

  public AvatarView_ViewBinding(AvatarView target, View source) {
    this.target = target;

    target.imageAvatarView = Utils.findRequiredViewAsType(source, AppResourceIds.id.image_avatar_view, "field 'imageAvatarView'", MultipleImageView.class);
    target.imageVip = Utils.findRequiredViewAsType(source, AppResourceIds.id.image_vip, "field 'imageVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvatarView target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatarView = null;
    target.imageVip = null;
  }
}
