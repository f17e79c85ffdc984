// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here). The assets of a native ad; none is ever loaded here.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    /**
     * No code sets these fields, so every getter here returns null, where TradPlus's view returns
     * the assets of the loaded ad.
     */
    private View mediaView;
    private View iconView;
    private Drawable mainImage;
    private Drawable iconImage;
    private Drawable adChoiceImage;
    private String mainImageUrl;
    private String iconImageUrl;
    private String adChoiceUrl;
    private String title;
    private String subTitle;
    private String callToAction;

    public View getMediaView() {
        return mediaView;
    }

    public View getIconView() {
        return iconView;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public Drawable getIconImage() {
        return iconImage;
    }

    public Drawable getAdChoiceImage() {
        return adChoiceImage;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getAdChoiceUrl() {
        return adChoiceUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
