/*
 * Declares the typed view fields of the chat-history-in message row, set once by the subclass
 * constructor and, being final, never changed.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

public abstract class RowItemMessageChatHistoryInBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EmojiAppCompatTextView tvChatHistorySummary;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observable tracking from it;
   * the three views are expected non-null.
   */
  public RowItemMessageChatHistoryInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, EmojiAppCompatTextView tvChatHistorySummary,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvChatHistorySummary = tvChatHistorySummary;
    this.viewItem = viewItem;
  }
}
