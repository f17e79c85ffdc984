package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.view.View;

/**
 * Context helpers.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** Whether the context's configuration lays out right to left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
