/*
 * View-holder binding for a screen with a toolbar, title and subtitle texts, two RecyclerViews,
 * three Space views and a btnGo text button, and it declares no binding variables. The constructor
 * only stores the view references the subclass passes in, so each field is fixed for the binding's
 * lifetime.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class FragmentNavChooseStyleBinding extends ViewDataBinding {
    /**
     * The three Space views are held only as references, and the binding sets nothing on them.
     */
    public final Space adapterSpace1;

    public final Space adapterSpace2;

    public final Space adapterSpace3;

    public final TextView btnGo;

    public final RecyclerView rvPreview;

    public final RecyclerView rvTabs;

    public final MaterialToolbar toolbar;

    public final TextView tvSubTitle;

    public final TextView tvTitle;

    public FragmentNavChooseStyleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Space adapterSpace1, Space adapterSpace2, Space adapterSpace3,
            TextView btnGo, RecyclerView rvPreview, RecyclerView rvTabs,
            MaterialToolbar toolbar, TextView tvSubTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterSpace1 = adapterSpace1;
        this.adapterSpace2 = adapterSpace2;
        this.adapterSpace3 = adapterSpace3;
        this.btnGo = btnGo;
        this.rvPreview = rvPreview;
        this.rvTabs = rvTabs;
        this.toolbar = toolbar;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}
