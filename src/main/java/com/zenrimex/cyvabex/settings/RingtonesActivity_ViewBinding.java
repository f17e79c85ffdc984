/*
 * Binds RingtonesActivity's appBarLayout and viewPager fields to the views with ids app_bar_layout
 * and view_pager under the given root view, and clears both fields again in unbind.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvabex.R;

public class RingtonesActivity_ViewBinding implements Unbinder {
    private RingtonesActivity target;

    public RingtonesActivity_ViewBinding(RingtonesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or of another type, naming the field
        // in its message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RingtonesActivity target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.viewPager = null;
    }
}
