package com.cyvabex.ui;

import android.content.Context;

import com.cyvabex.cloud.lemon.ST_MTC_RECT;

/**
 * Video layout helpers of the call screens.
 */
public final class MtcVideo {

    private MtcVideo() {
    }

    /**
     * The small (picture-in-picture) video's box: a quarter of the screen's shorter side wide, in
     * the video's aspect (width and height swapped when rotate), at the top end corner of the
     * screen. A video without a size yet takes the screen's aspect.
     */
    public static ST_MTC_RECT calcSmallViewRect(Context context, int videoWidth, int videoHeight, int screenWidth, int screenHeight, boolean rotate) {
        int vw = rotate ? videoHeight : videoWidth;
        int vh = rotate ? videoWidth : videoHeight;
        if (vw <= 0 || vh <= 0) {
            vw = screenWidth;
            vh = screenHeight;
        }
        int width = Math.min(screenWidth, screenHeight) / 4;
        int height = vw > 0 ? (int) ((long) width * vh / vw) : width;
        ST_MTC_RECT rect = new ST_MTC_RECT();
        rect.setIX(screenWidth - width);
        rect.setIY(0);
        rect.setIWidth(width);
        rect.setIHeight(height);
        return rect;
    }
}
