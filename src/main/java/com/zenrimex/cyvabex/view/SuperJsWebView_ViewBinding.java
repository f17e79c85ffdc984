/*
 * Binds SuperJsWebView's loading view, load-failure text and reload button from a view tree, and
 * clears them again in unbind. The lookups are ButterKnife's optional ones, so any of these fields
 * may stay null.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class SuperJsWebView_ViewBinding implements Unbinder {
  private SuperJsWebView target;

  public SuperJsWebView_ViewBinding(SuperJsWebView target, View source) {
    this.target = target;

    target.loadingView = Utils.findOptionalViewAsType(source, AppResourceIds.id.loading_view, "field 'loadingView'", SuperLoadingView.class);
    target.tvLoadFail = Utils.findOptionalViewAsType(source, AppResourceIds.id.tv_load_fail, "field 'tvLoadFail'", TextView.class);
    target.btnReload = Utils.findOptionalViewAsType(source, AppResourceIds.id.btn_reload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    SuperJsWebView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.tvLoadFail = null;
    target.btnReload = null;
  }
}
