/*
 * Wires ThemePreviewActivity's fields to views found under the given root and sends clicks on the
 * light, dark and auto buttons to the activity's handlers. The constructor binds everything at
 * once. unbind may run only once: it nulls the activity's fields and removes the three click
 * listeners, using the views kept for that.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class ThemePreviewActivity_ViewBinding implements Unbinder {
    private ThemePreviewActivity target;

    /**
     * Kept only so unbind can remove the listeners; the activity's own fields are nulled
     * separately.
     */
    private View lightButtonView;
    private View darkButtonView;
    private View autoButtonView;

    public ThemePreviewActivity_ViewBinding(final ThemePreviewActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.theme_preview_list, "field 'recyclerView'", RecyclerView.class);
        // Optional lookup: viewPager stays null when the layout has no view_pager, whereas the
        // required lookups throw an error that quotes the description string.
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        // Plain findViewById: these three fields become null without any error when their ids are
        // absent from the layout.
        target.viewItemImage = source.findViewById(R.id.item_image);
        target.viewFirstPreview = source.findViewById(R.id.first_preview);
        target.viewSecondPreview = source.findViewById(R.id.second_preview);
        View view;
        view = Utils.findRequiredView(source, R.id.light_button, "field 'lightButton' and method 'onLightButtonClicked'");
        target.lightButton = Utils.castView(view, R.id.light_button, "field 'lightButton'", VectorCompatTextView.class);
        lightButtonView = view;
        // Butterknife's debouncing listener drops rapid repeat clicks and calls the activity's
        // handler with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLightButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dark_button, "field 'darkButton' and method 'onDarkButtonClicked'");
        target.darkButton = Utils.castView(view, R.id.dark_button, "field 'darkButton'", VectorCompatTextView.class);
        darkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDarkButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_button, "field 'autoButton' and method 'onAutoButtonClicked'");
        target.autoButton = Utils.castView(view, R.id.auto_button, "field 'autoButton'", VectorCompatTextView.class);
        autoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoButtonClicked(v);
            }
        });
        target.darkModeControl = Utils.findRequiredViewAsType(source, R.id.dark_mode_control, "field 'darkModeControl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ThemePreviewActivity target = this.target;
        // A second unbind fails fast instead of touching an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.viewPager = null;
        target.viewItemImage = null;
        target.viewFirstPreview = null;
        target.viewSecondPreview = null;
        target.lightButton = null;
        target.darkButton = null;
        target.autoButton = null;
        target.darkModeControl = null;

        // Removing the listeners stops the retained views from calling the activity's handlers
        // after unbinding.
        lightButtonView.setOnClickListener(null);
        lightButtonView = null;
        darkButtonView.setOnClickListener(null);
        darkButtonView = null;
        autoButtonView.setOnClickListener(null);
        autoButtonView = null;
    }
}
