// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): a
// native ad request (ad unit, accepted types, AdChoices placement).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;

import java.util.List;

/**
 * Builds an immutable request from a Builder that takes the ad unit id and the accepted ad types,
 * with AdChoices placement defaulting to TOP_RIGHT unless set.
 */
public final class NativeAdRequest {
    private final String adUnitId;
    private final List<NativeAd.NativeAdType> nativeAdTypes;
    private final AdChoicesPlacement adChoicesPlacement;

    private NativeAdRequest(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdTypes = builder.nativeAdTypes;
        this.adChoicesPlacement = builder.adChoicesPlacement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<NativeAd.NativeAdType> getNativeAdTypes() {
        return nativeAdTypes;
    }

    public AdChoicesPlacement getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> nativeAdTypes;
        private AdChoicesPlacement adChoicesPlacement = AdChoicesPlacement.TOP_RIGHT;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
            this.adUnitId = adUnitId;
            this.nativeAdTypes = nativeAdTypes;
        }

        public Builder setAdChoicesPlacement(AdChoicesPlacement placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
