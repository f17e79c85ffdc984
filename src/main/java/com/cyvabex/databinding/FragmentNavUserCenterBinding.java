/*
 * Gives typed access to the user center screen's views and declares the one variable it binds, an
 * ObservableUserCenter. The constructor takes each view already found and cast and stores it in a
 * final field, in the alphabetical order of the field names. The user center goes in mUserCenter,
 * which this class never writes; setUserCenter is left abstract for a subclass.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * User center layout with one variable, userCenter. Views in FragmentNavUserCenterBindingImpl's
 * constructor order (by id); setUserCenter marks the dirty flag and requests a rebind.
 */
public abstract class FragmentNavUserCenterBinding extends ViewDataBinding {
  @NonNull public final AvatarView avatar;
  @NonNull public final MaterialCardView cvMembership;
  @NonNull public final CardView cvMemory;
  @NonNull public final CardView cvMenu;
  @NonNull public final CardView cvNewVersion;
  @NonNull public final CardView cvRateUs;
  @NonNull public final ImageView ivNewVersionDot;
  @NonNull public final Space spUserCenter;
  /**
   * TabLayout in these four fields is the app's own view class from its view package, not the
   * Material TabLayout.
   */
  @NonNull public final TabLayout tabAppearance;
  @NonNull public final TabLayout tabRingtone;
  @NonNull public final TabLayout tabSticker;
  @NonNull public final TabLayout tabWallet;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final TextView tvCyvaBexIdOrPhone;
  @NonNull public final VectorCompatTextView tvMemories;
  @NonNull public final JTNameTextView tvName;
  @NonNull public final VectorCompatTextView tvNewVersion;
  @NonNull public final VectorCompatTextView tvPremium;
  @NonNull public final VectorCompatTextView tvRateUs;

  /**
   * Public and not final, unlike the views; null until assigned, and this class offers no getter
   * for it.
   */
  public UserCenterNavFragment.ObservableUserCenter mUserCenter;

  /**
   * Public, unlike the protected constructors of the other bindings; _localFieldCount tells
   * ViewDataBinding how many observable slots to track.
   */
  public FragmentNavUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, MaterialCardView cvMembership, CardView cvMemory, CardView cvMenu,
      CardView cvNewVersion, CardView cvRateUs, ImageView ivNewVersionDot, Space spUserCenter,
      TabLayout tabAppearance, TabLayout tabRingtone, TabLayout tabSticker, TabLayout tabWallet,
      MaterialToolbar toolbar, TextView tvCyvaBexIdOrPhone, VectorCompatTextView tvMemories,
      JTNameTextView tvName, VectorCompatTextView tvNewVersion, VectorCompatTextView tvPremium,
      VectorCompatTextView tvRateUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cvMembership = cvMembership;
    this.cvMemory = cvMemory;
    this.cvMenu = cvMenu;
    this.cvNewVersion = cvNewVersion;
    this.cvRateUs = cvRateUs;
    this.ivNewVersionDot = ivNewVersionDot;
    this.spUserCenter = spUserCenter;
    this.tabAppearance = tabAppearance;
    this.tabRingtone = tabRingtone;
    this.tabSticker = tabSticker;
    this.tabWallet = tabWallet;
    this.toolbar = toolbar;
    this.tvCyvaBexIdOrPhone = tvCyvaBexIdOrPhone;
    this.tvMemories = tvMemories;
    this.tvName = tvName;
    this.tvNewVersion = tvNewVersion;
    this.tvPremium = tvPremium;
    this.tvRateUs = tvRateUs;
  }

  public abstract void setUserCenter(@Nullable UserCenterNavFragment.ObservableUserCenter userCenter);
}
