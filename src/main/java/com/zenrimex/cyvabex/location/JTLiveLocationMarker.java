/*
 * Groups several map markers so that they move as one. setPosition applies a single LatLng to each
 * of them, and getPosition reads it back from the first.
 */
package com.zenrimex.cyvabex.location;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

@Keep
public final class JTLiveLocationMarker {

    private final List<Marker> markers;

    public JTLiveLocationMarker(List<? extends Marker> markers) {
        this.markers = (List<Marker>) markers;
    }

    public final LatLng getPosition() {
        // The list must be non-empty, since get(0) throws IndexOutOfBoundsException when there are
        // no markers.
        LatLng position = markers.get(0).getPosition();
        return position;
    }

    public final void setPosition(LatLng position) {
        for (Marker marker : markers) {
            marker.setPosition(position);
        }
    }

    public static final int $stable = 8;
}
