/*
 * Declares the typed view fields for the parent-account sign-up guide layout and stores the views
 * its subclass passes in. Each final field is set exactly once in the constructor, in the order
 * the subclass's casts follow. The six non-final fields are not constructor parameters. They stay
 * null until the subclass constructor assigns them after this constructor returns, so code that
 * reads them during the base constructor would see null.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class FragmentSupportKidsSignUpParentAccountGuideBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView aivTopIcon1;

  @NonNull
  public final AppCompatImageView aivTopIcon2;

  @NonNull
  public final AppCompatImageView aivTopIcon3;

  @NonNull
  public final ConstraintLayout clGuideContainer;

  @NonNull
  public final ScrollView svContentView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final VectorCompatTextView tvDescription1;

  @NonNull
  public final VectorCompatTextView tvDescription2;

  @NonNull
  public final VectorCompatTextView tvDescription3;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvTitle2;

  @NonNull
  public final AppCompatTextView tvTitle3;

  // The guide's rows under the names its four-row form binds (set by the Impl).
  public AppCompatImageView ivIcon1;

  public AppCompatImageView ivIcon2;

  public AppCompatImageView ivIcon3;

  /**
   * ivIcon4, tvTitle4 and tvDescription4 are the only row-4 views and have no final counterpart,
   * so the subclass is their only source.
   */
  public AppCompatImageView ivIcon4;

  public AppCompatTextView tvTitle4;

  public VectorCompatTextView tvDescription4;

  /**
   * The subclass passes views in this exact order from its bindings array. It passes 0 for
   * _localFieldCount, so no observable fields are tracked.
   */
  public FragmentSupportKidsSignUpParentAccountGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivTopIcon1, AppCompatImageView aivTopIcon2,
      AppCompatImageView aivTopIcon3, ConstraintLayout clGuideContainer, ScrollView svContentView,
      MaterialToolbar toolbar, AppCompatTextView tvContinue, VectorCompatTextView tvDescription1,
      VectorCompatTextView tvDescription2, VectorCompatTextView tvDescription3,
      AppCompatTextView tvSubtitle, AppCompatTextView tvTitle, AppCompatTextView tvTitle1,
      AppCompatTextView tvTitle2, AppCompatTextView tvTitle3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivTopIcon1 = aivTopIcon1;
    this.aivTopIcon2 = aivTopIcon2;
    this.aivTopIcon3 = aivTopIcon3;
    this.clGuideContainer = clGuideContainer;
    this.svContentView = svContentView;
    this.toolbar = toolbar;
    this.tvContinue = tvContinue;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }
}
