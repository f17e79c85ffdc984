/*
 * Holds typed references to the incoming location row's views: the location image, the card, the
 * name and address text views, and the ConstraintLayout root. The constructor stores each view
 * passed in by a subclass in a final field.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLocationInBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivLocation;

  @NonNull
  public final CardView content;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageLocationInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivLocation, CardView content,
      TextView tvLocationAddress, TextView tvLocationName, ConstraintLayout viewItem) {
    // The base class gets the binding component, the root and the observable field count before
    // the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.aivLocation = aivLocation;
    this.content = content;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationName = tvLocationName;
    this.viewItem = viewItem;
  }
}
