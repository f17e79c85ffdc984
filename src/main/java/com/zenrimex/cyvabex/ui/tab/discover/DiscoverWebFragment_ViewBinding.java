/*
 * Binds DiscoverWebFragment's web view and refresh layout fields from the inflated view after the
 * base tab fragment's bindings run. Each lookup throws, naming its field, if web_view or
 * refresh_layout is missing or has the wrong type, so a bound fragment never holds null here.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.AppResourceIds;

public class DiscoverWebFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private DiscoverWebFragment fragment;

  public DiscoverWebFragment_ViewBinding(DiscoverWebFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mWebView = Utils.findRequiredViewAsType(source, AppResourceIds.id.web_view, "field 'mWebView'", SuperJsWebView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, AppResourceIds.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }
}
