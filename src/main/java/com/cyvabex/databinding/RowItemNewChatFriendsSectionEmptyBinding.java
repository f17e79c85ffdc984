/*
 * Abstract binding base holding one text view, textAddFriends, which the subclass passes in after
 * mapping the layout's views.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemNewChatFriendsSectionEmptyBinding extends ViewDataBinding {
  public final AppCompatTextView textAddFriends;

  public RowItemNewChatFriendsSectionEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView textAddFriends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textAddFriends = textAddFriends;
  }
}
