/*
 * Abstract holder for an incoming sticker row. Its constructor passes the binding component, root
 * and observed-field count to ViewDataBinding, then sets the container frame, Lottie animation
 * view, emoji text view and root ConstraintLayout once as final fields. An implementation class
 * supplies these views from its mapped array.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class RowItemMessageStickerInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LottieAnimationView ivLottie;

  @NonNull
  public final EmojiAppCompatTextView tvContent;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageStickerInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content, LottieAnimationView ivLottie,
      EmojiAppCompatTextView tvContent, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivLottie = ivLottie;
    this.tvContent = tvContent;
    this.viewItem = viewItem;
  }
}
