/*
 * Abstract base for an incoming voice message row binding, exposing the voice content view, the
 * unread dot image, the progress view and the root constraint layout as public final fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;

public abstract class RowItemMessageVoiceInBinding extends ViewDataBinding {
  public final IMVoiceView content;

  public final ImageView ivDotUnread;

  public final IMProgressView progressView;

  public final ConstraintLayout viewItem;

  /**
   * The subclass passes the four views in this order after mapping them from the layout.
   */
  public RowItemMessageVoiceInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IMVoiceView content, ImageView ivDotUnread,
      IMProgressView progressView, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivDotUnread = ivDotUnread;
    this.progressView = progressView;
    this.viewItem = viewItem;
  }
}
