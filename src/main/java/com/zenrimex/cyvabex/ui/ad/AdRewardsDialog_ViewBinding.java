/*
 * Connects AdRewardsDialog to its layout. The constructor looks up the title, summary and OK views
 * in the given root, stores them in the dialog's fields, and wires the OK and cancel views to
 * loadAd and cancel through debouncing click listeners. unbind reverses all of it.
 */
package com.zenrimex.cyvabex.ui.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class AdRewardsDialog_ViewBinding implements Unbinder {
  private AdRewardsDialog target;

  private View tvOkView;
  private View cancelView;

  public AdRewardsDialog_ViewBinding(final AdRewardsDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    View view;
    // tv_ok is both the tvOk field and the loadAd click target, so the view is kept in tvOkView
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'loadAd'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", ProgressLoadingButton.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    AdRewardsDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSummary = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
