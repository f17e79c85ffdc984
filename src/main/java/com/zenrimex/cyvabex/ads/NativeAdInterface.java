package com.zenrimex.cyvabex.ads;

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
}
