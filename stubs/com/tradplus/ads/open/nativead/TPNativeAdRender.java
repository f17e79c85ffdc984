// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here). Keeps the views a render registers as clickable.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPNativeAdRender {
    private final List<View> clickViews = new ArrayList<>();

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView tpNativeAdView);

    public void setImageView(ImageView view, boolean canClick) {
        register(view, canClick);
    }

    public void setIconView(ImageView view, boolean canClick) {
        register(view, canClick);
    }

    public void setTitleView(TextView view, boolean canClick) {
        register(view, canClick);
    }

    public void setSubTitleView(TextView view, boolean canClick) {
        register(view, canClick);
    }

    public void setCallToActionView(TextView view, boolean canClick) {
        register(view, canClick);
    }

    public void setAdChoicesContainer(FrameLayout container, boolean canClick) {
        register(container, canClick);
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    private void register(View view, boolean canClick) {
        if (view != null && canClick) {
            clickViews.add(view);
        }
    }
}
