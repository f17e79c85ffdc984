/*
 * Base binding for an incoming doodle message row. It exposes the content card, the doodle drawing
 * layout, the rounded image, the download progress bar, the error text and the row layout, all
 * passed in by a subclass once the layout is mapped.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RowItemMessageDoodleInBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final DoodleLayout doodleLayout;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ProgressBar pbDownloading;

  @NonNull
  public final VectorCompatTextView tvError;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * The views arrive in the superclass's parameter order, not in slot order, so a subclass must
   * match this signature. The local field count is passed straight to the base class.
   */
  public RowItemMessageDoodleInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView content, DoodleLayout doodleLayout,
      RoundedImageView ivImage, ProgressBar pbDownloading, VectorCompatTextView tvError,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.doodleLayout = doodleLayout;
    this.ivImage = ivImage;
    this.pbDownloading = pbDownloading;
    this.tvError = tvError;
    this.viewItem = viewItem;
  }
}
