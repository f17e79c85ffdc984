/*
 * Binds the hand-up panel's views into ConfHandUpFragment's fields. Clicks on the content area and
 * on the lower-all-hands button both go to onViewClicked, which tells them apart by view id. Both
 * clickable views are kept so that unbind can detach their listeners. unbind works once; a second
 * call throws.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout;
import com.cyvabex.R;

public class ConfHandUpFragment_ViewBinding implements Unbinder {
  private ConfHandUpFragment target;

  private View contentView;

  private View lowerAllHandsView;

  public ConfHandUpFragment_ViewBinding(final ConfHandUpFragment target, View source) {

    this.target = target;
    View view;
    // The content view is both a field and a click target, so it is fetched untyped and then cast.
    // If it is missing, binding fails with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onViewClicked'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", InterceptKeyLinearLayout.class);
    contentView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'mTriangle'", ImageView.class);
    target.mRaisedHand = Utils.findRequiredViewAsType(source, R.id.raised_hand, "field 'mRaisedHand'", TextView.class);
    target.mRclHandUpParticipants = Utils.findRequiredViewAsType(source, R.id.rcl_hand_up_participants, "field 'mRclHandUpParticipants'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lower_all_hands, "field 'mLowerAllHands' and method 'onViewClicked'");
    target.mLowerAllHands = Utils.castView(view, R.id.lower_all_hands, "field 'mLowerAllHands'", TextView.class);
    lowerAllHandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfHandUpFragment target = this.target;
    // Fails on a repeat call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTriangle = null;
    target.mRaisedHand = null;
    target.mRclHandUpParticipants = null;
    target.mLowerAllHands = null;

    // Listeners are removed through the stored views, since the fragment's fields were nulled just
    // above.
    contentView.setOnClickListener(null);
    contentView = null;
    lowerAllHandsView.setOnClickListener(null);
    lowerAllHandsView = null;
  }
}
