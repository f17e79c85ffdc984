/*
 * Wires ConfFragment to its conference screen layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it to the fragment. For the clickable views it
 * also installs a listener that drops rapid repeat clicks and forwards to a fragment handler. Each
 * clicked view is also kept in a holder field of its own, so unbind can null the fragment's fields
 * and afterwards still detach every listener. unbind may run once per binding, and the fragment's
 * view fields are null after it.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfFragment_ViewBinding implements Unbinder {
  private ConfFragment target;

  /**
   * These holders mirror the clickable views. statisticsView has no matching fragment field, so
   * this holder is its only reference.
   */
  private View btnEndView;

  private View btnMinimizeView;

  private View btnAddView;

  private View btnMemberView;

  private View tvConfNameView;

  private View btnConfDetailView;

  private View btnMoreView;

  private View btnWhiteboardView;

  private View handUpView;

  private View statisticsView;

  public ConfFragment_ViewBinding(final ConfFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the field or method
    // name from the description string in the message, so the layout must contain every id used
    // below.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", FixedCirclePageIndicator.class);
    target.mTopButtonContainer = Utils.findRequiredViewAsType(source, R.id.top_button_container, "field 'mTopButtonContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'mBtnEnd' and method 'onExitConfBtnClick'");
    target.mBtnEnd = Utils.castView(view, R.id.btn_end, "field 'mBtnEnd'", CircleButton.class);
    btnEndView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // processed, so a quick double tap on the end button calls onExitConfBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitConfBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minimize, "field 'mBtnMinimize' and method 'onMinimizedBtnClick'");
    target.mBtnMinimize = Utils.castView(view, R.id.btn_minimize, "field 'mBtnMinimize'", ImageView.class);
    btnMinimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinimizedBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onAddMemberBtnClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMemberBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_member, "field 'mBtnMember' and method 'onMemberBtnClick'");
    target.mBtnMember = Utils.castView(view, R.id.btn_member, "field 'mBtnMember'", ImageView.class);
    btnMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberBtnClick();
      }
    });
    // The conference name text is clickable too, and it calls the same onConfDetailBtnClick
    // handler as the detail button bound further down.
    view = Utils.findRequiredView(source, R.id.tv_conf_name, "field 'mTvConfName' and method 'onConfDetailBtnClick'");
    target.mTvConfName = Utils.castView(view, R.id.tv_conf_name, "field 'mTvConfName'", TextView.class);
    tvConfNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfDetailBtnClick();
      }
    });
    // The chronometer and lock icon are only stored; no click handler is attached to them.
    target.mConfChronometer = Utils.findRequiredViewAsType(source, R.id.conf_chronometer, "field 'mConfChronometer'", Chronometer.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_conf_detail, "field 'mBtnConfDetail' and method 'onConfDetailBtnClick'");
    target.mBtnConfDetail = Utils.castView(view, R.id.btn_conf_detail, "field 'mBtnConfDetail'", ImageView.class);
    btnConfDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfDetailBtnClick();
      }
    });
    target.mBottomButtonContainer = Utils.findRequiredViewAsType(source, R.id.bottom_button_container, "field 'mBottomButtonContainer'", ViewGroup.class);
    // Share, mute, speaker and camera are stored without listeners here, so any click handling for
    // them has to be set up by the fragment itself.
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", CircleButton.class);
    target.mBtnMute = Utils.findRequiredViewAsType(source, R.id.btn_mute, "field 'mBtnMute'", CircleButton.class);
    target.mBtnSpeaker = Utils.findRequiredViewAsType(source, R.id.btn_speaker, "field 'mBtnSpeaker'", CircleButton.class);
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'mBtnCamera'", CircleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'onMoreOperationBtnClick'");
    target.mBtnMore = Utils.castView(view, R.id.btn_more, "field 'mBtnMore'", CircleButton.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreOperationBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_whiteboard, "field 'mBtnWhiteboard' and method 'switchWhiteboard'");
    target.mBtnWhiteboard = Utils.castView(view, R.id.btn_whiteboard, "field 'mBtnWhiteboard'", CircleButton.class);
    btnWhiteboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchWhiteboard();
      }
    });
    // The hand-up indicator is a VectorCompatTextView rather than a button, but it is wired to
    // onHandUpViewClick in the same way.
    view = Utils.findRequiredView(source, R.id.hand_up_view, "field 'mHandUpView' and method 'onHandUpViewClick'");
    target.mHandUpView = Utils.castView(view, R.id.hand_up_view, "field 'mHandUpView'", VectorCompatTextView.class);
    handUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandUpViewClick();
      }
    });
    // The remaining containers and the unread counter are plain lookups without handlers.
    target.mOperationBackground = Utils.findRequiredViewAsType(source, R.id.operation_background, "field 'mOperationBackground'", ViewGroup.class);
    target.mConfWaitView = Utils.findRequiredViewAsType(source, R.id.conf_wait_view, "field 'mConfWaitView'", FrameLayout.class);
    target.mUnreadTextView = Utils.findRequiredViewAsType(source, R.id.unread_text_view, "field 'mUnreadTextView'", TextView.class);
    target.mRemindView = Utils.findRequiredViewAsType(source, R.id.remind_view, "field 'mRemindView'", FrameLayout.class);
    // The statistics button has a handler but no fragment field, so only the local holder keeps
    // it.
    view = Utils.findRequiredView(source, R.id.btn_statistics, "method 'onStatisticsBtnClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatisticsBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfFragment target = this.target;
    // The target is cleared before anything else, so any later call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released while the fragment object itself
    // lives on, since a fragment can outlive its view hierarchy.
    target.mRootView = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.mTopButtonContainer = null;
    target.mBtnEnd = null;
    target.mBtnMinimize = null;
    target.mBtnAdd = null;
    target.mBtnMember = null;
    target.mTvConfName = null;
    target.mConfChronometer = null;
    target.mIvLock = null;
    target.mBtnConfDetail = null;
    target.mBottomButtonContainer = null;
    target.mBtnShare = null;
    target.mBtnMute = null;
    target.mBtnSpeaker = null;
    target.mBtnCamera = null;
    target.mBtnMore = null;
    target.mBtnWhiteboard = null;
    target.mHandUpView = null;
    target.mOperationBackground = null;
    target.mConfWaitView = null;
    target.mUnreadTextView = null;
    target.mRemindView = null;

    // Listeners are detached through the local holders because the fragment's fields were nulled
    // above, and the statistics button never had a field. Each listener captures the fragment, so
    // a listener left in place would keep the fragment reachable from its view.
    btnEndView.setOnClickListener(null);
    btnEndView = null;
    btnMinimizeView.setOnClickListener(null);
    btnMinimizeView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnMemberView.setOnClickListener(null);
    btnMemberView = null;
    tvConfNameView.setOnClickListener(null);
    tvConfNameView = null;
    btnConfDetailView.setOnClickListener(null);
    btnConfDetailView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnWhiteboardView.setOnClickListener(null);
    btnWhiteboardView = null;
    handUpView.setOnClickListener(null);
    handUpView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}
