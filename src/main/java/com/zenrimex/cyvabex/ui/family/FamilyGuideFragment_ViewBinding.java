/*
 * Binds FamilyGuideFragment's three view fields from the inflated view and sends clicks on the
 * create button to createNew; unbind clears those fields and the listener.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.AppResourceIds;

public class FamilyGuideFragment_ViewBinding implements Unbinder {
    private FamilyGuideFragment target;

    private View btnCreateView;

    public FamilyGuideFragment_ViewBinding(final FamilyGuideFragment target, View source) {
        this.target = target;

        // Lookup fails if the id is missing or has the wrong type; the quoted text names the field
        // in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, AppResourceIds.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, AppResourceIds.id.page_indicator, "field 'pageIndicator'", FixedCirclePageIndicator.class);
        View view;
        // The button is found once and used for both the field and the click listener.
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_create, "field 'btnCreate' and method 'createNew'");
        target.btnCreate = Utils.castView(view, AppResourceIds.id.btn_create, "field 'btnCreate'", Button.class);
        btnCreateView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createNew();
            }
        });
    }

    @Override
    public void unbind() {
        FamilyGuideFragment target = this.target;
        this.target = null;

        target.viewPager = null;
        target.pageIndicator = null;
        target.btnCreate = null;

        // Removing the listener drops the view's reference to the fragment through the anonymous
        // listener.
        btnCreateView.setOnClickListener(null);
        btnCreateView = null;
    }
}
