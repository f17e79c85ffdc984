/*
 * Handles the outcome of the Glide load for one Discover banner footer. If the picture fails to
 * load, it removes that banner's footer from the fragment's adapter. If the picture loads, it logs
 * a banner-show event to Analytics and to SlsLogUtil with the banner's from/scene, and makes the
 * image open the banner's link when the banner has one.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import unnamed.Analytics;
import unnamed.BannerClickListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.SlsLogUtil;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DiscoverBannerImageListener implements RequestListener {
    public final JTDiscoverBannerModel bannerModel;
    public final TabDiscoverSupportFragment fragment;
    /**
     * Root view of this banner's footer. On failure this exact view is passed to removeFooterView.
     */
    public final View footer;
    public final ImageView imageView;

    public DiscoverBannerImageListener(TabDiscoverSupportFragment tabDiscoverSupportFragment, View view, JTDiscoverBannerModel jTDiscoverBannerModel, ImageView imageView) {
        this.fragment = tabDiscoverSupportFragment;
        this.footer = view;
        this.bannerModel = jTDiscoverBannerModel;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        int defaultType = TabDiscoverSupportFragment.DEFAULT_TYPE;
        // A banner whose picture never loads leaves no empty footer behind. Returning true marks
        // the failure as handled, so Glide skips the target's own failure handling.
        this.fragment.getAdapter().removeFooterView(this.footer);
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        JTDiscoverBannerModel jTDiscoverBannerModel = this.bannerModel;
        String trackFrom = jTDiscoverBannerModel.getTrackFrom();
        String trackScene = jTDiscoverBannerModel.getTrackScene();
        // The same from/scene map goes to both logs. Since this runs only after a successful load,
        // a banner that fails is never counted as shown.
        Map map = MapsKt.mapOf(new Pair("from", trackFrom), new Pair("scene", trackScene));
        Analytics.logEvent("discoverBannerShow", map);
        SlsLogUtil.sendLogWithDefaults(12, "discoverBannerShow", map);
        String clickLink = jTDiscoverBannerModel.getClickLink();
        if (clickLink != null) {
            // An empty link counts as no link: "" becomes null, no click listener is set, and the
            // image stays unclickable.
            if (clickLink.length() <= 0) {
                clickLink = null;
            }
            if (clickLink != null) {
                this.imageView.setOnClickListener(new BannerClickListener(jTDiscoverBannerModel, this.fragment, clickLink, 5));
            }
        }
        // Returning false lets Glide go on and put the loaded drawable into the ImageView.
        return false;
    }
}
