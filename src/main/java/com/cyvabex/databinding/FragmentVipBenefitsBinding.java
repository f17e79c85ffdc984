/*
 * Abstract binding for the VIP benefits screen: it holds final references to fifteen views, from
 * the toolbar and tab row to the benefits banner pager with its indicator and the bottom action
 * card, and declares no bindable variables. A subclass locates the views and passes them to the
 * constructor, which only stores them. Callers then reach the views through these fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;

public abstract class FragmentVipBenefitsBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier takes its position from the views it references, so other views can
   * be constrained against it.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ConstraintLayout clBenefits;

  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final MaterialCardView cvNext;

  @NonNull
  public final LinearLayout llBenefits;

  @NonNull
  public final CircleLoopViewPage2Indicator pagerIndicator;

  @NonNull
  public final NestedScrollView svBenefits;

  @NonNull
  public final TabLayout tlMultiVip;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topBgView;

  @NonNull
  public final VectorCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvJoinFamily;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 vpBenefitsBanner;

  /**
   * Parameters are in alphabetical field order, not layout order, and a subclass must pass the
   * views in exactly that order; _localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  public FragmentVipBenefitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierBottom, ConstraintLayout clBenefits, ConstraintLayout clNext,
      ConstraintLayout clRootView, MaterialCardView cvNext, LinearLayout llBenefits,
      CircleLoopViewPage2Indicator pagerIndicator, NestedScrollView svBenefits, TabLayout tlMultiVip,
      MaterialToolbar toolbar, View topBgView, VectorCompatTextView tvHeader,
      AppCompatTextView tvJoinFamily, TextView tvNext, ViewPager2 vpBenefitsBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierBottom = barrierBottom;
    this.clBenefits = clBenefits;
    this.clNext = clNext;
    this.clRootView = clRootView;
    this.cvNext = cvNext;
    this.llBenefits = llBenefits;
    this.pagerIndicator = pagerIndicator;
    this.svBenefits = svBenefits;
    this.tlMultiVip = tlMultiVip;
    this.toolbar = toolbar;
    this.topBgView = topBgView;
    this.tvHeader = tvHeader;
    this.tvJoinFamily = tvJoinFamily;
    this.tvNext = tvNext;
    this.vpBenefitsBanner = vpBenefitsBanner;
  }
}
