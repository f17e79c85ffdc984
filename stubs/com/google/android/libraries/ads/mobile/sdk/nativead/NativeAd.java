// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): a
// loaded native ad. The stand-in loader never fills a request, so no instance is ever handed out.
package com.google.android.libraries.ads.mobile.sdk.nativead;

public abstract class NativeAd {

    /** The kinds of native ad a request accepts. */
    public enum NativeAdType {
        NATIVE,
        CUSTOM_NATIVE
    }

    public abstract Object getResponseInfo();

    public abstract Object getMediaContent();
}
