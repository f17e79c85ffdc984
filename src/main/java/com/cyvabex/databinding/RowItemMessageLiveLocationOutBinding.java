/*
 * Holds typed references to the outgoing live-location row's views: the location image, the card,
 * the title and message text views, and the ConstraintLayout root. The subclass finds them, and
 * this constructor stores each in a final field.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLiveLocationOutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivLiveLocation;

  @NonNull
  public final CardView content;

  @NonNull
  public final AppCompatTextView tvLiveLocationMessage;

  @NonNull
  public final AppCompatTextView tvLiveLocationTitle;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageLiveLocationOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivLiveLocation, CardView content,
      AppCompatTextView tvLiveLocationMessage, AppCompatTextView tvLiveLocationTitle,
      ConstraintLayout viewItem) {
    // The count passed on sets how many observable fields the base class can later register
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.aivLiveLocation = aivLiveLocation;
    this.content = content;
    this.tvLiveLocationMessage = tvLiveLocationMessage;
    this.tvLiveLocationTitle = tvLiveLocationTitle;
    this.viewItem = viewItem;
  }
}
