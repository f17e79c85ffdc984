package com.zenrimex.cyvabex.ads;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Placement and tracking source are set once here. Load times start at 0 and displayed starts
 * false.
 */
public abstract class NativeAdInterface {
    public String placementId;

    public long loadStartTimeInMillis;
    public long loadOkTimeInMillis;
    public boolean displayed;

    public String trackFrom;

    public NativeAdInterface(String placementId, String trackFrom) {
        this.placementId = placementId;
        this.trackFrom = trackFrom;
    }

    /** Loads the ad; emits once it is ready. */
    public abstract Observable<?> loadAd(Context context);

    /** Shows the ad as a banner for the caller trackFrom. */
    public abstract Observable<?> adToBannerView(Context context, String trackFrom);

    /** Shows the ad on the launch screen for the caller trackFrom. */
    public abstract Observable<?> adToSplashView(Context context, String trackFrom);

    /** Whether the ad is ready for the caller trackFrom. */
    public abstract Observable<Boolean> cached(String trackFrom);

    /** Drops the ad; false when nothing was loaded. */
    public abstract Observable<Boolean> destroy(String trackFrom);

    /** Drops the ad if the caller trackFrom showed it. */
    public abstract Observable<Boolean> release(String trackFrom);
}
