/*
 * Abstract binding for the VIP purchase screen: it holds final references to the views for the
 * monthly, yearly and yearly-gift plan containers, the subscribe card and checkbox, the price,
 * trial and savings texts, and the terms and privacy texts. It also declares one bindable
 * variable, mVipPurchase. The constructor only stores the views a subclass supplies.
 * getVipPurchase reads the variable, and setVipPurchase is abstract, so the subclass decides how a
 * new value reaches the views.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;

public abstract class FragmentVipPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSubs;

  @NonNull
  public final ConstraintLayout clMonthlyContainer;

  @NonNull
  public final ConstraintLayout clYearlyContainer;

  @NonNull
  public final ConstraintLayout clYearlyGiftContainer;

  @NonNull
  public final MaterialCardView cvSubscribe;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing
   * groupSubs shows or hides those views together.
   */
  @NonNull
  public final Group groupSubs;

  @NonNull
  public final AppCompatImageView ivMonthlySelected;

  @NonNull
  public final AppCompatImageView ivYearlyGiftImageEnd;

  @NonNull
  public final AppCompatImageView ivYearlyGiftImageStart;

  @NonNull
  public final AppCompatImageView ivYearlySelected;

  @NonNull
  public final LinearLayout llSubscribeContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCancelSubscription;

  @NonNull
  public final VectorCompatTextView tvHeader;

  @NonNull
  public final TextView tvMonthlyFreeTrial;

  @NonNull
  public final TextView tvMonthlyMonth;

  @NonNull
  public final TextView tvMonthlyPrice1;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSavePercent;

  @NonNull
  public final TextView tvSubs;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscriptionTerms;

  @NonNull
  public final TextView tvSubscriptionTermsTitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvYearlyFreeTrial;

  @NonNull
  public final AppCompatTextView tvYearlyGiftDescription;

  @NonNull
  public final TextView tvYearlyMonth;

  @NonNull
  public final TextView tvYearlyPrice1;

  @Bindable
  public JTVipPurchaseSupportFragment.JTBaseVipPurchase mVipPurchase;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass each view in its own
   * position. Many parameters share the TextView type, so a swapped pair still compiles and
   * silently binds the wrong views.
   */
  public FragmentVipPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSubs, ConstraintLayout clMonthlyContainer, ConstraintLayout clYearlyContainer,
      ConstraintLayout clYearlyGiftContainer, MaterialCardView cvSubscribe, Group groupSubs,
      AppCompatImageView ivMonthlySelected, AppCompatImageView ivYearlyGiftImageEnd,
      AppCompatImageView ivYearlyGiftImageStart, AppCompatImageView ivYearlySelected,
      LinearLayout llSubscribeContainer, MaterialToolbar toolbar, TextView tvCancelSubscription,
      VectorCompatTextView tvHeader, TextView tvMonthlyFreeTrial, TextView tvMonthlyMonth,
      TextView tvMonthlyPrice1, TextView tvPrivacy, TextView tvSavePercent, TextView tvSubs,
      TextView tvSubscribe, TextView tvSubscriptionTerms, TextView tvSubscriptionTermsTitle,
      TextView tvTerms, TextView tvYearlyFreeTrial, AppCompatTextView tvYearlyGiftDescription,
      TextView tvYearlyMonth, TextView tvYearlyPrice1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSubs = cbSubs;
    this.clMonthlyContainer = clMonthlyContainer;
    this.clYearlyContainer = clYearlyContainer;
    this.clYearlyGiftContainer = clYearlyGiftContainer;
    this.cvSubscribe = cvSubscribe;
    this.groupSubs = groupSubs;
    this.ivMonthlySelected = ivMonthlySelected;
    this.ivYearlyGiftImageEnd = ivYearlyGiftImageEnd;
    this.ivYearlyGiftImageStart = ivYearlyGiftImageStart;
    this.ivYearlySelected = ivYearlySelected;
    this.llSubscribeContainer = llSubscribeContainer;
    this.toolbar = toolbar;
    this.tvCancelSubscription = tvCancelSubscription;
    this.tvHeader = tvHeader;
    this.tvMonthlyFreeTrial = tvMonthlyFreeTrial;
    this.tvMonthlyMonth = tvMonthlyMonth;
    this.tvMonthlyPrice1 = tvMonthlyPrice1;
    this.tvPrivacy = tvPrivacy;
    this.tvSavePercent = tvSavePercent;
    this.tvSubs = tvSubs;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscriptionTerms = tvSubscriptionTerms;
    this.tvSubscriptionTermsTitle = tvSubscriptionTermsTitle;
    this.tvTerms = tvTerms;
    this.tvYearlyFreeTrial = tvYearlyFreeTrial;
    this.tvYearlyGiftDescription = tvYearlyGiftDescription;
    this.tvYearlyMonth = tvYearlyMonth;
    this.tvYearlyPrice1 = tvYearlyPrice1;
  }

  /**
   * Returns the stored reference as is, or null if nothing has been set.
   */
  @Nullable
  public JTVipPurchaseSupportFragment.JTBaseVipPurchase getVipPurchase() {
    return mVipPurchase;
  }

  /**
   * Declared here so callers can set the variable through this abstract type; the subclass decides
   * how the value is stored and when the views refresh.
   */
  public abstract void setVipPurchase(
      @Nullable JTVipPurchaseSupportFragment.JTBaseVipPurchase vipPurchase);
}
