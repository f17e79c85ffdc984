/*
 * Holds the typed views of an outgoing location chat row: an image, a card, two text lines and the
 * root layout. Its constructor only stores the views a subclass passes in, after the parent class
 * has recorded the root and the number of observed fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLocationOutBinding extends ViewDataBinding {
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

  public RowItemMessageLocationOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivLocation, CardView content,
      TextView tvLocationAddress, TextView tvLocationName, ConstraintLayout viewItem) {
    // The parent class keeps the root view and the count of observed fields; the views below are
    // then fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.aivLocation = aivLocation;
    this.content = content;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationName = tvLocationName;
    this.viewItem = viewItem;
  }
}
