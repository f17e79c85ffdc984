/*
 * Declares typed, final handles to the views of one inflated layout, so fragment code can reach
 * each view directly instead of looking it up by id. The abstract class only stores references. A
 * concrete subclass finds the views in the layout and passes them, in parameter order, to the
 * single constructor. That constructor hands the binding component, root and observed-field count
 * to ViewDataBinding, then assigns each field. Nothing here changes after construction, so the
 * references stay fixed for the lifetime of the binding object.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;

/**
 * The class is abstract so that a subclass holding the binding logic supplies the views. Any field
 * added here needs a matching argument, in the same position, in the subclass constructor call.
 */
public abstract class FragmentNavParentAccountQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivAvatarParentStatus;

  @NonNull
  public final AppCompatImageView aivHaveAccountGuideImg1;

  @NonNull
  public final AppCompatImageView aivHaveAccountGuideImg2;

  @NonNull
  public final AppCompatImageView aivNoAccountGuideImg1;

  @NonNull
  public final AppCompatImageView aivNoAccountGuideImg2;

  @NonNull
  public final AppCompatImageView aivNoAccountGuideImg3;

  @NonNull
  public final AppCompatImageView aivQrCodeGuideImg1;

  @NonNull
  public final AppCompatImageView aivQrCodeGuideImg2;

  @NonNull
  public final AppCompatImageView aivQrCodeGuideImg3;

  @NonNull
  public final AppCompatImageView aivRefresh;

  /**
   * AvatarView is a custom view type. The binding only keeps the reference and calls nothing on
   * it.
   */
  @NonNull
  public final AvatarView avatarParent;

  /**
   * This field is typed as plain View, so only View methods are reachable through it without a
   * cast. The same holds for avatarSelfBgView, ivQRCodeBgView and ivQRCodeMaskView.
   */
  @NonNull
  public final View avatarParentBgView;

  @NonNull
  public final AvatarView avatarSelf;

  @NonNull
  public final View avatarSelfBgView;

  @NonNull
  public final ConstraintLayout clQRCodeDescription;

  @NonNull
  public final ConstraintLayout clQRCodeGuide;

  @NonNull
  public final ConstraintLayout clQRCodeHaveAccountGuide;

  @NonNull
  public final ConstraintLayout clQRCodeNoAccountGuide;

  /**
   * Group is a ConstraintLayout helper that refers to other views by id. Setting its visibility
   * applies to those views as a set, so a member's own visibility can be overridden when the group
   * is updated.
   */
  @NonNull
  public final Group groupParentAvatar;

  @NonNull
  public final Group groupSelfAvatar;

  @NonNull
  public final AppCompatImageView ivQRCode;

  @NonNull
  public final View ivQRCodeBgView;

  @NonNull
  public final View ivQRCodeMaskView;

  @NonNull
  public final LinearLayout llHaveAccountGuide1;

  @NonNull
  public final LinearLayout llHaveAccountGuide2;

  @NonNull
  public final LinearLayout llNoAccountGuide1;

  @NonNull
  public final LinearLayout llNoAccountGuide2;

  @NonNull
  public final LinearLayout llNoAccountGuide3;

  @NonNull
  public final LinearLayout llQrCodeGuide1;

  @NonNull
  public final LinearLayout llQrCodeGuide2;

  @NonNull
  public final LinearLayout llQrCodeGuide3;

  @NonNull
  public final JTProgressBar pbLoading;

  /**
   * A Space draws nothing; it only takes up its measured size in the layout.
   */
  @NonNull
  public final Space statusMargin;

  @NonNull
  public final ScrollView svContentView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tvAction and the titles are plain TextView, while the guide descriptions are
   * AppCompatTextView, so the two sets give callers different declared types.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final AppCompatTextView tvHaveAccountGuideDesc1;

  @NonNull
  public final AppCompatTextView tvHaveAccountGuideDesc2;

  @NonNull
  public final AppCompatTextView tvNoAccountGuideDesc1;

  @NonNull
  public final AppCompatTextView tvNoAccountGuideDesc2;

  @NonNull
  public final AppCompatTextView tvNoAccountGuideDesc3;

  @NonNull
  public final TextView tvQRCodeDescription;

  @NonNull
  public final TextView tvQRCodeGuideTitle;

  @NonNull
  public final TextView tvQRCodeHaveAccountTitle;

  @NonNull
  public final TextView tvQRCodeNoAccountTitle;

  @NonNull
  public final TextView tvQRCodeScanned;

  @NonNull
  public final TextView tvQRScanStatus;

  @NonNull
  public final AppCompatTextView tvQrCodeGuideDesc1;

  @NonNull
  public final AppCompatTextView tvQrCodeGuideDesc2;

  @NonNull
  public final AppCompatTextView tvQrCodeGuideDesc3;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters are positional and many share a type, so the subclass call must list the views
   * in exactly this order. For example, aivHaveAccountGuideImg1 and aivHaveAccountGuideImg2 are
   * both AppCompatImageView: swapping them would still compile but bind each field to the other's
   * view. _bindingComponent is typed as Object and passed through unchanged.
   */
  public FragmentNavParentAccountQrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivAvatarParentStatus,
      AppCompatImageView aivHaveAccountGuideImg1, AppCompatImageView aivHaveAccountGuideImg2,
      AppCompatImageView aivNoAccountGuideImg1, AppCompatImageView aivNoAccountGuideImg2,
      AppCompatImageView aivNoAccountGuideImg3, AppCompatImageView aivQrCodeGuideImg1,
      AppCompatImageView aivQrCodeGuideImg2, AppCompatImageView aivQrCodeGuideImg3,
      AppCompatImageView aivRefresh, AvatarView avatarParent, View avatarParentBgView,
      AvatarView avatarSelf, View avatarSelfBgView, ConstraintLayout clQRCodeDescription,
      ConstraintLayout clQRCodeGuide, ConstraintLayout clQRCodeHaveAccountGuide,
      ConstraintLayout clQRCodeNoAccountGuide, Group groupParentAvatar, Group groupSelfAvatar,
      AppCompatImageView ivQRCode, View ivQRCodeBgView, View ivQRCodeMaskView,
      LinearLayout llHaveAccountGuide1, LinearLayout llHaveAccountGuide2,
      LinearLayout llNoAccountGuide1, LinearLayout llNoAccountGuide2,
      LinearLayout llNoAccountGuide3, LinearLayout llQrCodeGuide1, LinearLayout llQrCodeGuide2,
      LinearLayout llQrCodeGuide3, JTProgressBar pbLoading, Space statusMargin,
      ScrollView svContentView, Toolbar toolbar, TextView tvAction,
      AppCompatTextView tvHaveAccountGuideDesc1, AppCompatTextView tvHaveAccountGuideDesc2,
      AppCompatTextView tvNoAccountGuideDesc1, AppCompatTextView tvNoAccountGuideDesc2,
      AppCompatTextView tvNoAccountGuideDesc3, TextView tvQRCodeDescription,
      TextView tvQRCodeGuideTitle, TextView tvQRCodeHaveAccountTitle,
      TextView tvQRCodeNoAccountTitle, TextView tvQRCodeScanned, TextView tvQRScanStatus,
      AppCompatTextView tvQrCodeGuideDesc1, AppCompatTextView tvQrCodeGuideDesc2,
      AppCompatTextView tvQrCodeGuideDesc3, TextView tvSubTitle, TextView tvTitle) {
    // Java requires the superclass to be initialised first. ViewDataBinding keeps the root view
    // and sizes its store of observed-field listeners from _localFieldCount before the fields are
    // filled.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments mirror the parameter list one to one. A final field left unassigned would
    // not compile, so adding a field forces an assignment here too.
    this.aivAvatarParentStatus = aivAvatarParentStatus;
    this.aivHaveAccountGuideImg1 = aivHaveAccountGuideImg1;
    this.aivHaveAccountGuideImg2 = aivHaveAccountGuideImg2;
    this.aivNoAccountGuideImg1 = aivNoAccountGuideImg1;
    this.aivNoAccountGuideImg2 = aivNoAccountGuideImg2;
    this.aivNoAccountGuideImg3 = aivNoAccountGuideImg3;
    this.aivQrCodeGuideImg1 = aivQrCodeGuideImg1;
    this.aivQrCodeGuideImg2 = aivQrCodeGuideImg2;
    this.aivQrCodeGuideImg3 = aivQrCodeGuideImg3;
    this.aivRefresh = aivRefresh;
    this.avatarParent = avatarParent;
    this.avatarParentBgView = avatarParentBgView;
    this.avatarSelf = avatarSelf;
    this.avatarSelfBgView = avatarSelfBgView;
    this.clQRCodeDescription = clQRCodeDescription;
    this.clQRCodeGuide = clQRCodeGuide;
    this.clQRCodeHaveAccountGuide = clQRCodeHaveAccountGuide;
    this.clQRCodeNoAccountGuide = clQRCodeNoAccountGuide;
    this.groupParentAvatar = groupParentAvatar;
    this.groupSelfAvatar = groupSelfAvatar;
    this.ivQRCode = ivQRCode;
    this.ivQRCodeBgView = ivQRCodeBgView;
    this.ivQRCodeMaskView = ivQRCodeMaskView;
    this.llHaveAccountGuide1 = llHaveAccountGuide1;
    this.llHaveAccountGuide2 = llHaveAccountGuide2;
    this.llNoAccountGuide1 = llNoAccountGuide1;
    this.llNoAccountGuide2 = llNoAccountGuide2;
    this.llNoAccountGuide3 = llNoAccountGuide3;
    this.llQrCodeGuide1 = llQrCodeGuide1;
    this.llQrCodeGuide2 = llQrCodeGuide2;
    this.llQrCodeGuide3 = llQrCodeGuide3;
    this.pbLoading = pbLoading;
    this.statusMargin = statusMargin;
    this.svContentView = svContentView;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvHaveAccountGuideDesc1 = tvHaveAccountGuideDesc1;
    this.tvHaveAccountGuideDesc2 = tvHaveAccountGuideDesc2;
    this.tvNoAccountGuideDesc1 = tvNoAccountGuideDesc1;
    this.tvNoAccountGuideDesc2 = tvNoAccountGuideDesc2;
    this.tvNoAccountGuideDesc3 = tvNoAccountGuideDesc3;
    this.tvQRCodeDescription = tvQRCodeDescription;
    this.tvQRCodeGuideTitle = tvQRCodeGuideTitle;
    this.tvQRCodeHaveAccountTitle = tvQRCodeHaveAccountTitle;
    this.tvQRCodeNoAccountTitle = tvQRCodeNoAccountTitle;
    this.tvQRCodeScanned = tvQRCodeScanned;
    this.tvQRScanStatus = tvQRScanStatus;
    this.tvQrCodeGuideDesc1 = tvQrCodeGuideDesc1;
    this.tvQrCodeGuideDesc2 = tvQrCodeGuideDesc2;
    this.tvQrCodeGuideDesc3 = tvQrCodeGuideDesc3;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }
}
