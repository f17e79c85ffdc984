/*
 * Holds typed, final references to the views of another inflated layout, handed in by a concrete
 * subclass through one positional constructor. The constructor passes the binding component, root
 * and observable-field count to ViewDataBinding. It then assigns each field once, so callers read
 * views directly without looking them up by id.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The toolbar field here is a MaterialToolbar rather than the AppCompat Toolbar used in the
 * QR-code binding, so callers get the Material type.
 */
public abstract class FragmentSupportKidsLiveLocationGuideBinding extends ViewDataBinding {
  /**
   * Every field is public and final: it is set once in the constructor and then read directly.
   */
  @NonNull
  public final AppCompatImageView aivDescImg;

  @NonNull
  public final AppCompatImageView aivGuideImg1;

  @NonNull
  public final AppCompatImageView aivGuideImg2;

  @NonNull
  public final AppCompatImageView aivGuideImg3;

  @NonNull
  public final AppCompatImageView aivGuideImg4;

  @NonNull
  public final ConstraintLayout clDescContainer;

  @NonNull
  public final ConstraintLayout clGuideContainer;

  @NonNull
  public final LinearLayout llGuide1;

  @NonNull
  public final LinearLayout llGuide2;

  @NonNull
  public final LinearLayout llGuide3;

  @NonNull
  public final LinearLayout llGuide4;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvDescTitle;

  @NonNull
  public final AppCompatTextView tvGuideDesc1;

  @NonNull
  public final AppCompatTextView tvGuideDesc2;

  @NonNull
  public final AppCompatTextView tvGuideDesc3;

  @NonNull
  public final AppCompatTextView tvGuideDesc4;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Many parameters share AppCompatImageView or AppCompatTextView, so the subclass must pass views
   * in exactly this order. For example, swapping tvGuideDesc1 and tvGuideDesc2 would compile but
   * bind each field to the other's view.
   */
  public FragmentSupportKidsLiveLocationGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivDescImg, AppCompatImageView aivGuideImg1,
      AppCompatImageView aivGuideImg2, AppCompatImageView aivGuideImg3,
      AppCompatImageView aivGuideImg4, ConstraintLayout clDescContainer,
      ConstraintLayout clGuideContainer, LinearLayout llGuide1, LinearLayout llGuide2,
      LinearLayout llGuide3, LinearLayout llGuide4, MaterialToolbar toolbar,
      AppCompatTextView tvContinue, AppCompatTextView tvDescTitle, AppCompatTextView tvGuideDesc1,
      AppCompatTextView tvGuideDesc2, AppCompatTextView tvGuideDesc3,
      AppCompatTextView tvGuideDesc4, AppCompatTextView tvGuideTitle, AppCompatTextView tvTitle) {
    // The superclass must be set up first. _localFieldCount sizes its store of observed-field
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter goes to the field of the same name. A final field left unassigned would not
    // compile.
    this.aivDescImg = aivDescImg;
    this.aivGuideImg1 = aivGuideImg1;
    this.aivGuideImg2 = aivGuideImg2;
    this.aivGuideImg3 = aivGuideImg3;
    this.aivGuideImg4 = aivGuideImg4;
    this.clDescContainer = clDescContainer;
    this.clGuideContainer = clGuideContainer;
    this.llGuide1 = llGuide1;
    this.llGuide2 = llGuide2;
    this.llGuide3 = llGuide3;
    this.llGuide4 = llGuide4;
    this.toolbar = toolbar;
    this.tvContinue = tvContinue;
    this.tvDescTitle = tvDescTitle;
    this.tvGuideDesc1 = tvGuideDesc1;
    this.tvGuideDesc2 = tvGuideDesc2;
    this.tvGuideDesc3 = tvGuideDesc3;
    this.tvGuideDesc4 = tvGuideDesc4;
    this.tvGuideTitle = tvGuideTitle;
    this.tvTitle = tvTitle;
  }
}
