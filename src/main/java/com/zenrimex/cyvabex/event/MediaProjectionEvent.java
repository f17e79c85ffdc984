/*
 * Immutable result of a media projection request: whether it was granted and the MediaProjection
 * handle. Both are set once in the constructor.
 */
package com.zenrimex.cyvabex.event;

import android.media.projection.MediaProjection;

public class MediaProjectionEvent {
    public final boolean granted;
    public final MediaProjection mediaProjection;

    public MediaProjectionEvent(boolean granted, MediaProjection mediaProjection) {
        this.granted = granted;
        this.mediaProjection = mediaProjection;
    }

    public boolean isGranted() {
        return granted;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }
}
