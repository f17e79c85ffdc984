/*
 * Connects the user center layout to UserCenterActivity. The constructor looks up each required
 * view in the source hierarchy and stores most of them in the activity's fields. It attaches
 * debounced click listeners that forward to onItemClicked, or to showVipDialog for the vip view.
 * Each view that gets a listener is also kept in a private field here, so that unbind can detach
 * the listener later. The constructor must run before the activity reads these fields, and unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private UserCenterActivity target;

  /**
   * Click-target views are retained only so unbind can remove their listeners. The activity's own
   * fields are cleared separately, and profile_item has no activity field at all.
   */
  private View viewHeader;

  private View viewVip;

  private View viewTabPlus;

  private View viewTabTheme;

  private View viewTabRingtone;

  private View viewTabSticker;

  private View viewMemory;

  private View viewNewVersion;

  private View viewRateUs;

  private View viewMember;

  private View viewProfileItem;

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if header_view is absent from source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.header_view, "field 'mHeaderView' and method 'onItemClicked'");
    // castView checks the view against AvatarView and reports a wrong type with the field name,
    // rather than as a bare ClassCastException.
    target.mHeaderView = Utils.castView(view, R.id.header_view, "field 'mHeaderView'", AvatarView.class);
    viewHeader = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onItemClicked can tell which of the many views
        // sharing this handler was tapped.
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "field 'mVip' and method 'showVipDialog'");
    target.mVip = Utils.castView(view, R.id.vip, "field 'mVip'", ImageView.class);
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click targets, this one calls a method that takes no view argument.
        target.showVipDialog();
      }
    });
    // Plain lookups with a type check and no listener; these need no retained view, because unbind
    // only has to null the activity field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mName'", TextView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumber'", TextView.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tvPremium'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tab_plus, "field 'mTabPlus' and method 'onItemClicked'");
    target.mTabPlus = Utils.castView(view, R.id.tab_plus, "field 'mTabPlus'", TabLayout.class);
    viewTabPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_theme, "field 'mTabTheme' and method 'onItemClicked'");
    target.mTabTheme = Utils.castView(view, R.id.tab_theme, "field 'mTabTheme'", TabLayout.class);
    viewTabTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ringtone, "field 'mTabRingtone' and method 'onItemClicked'");
    target.mTabRingtone = Utils.castView(view, R.id.tab_ringtone, "field 'mTabRingtone'", TabLayout.class);
    viewTabRingtone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sticker, "field 'mTabSticker' and method 'onItemClicked'");
    target.mTabSticker = Utils.castView(view, R.id.tab_sticker, "field 'mTabSticker'", TabLayout.class);
    viewTabSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.mIvRateUsRed = Utils.findRequiredViewAsType(source, R.id.iv_rate_us_red, "field 'mIvRateUsRed'", ImageView.class);
    target.mUserNewVersionRed = Utils.findRequiredViewAsType(source, R.id.user_new_version_red, "field 'mUserNewVersionRed'", ImageView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.cd_menu, "field 'mMenu'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cd_memory, "field 'mMemory' and method 'onItemClicked'");
    target.mMemory = Utils.castView(view, R.id.cd_memory, "field 'mMemory'", CardView.class);
    viewMemory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_new_version, "field 'mNewVersion' and method 'onItemClicked'");
    target.mNewVersion = Utils.castView(view, R.id.cd_new_version, "field 'mNewVersion'", CardView.class);
    viewNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_rate_us, "field 'mRateUs' and method 'onItemClicked'");
    target.mRateUs = Utils.castView(view, R.id.cd_rate_us, "field 'mRateUs'", CardView.class);
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.mNewVersionText = Utils.findRequiredViewAsType(source, R.id.new_version_text, "field 'mNewVersionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cd_member, "field 'mCdMember' and method 'onItemClicked'");
    target.mCdMember = Utils.castView(view, R.id.cd_member, "field 'mCdMember'", CardView.class);
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    // profile_item is bound only for its click. The activity keeps no reference to it, so
    // viewProfileItem is the only handle unbind has for removing its listener.
    view = Utils.findRequiredView(source, R.id.profile_item, "method 'onItemClicked'");
    viewProfileItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  /**
   * Clears the binding in three steps: it reads and nulls target, nulls every activity field, then
   * detaches each retained listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call finds target null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mVip = null;
    target.mName = null;
    target.mMobileNumber = null;
    target.tvPremium = null;
    target.mTabPlus = null;
    target.mTabTheme = null;
    target.mTabRingtone = null;
    target.mTabSticker = null;
    target.mIvRateUsRed = null;
    target.mUserNewVersionRed = null;
    target.mMenu = null;
    target.mMemory = null;
    target.mNewVersion = null;
    target.mRateUs = null;
    target.mNewVersionText = null;
    target.mCdMember = null;
    target.mSpace = null;

    // Each anonymous listener captures target, so removing it keeps a view that outlives the
    // activity from holding the activity reachable.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewTabPlus.setOnClickListener(null);
    viewTabPlus = null;
    viewTabTheme.setOnClickListener(null);
    viewTabTheme = null;
    viewTabRingtone.setOnClickListener(null);
    viewTabRingtone = null;
    viewTabSticker.setOnClickListener(null);
    viewTabSticker = null;
    viewMemory.setOnClickListener(null);
    viewMemory = null;
    viewNewVersion.setOnClickListener(null);
    viewNewVersion = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewProfileItem.setOnClickListener(null);
    viewProfileItem = null;
  }
}
