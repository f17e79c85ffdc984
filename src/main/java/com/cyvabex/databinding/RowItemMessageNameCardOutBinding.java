/*
 * Holds the typed views of an outgoing name-card chat row: avatar, content container, nickname
 * text and root layout. The constructor only stores the views a subclass passes in, after the
 * parent class records the root and the observed-field count.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

public abstract class RowItemMessageNameCardOutBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final JTNameTextView tvNickname;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageNameCardOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatar, LinearLayout content, JTNameTextView tvNickname,
      ConstraintLayout viewItem) {
    // The parent class keeps the root and the field count; the four views are final and fixed
    // after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.tvNickname = tvNickname;
    this.viewItem = viewItem;
  }
}
