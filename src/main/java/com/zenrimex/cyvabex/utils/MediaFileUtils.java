package com.zenrimex.cyvabex.utils;

import android.text.TextUtils;

import java.io.File;

/** Local media file helpers. */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /** True when the path names an existing file on this device (a file: address counts too). */
    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new File(path).isFile();
    }
}
