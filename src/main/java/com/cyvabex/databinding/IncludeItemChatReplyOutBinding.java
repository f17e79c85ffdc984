/*
 * Declares the view fields of a second reply preview block, the same seven views as
 * IncludeItemChatReplyInBinding, which IncludeItemChatReplyOutBindingImpl casts and passes into
 * the constructor. Unlike that class, it has no parent link. Instead, c() lets a containing
 * binding run this block's pending bindings when it chooses.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class IncludeItemChatReplyOutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final Group groupReply;

  @NonNull
  public final AppCompatImageView ivReply;

  @NonNull
  public final AppCompatImageView ivReplyMovie;

  @NonNull
  public final RoundedImageView ivReplyThumbnail;

  @NonNull
  public final Space spaceReply;

  @NonNull
  public final EmojiAppCompatTextView tvReply;

  public IncludeItemChatReplyOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clReply, Group groupReply, AppCompatImageView ivReply,
      AppCompatImageView ivReplyMovie, RoundedImageView ivReplyThumbnail, Space spaceReply,
      EmojiAppCompatTextView tvReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clReply = clReply;
    this.groupReply = groupReply;
    this.ivReply = ivReply;
    this.ivReplyMovie = ivReplyMovie;
    this.ivReplyThumbnail = ivReplyThumbnail;
    this.spaceReply = spaceReply;
    this.tvReply = tvReply;
  }

  /** Runs this block's pending bindings, as its containing binding's executeBindings() asks. */
  public void c() {
    // executeBindingsOn is a protected static member of ViewDataBinding, so this public method is
    // what lets code outside the class start the pass for this block.
    executeBindingsOn(this);
  }
}
