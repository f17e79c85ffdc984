// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, JitPack only): told each scale change.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
