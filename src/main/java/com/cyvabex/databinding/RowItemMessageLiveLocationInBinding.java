/*
 * Holds typed references to the views of the incoming live-location row: the location icon, the
 * card, the title and message text views, and the ConstraintLayout root. A subclass finds these
 * views and passes them in once, and the constructor stores them in final fields.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLiveLocationInBinding extends ViewDataBinding {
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

  public RowItemMessageLiveLocationInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivLiveLocation, CardView content,
      AppCompatTextView tvLiveLocationMessage, AppCompatTextView tvLiveLocationTitle,
      ConstraintLayout viewItem) {
    // The local field count sets how many observables the base class reserves tracking room for.
    super(_bindingComponent, _root, _localFieldCount);
    this.aivLiveLocation = aivLiveLocation;
    this.content = content;
    this.tvLiveLocationMessage = tvLiveLocationMessage;
    this.tvLiveLocationTitle = tvLiveLocationTitle;
    this.viewItem = viewItem;
  }
}
