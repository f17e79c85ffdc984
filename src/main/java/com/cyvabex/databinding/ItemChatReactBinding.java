/*
 * Declares the two text fields of a reaction row, the emoji and the names beside it, and receives
 * them already found from ItemChatReactBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

public abstract class ItemChatReactBinding extends ViewDataBinding {
  @NonNull
  public final EmojiAppCompatTextView tvEmoji;

  @NonNull
  public final TextView tvNames;

  public ItemChatReactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiAppCompatTextView tvEmoji, TextView tvNames) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmoji = tvEmoji;
    this.tvNames = tvNames;
  }
}
