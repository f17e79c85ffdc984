// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, not served; it needs
// Google Play services and map tiles, which cannot be had here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
