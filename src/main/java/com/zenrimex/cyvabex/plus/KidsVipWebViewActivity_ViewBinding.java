/*
 * Injects KidsVipWebViewActivity's Toolbar and SuperJsWebView from R.id.toolbar and R.id.web_view,
 * each of which must exist with that type. unbind nulls both fields and the stored target, so
 * calling it twice throws IllegalStateException.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.juskids.R;

public class KidsVipWebViewActivity_ViewBinding implements Unbinder {

    private KidsVipWebViewActivity target;

    public KidsVipWebViewActivity_ViewBinding(KidsVipWebViewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SuperJsWebView.class);
    }

    @Override
    public void unbind() {
        KidsVipWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mWebView = null;
    }

}
