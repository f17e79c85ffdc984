/*
 * Declares the pods detail screen's twenty-nine views as public finals, each assigned once by the
 * public constructor. Parameters, and so the assignments, follow the field names' alphabetical
 * order, which differs from the layout's slot order. The building class therefore has to pick each
 * slot through its id mapping. There is no state, variable or method here beyond the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkiepods.view.TalkiePodsBatteryView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Binding of fragment_support_talkiepods_details: the pods' header, battery and state, the phone's
 * volume, and the parent control, daily usage limit and hearing protection rows.
 */
public abstract class FragmentSupportTalkiepodsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TalkiePodsBatteryView batteryView;

  @NonNull
  public final AppCompatTextView boostTimeTv;

  /**
   * The four ConstraintLayout rows are plain containers in this class; no listener is set on them
   * here.
   */
  @NonNull
  public final ConstraintLayout clDailyUsageLimitTime;

  @NonNull
  public final ConstraintLayout clHearingProtectionMode;

  @NonNull
  public final ConstraintLayout clParentControl;

  @NonNull
  public final ConstraintLayout clTodayUsageTime;

  @NonNull
  public final AppCompatImageView earSwitchIv;

  @NonNull
  public final VectorCompatTextView earSwitchTv;

  @NonNull
  public final LinearLayout headphoneBatteryLayout;

  @NonNull
  public final AppCompatImageView ivDailyLimitReminder;

  @NonNull
  public final AppCompatImageView ivHeader;

  /**
   * pbDailyUsageControl, pbParentControl and pbStateLoading are three independent ProgressBar
   * views, so each must be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar pbDailyUsageControl;

  @NonNull
  public final ProgressBar pbParentControl;

  @NonNull
  public final ProgressBar pbStateLoading;

  @NonNull
  public final AppCompatSeekBar sbVolume;

  /**
   * scDailyUsageControl and scParentControl are SwitchCompat views; calling setChecked from code
   * triggers any attached OnCheckedChangeListener just as a tap does.
   */
  @NonNull
  public final SwitchCompat scDailyUsageControl;

  @NonNull
  public final SwitchCompat scParentControl;

  /**
   * This is slot 1 in the Impl, although it is the eighteenth constructor argument.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDailyTimeLabel;

  @NonNull
  public final AppCompatTextView tvDailyUsageLimitTime;

  @NonNull
  public final AppCompatTextView tvHearingProtectionMode;

  @NonNull
  public final AppCompatTextView tvTalkiePodName;

  @NonNull
  public final AppCompatTextView tvTemporaryChange;

  @NonNull
  public final AppCompatTextView tvTodayLeftTime;

  /**
   * tvTodayLeftTimeUnit and tvTodayLeftTimeValue are separate text views, so a value and its unit
   * are written independently; nothing here combines them.
   */
  @NonNull
  public final AppCompatTextView tvTodayLeftTimeUnit;

  @NonNull
  public final AppCompatTextView tvTodayLeftTimeValue;

  @NonNull
  public final AppCompatTextView tvVolume;

  @NonNull
  public final FrameLayout volumeBackground;

  @NonNull
  public final AppCompatTextView watchPecentageTv;

  public FragmentSupportTalkiepodsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TalkiePodsBatteryView batteryView, AppCompatTextView boostTimeTv, ConstraintLayout clDailyUsageLimitTime, ConstraintLayout clHearingProtectionMode, ConstraintLayout clParentControl, ConstraintLayout clTodayUsageTime, AppCompatImageView earSwitchIv, VectorCompatTextView earSwitchTv, LinearLayout headphoneBatteryLayout, AppCompatImageView ivDailyLimitReminder, AppCompatImageView ivHeader, ProgressBar pbDailyUsageControl, ProgressBar pbParentControl, ProgressBar pbStateLoading, AppCompatSeekBar sbVolume, SwitchCompat scDailyUsageControl, SwitchCompat scParentControl, MaterialToolbar toolbar, AppCompatTextView tvDailyTimeLabel, AppCompatTextView tvDailyUsageLimitTime, AppCompatTextView tvHearingProtectionMode, AppCompatTextView tvTalkiePodName, AppCompatTextView tvTemporaryChange, AppCompatTextView tvTodayLeftTime, AppCompatTextView tvTodayLeftTimeUnit, AppCompatTextView tvTodayLeftTimeValue, AppCompatTextView tvVolume, FrameLayout volumeBackground, AppCompatTextView watchPecentageTv) {
    // The base class gets only the component, root and local field count; these views are not
    // registered with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.boostTimeTv = boostTimeTv;
    this.clDailyUsageLimitTime = clDailyUsageLimitTime;
    this.clHearingProtectionMode = clHearingProtectionMode;
    this.clParentControl = clParentControl;
    this.clTodayUsageTime = clTodayUsageTime;
    this.earSwitchIv = earSwitchIv;
    this.earSwitchTv = earSwitchTv;
    this.headphoneBatteryLayout = headphoneBatteryLayout;
    this.ivDailyLimitReminder = ivDailyLimitReminder;
    this.ivHeader = ivHeader;
    this.pbDailyUsageControl = pbDailyUsageControl;
    this.pbParentControl = pbParentControl;
    this.pbStateLoading = pbStateLoading;
    this.sbVolume = sbVolume;
    this.scDailyUsageControl = scDailyUsageControl;
    this.scParentControl = scParentControl;
    this.toolbar = toolbar;
    this.tvDailyTimeLabel = tvDailyTimeLabel;
    this.tvDailyUsageLimitTime = tvDailyUsageLimitTime;
    this.tvHearingProtectionMode = tvHearingProtectionMode;
    this.tvTalkiePodName = tvTalkiePodName;
    this.tvTemporaryChange = tvTemporaryChange;
    this.tvTodayLeftTime = tvTodayLeftTime;
    this.tvTodayLeftTimeUnit = tvTodayLeftTimeUnit;
    this.tvTodayLeftTimeValue = tvTodayLeftTimeValue;
    this.tvVolume = tvVolume;
    this.volumeBackground = volumeBackground;
    this.watchPecentageTv = watchPecentageTv;
  }
}
