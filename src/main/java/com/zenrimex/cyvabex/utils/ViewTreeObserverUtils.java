package com.zenrimex.cyvabex.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/** View tree observer helpers. */
public final class ViewTreeObserverUtils {

    private ViewTreeObserverUtils() {
    }

    /** Removes a global layout listener from the view's current tree observer. */
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
