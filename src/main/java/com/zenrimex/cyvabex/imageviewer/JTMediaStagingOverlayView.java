/*
 * Overlay for a pager of staged media, with a toolbar for back and Delete and a bottom bar holding
 * a page indicator. The constructor only inflates the layout, so the owner must call setupToolbar
 * and setupPager to make those bars visible and wire them up. Back and Delete taps go to
 * overlayListener; the indicator follows the ViewPager2 it is given.
 */
package com.zenrimex.cyvabex.imageviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import com.cyvabex.kids.android.R;

import java.util.Objects;

import unnamed.BindingLazyFactory;
import unnamed.DisplayMetricsHelper;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentPublishOverlayViewOnClickAdapter;
import unnamed.ThemeUtils;
import unnamed.ViewUtils4;
import kotlin.Lazy;
import kotlin.LazyKt;

@SuppressLint("ViewConstructor")
public final class JTMediaStagingOverlayView extends JTWindowInsetsConstraintLayout {
    public static final int DEFAULT_VALUE = 0;

    public final JTMomentPublishOverlayViewOnClickAdapter overlayListener;

    /**
     * The toolbar is found on the first getToolbar call, not during construction.
     */
    public final Lazy toolbarHolder = LazyKt.lazy(new BindingLazyFactory(this, 18));

    public CircleLoopViewPage2Indicator pagerIndicator;

    public View bottomBar;

    public JTMediaStagingOverlayView(Context context, JTMomentPublishOverlayViewOnClickAdapter overlayListener) {
        super(context, null, 0);

        this.overlayListener = overlayListener;

        View.inflate(context, R.layout.view_moment_publish_overlay, this);
    }

    private Toolbar getToolbar() {
        Object value = toolbarHolder.getValue();
        // getClass throws a NullPointerException here if the lazy yields null, before the cast
        // runs.
        value.getClass();
        return (Toolbar) value;
    }

    public final void setupToolbar() {
        Toolbar toolbar = getToolbar();
        toolbar.setNavigationOnClickListener(v -> overlayListener.onBackPressed());
        toolbar.setNavigationIcon(ProHelper.getInstance().callIconTintColor(getContext(), toolbar.getNavigationIcon(), -1));
        toolbar.setVisibility(View.VISIBLE);
        // Fits the toolbar to window insets.
        ViewUtils4.applyInsets(toolbar, false, false, false, false, 55);
        Menu menu = toolbar.getMenu();
        menu.getClass();
        // Adds Delete with item id 1 in group 0.
        MenuItem item = menu.add(0, 1, 0, getContext().getString(R.string.Delete));
        MenuItem iconItem = item.setIcon(ThemeUtils.resolveDrawable(getContext(), R.attr.JTDeleteIcon24));
        // Delete stays an icon and never moves to the overflow
        // menu.
        iconItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        iconItem.setOnMenuItemClickListener(menuItem -> {
            overlayListener.onDeleteClick();
            return true;
        });
        Context context = getContext();
        context.getClass();
        // The menu is tinted only outside night mode.
        if (!ThemeUtils.isNightMode(context)) {
            DisplayMetricsHelper.tintMenu(-1, menu);
        }
    }

    /**
     * Reads the pager's current item before binding, then sets the indicator to that item so it
     * starts on the page already shown.
     */
    public final void setupPager(ViewPager2 pager) {
        View view = (View)
                Objects.requireNonNull(findViewById(R.id.bottom_bar));
        view.setVisibility(View.VISIBLE);
        ViewUtils4.applyInsets(view, false, false, false, false, 61);
        bottomBar = view;
        CircleLoopViewPage2Indicator indicator =
                (CircleLoopViewPage2Indicator)
                        findViewById(R.id.pagerIndicator);
        int size = pager.getCurrentItem();
        indicator.setViewPager(pager);
        indicator.setCurrentItem(size);
        pagerIndicator = indicator;
    }
}
