/*
 * Binds BaseDialogActivity's container field to a required view and makes taps on a separate
 * dismiss view call the activity's dismiss method. unbind clears the field, removes that listener
 * and throws if called a second time.
 */
package com.zenrimex.cyvabex.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class BaseDialogActivity_ViewBinding implements Unbinder {
  private BaseDialogActivity target;

  private View dismissView;

  public BaseDialogActivity_ViewBinding(final BaseDialogActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, AppResourceIds.id.container, "field 'container'");
    // The dismiss view is not stored on the activity. It is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, AppResourceIds.id.dismiss_view, "method 'dismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    BaseDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
