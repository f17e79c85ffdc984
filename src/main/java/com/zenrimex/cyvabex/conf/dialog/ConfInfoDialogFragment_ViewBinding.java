/*
 * Binds the conference info dialog's views into ConfInfoDialogFragment's fields. It finds each
 * required view by id and fails at bind time if one is missing. There are three click targets:
 * top_menu, close and info_action. All three forward the clicked view to the same onViewClicked
 * method. The clicked views are kept so that unbind can detach their listeners. unbind clears the
 * eleven fields and the three listeners, and throws if it is called again.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfInfoDialogFragment_ViewBinding implements Unbinder {
  private ConfInfoDialogFragment target;

  private View topMenuView;

  private View closeView;

  private View infoActionView;

  public ConfInfoDialogFragment_ViewBinding(final ConfInfoDialogFragment target, View source) {
    this.target = target;

    // One local variable is reused for each view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.top_menu, "field 'mTopMenu' and method 'onViewClicked'");
    target.mTopMenu = Utils.castView(view, R.id.top_menu, "field 'mTopMenu'", ImageView.class);
    topMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'mHostName'", TextView.class);
    target.mPin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'mPin'", TextView.class);
    target.mLlPin = Utils.findRequiredViewAsType(source, R.id.ll_pin, "field 'mLlPin'", LinearLayout.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPwd'", TextView.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    target.mLlSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'mLlSubject'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    // info_action is bound only for its click, so no field is set. The stored view is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.info_action, "method 'onViewClicked'");
    infoActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfInfoDialogFragment target = this.target;
    // A repeat call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMenu = null;
    target.mTitle = null;
    target.mClose = null;
    target.mSubject = null;
    target.mHostName = null;
    target.mPin = null;
    target.mLlPin = null;
    target.mPwd = null;
    target.mLlPwd = null;
    target.mLlSubject = null;
    target.mRootView = null;

    // Listeners come off the stored views, not the fragment's fields, which are already null at
    // this point.
    topMenuView.setOnClickListener(null);
    topMenuView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    infoActionView.setOnClickListener(null);
    infoActionView = null;
  }
}
