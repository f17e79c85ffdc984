// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, not served; it needs
// Google Play services and map tiles, which cannot be had here). The map keeps its markers, camera and listeners and
// reports camera moves as the SDK does; nothing is drawn. The visible region follows the camera in
// Web Mercator, with 256 dp tiles, over the map view's size.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, the camera and listeners but draws nothing and takes no touches, so the marker
 * and map click listeners are stored and never called, unlike the SDK, which calls them on taps.
 */
public final class GoogleMap {
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private Runnable pendingAnimation;
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        onCameraMoveCanceledListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * This stub only stores the flag; the SDK also draws the location dot and throws
     * SecurityException when no location permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        move(update);
    }

    /** Moves on the next main-thread turn; a move that comes first cancels it. */
    public void animateCamera(CameraUpdate update) {
        // The SDK eases the camera over time with many onCameraMove calls; this stub makes the
        // whole move in one step on a later main-thread turn.
        cancelAnimation();
        pendingAnimation = () -> {
            pendingAnimation = null;
            move(update);
        };
        mainHandler.post(pendingAnimation);
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(visibleBounds()));
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            mainHandler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            if (onCameraMoveCanceledListener != null) {
                onCameraMoveCanceledListener.onCameraMoveCanceled();
            }
        }
    }

    private void move(CameraUpdate update) {
        CameraPosition next = update.move.apply(this);
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        cameraPosition = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    CameraPosition fit(LatLngBounds bounds, int paddingPx) {
        float density = metrics().density;
        double width = (viewWidthPx() - 2.0 * paddingPx) / density;
        double height = (viewHeightPx() - 2.0 * paddingPx) / density;
        double[] sw = project(bounds.southwest);
        double[] ne = project(bounds.northeast);
        double dx = ne[0] >= sw[0] ? ne[0] - sw[0] : ne[0] + 1.0 - sw[0];
        double dy = Math.abs(sw[1] - ne[1]);
        double zoomX = dx == 0 ? MAX_ZOOM : log2(width / (256.0 * dx));
        double zoomY = dy == 0 ? MAX_ZOOM : log2(height / (256.0 * dy));
        double centerX = sw[0] + dx / 2.0;
        double centerY = (sw[1] + ne[1]) / 2.0;
        return new CameraPosition(unproject(centerX, centerY), (float) Math.min(zoomX, zoomY));
    }

    private LatLngBounds visibleBounds() {
        float density = metrics().density;
        double world = 256.0 * Math.pow(2.0, cameraPosition.zoom);
        double halfW = viewWidthPx() / density / world / 2.0;
        double halfH = viewHeightPx() / density / world / 2.0;
        double[] c = project(cameraPosition.target);
        double top = Math.max(0.0, c[1] - halfH);
        double bottom = Math.min(1.0, c[1] + halfH);
        if (halfW >= 0.5) {
            // The whole width of the world is in view.
            return new LatLngBounds(unproject(0.0, bottom), new LatLng(unproject(0.0, top).latitude, 180.0 - 1e-9));
        }
        return new LatLngBounds(unproject(c[0] - halfW, bottom), unproject(c[0] + halfW, top));
    }

    /** Web Mercator, as fractions of the world: x east from 180W, y south from the top edge. */
    private static double[] project(LatLng p) {
        double x = (p.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{x, y};
    }

    private static LatLng unproject(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    /**
     * Before layout the view is 0 wide and this stub falls back to the screen size; the SDK's
     * newLatLngBounds with padding throws IllegalStateException before the map is laid out.
     */
    private int viewWidthPx() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int viewHeightPx() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }
}
