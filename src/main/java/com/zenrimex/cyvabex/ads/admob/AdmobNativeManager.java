/*
 * Holds two shared untyped lists and checks whether a given view is a NativeAdView from the Google
 * Mobile Ads library.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdmobNativeManager extends AdmobManager {

    public static final List sNativeAdList = new ArrayList();
    public static final List sEmitterList = new ArrayList();

    public static boolean isNativeCustomView(View adView) {
        return adView instanceof NativeAdView;
    }
}
