// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): the
// container a native ad's views are laid out in (a plain FrameLayout here).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
