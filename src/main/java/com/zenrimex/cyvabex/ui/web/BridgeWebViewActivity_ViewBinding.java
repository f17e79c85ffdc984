/*
 * Looks up BridgeWebViewActivity's web view and toolbar by id in the given root view, with
 * findRequiredViewAsType casting each to its field type, and stores them in its fields. unbind
 * nulls both fields and the target, so calling it twice throws IllegalStateException.
 */
package com.zenrimex.cyvabex.ui.web;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;

public class BridgeWebViewActivity_ViewBinding implements Unbinder {
  private BridgeWebViewActivity target;

  public BridgeWebViewActivity_ViewBinding(BridgeWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SuperJsWebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BridgeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.toolbar = null;
  }
}
