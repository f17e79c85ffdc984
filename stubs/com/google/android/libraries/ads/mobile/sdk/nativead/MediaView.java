// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): the
// view a native ad's image or video goes in (a plain FrameLayout here; no ad ever fills it).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
