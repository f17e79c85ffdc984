package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of footer_discover (normally generated): a Discover banner card; its screen finds the
 * banner image by id.
 */
public abstract class FooterDiscoverBinding extends ViewDataBinding {

    protected FooterDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
