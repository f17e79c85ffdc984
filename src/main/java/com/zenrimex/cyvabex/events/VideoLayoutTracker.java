/*
 * Records which video layout the user picked by mapping its int code to a name and sending it as
 * the type of videoLayoutSelected.
 */
package com.zenrimex.cyvabex.events;

/**
 * 视频被选择
 * @param : largeSmall：大小
 * topBottom：上下
 * leftRight：左右
 */

public abstract class VideoLayoutTracker {

    public static void videoLayoutSelected(int type) {
        Tracker.track("videoLayoutSelected",
                "type", transVideoLayoutType(type));
    }

    public static String transVideoLayoutType(int type) {
        // Codes 0, 1 and 2 map to names; any other value, such as -1 or 3, becomes unknown.
        if (0 == type) {
            return "largeSmall";
        } else if (1 == type) {
            return "topBottom";
        } else if (2 == type) {
            return "leftRight";
        }
        return "unknown";
    }
}
