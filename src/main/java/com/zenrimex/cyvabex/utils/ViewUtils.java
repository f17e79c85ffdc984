/*
 * Static helpers for Android views: hit-testing a touch against a view's on-screen rectangle,
 * detaching a view from its parent, sizing dialog content from screen metrics, computing an avatar
 * crop edge, and applying backgrounds or tints. Both dialog-width methods apply one rule: a fixed
 * pad width when JTUtilsKt.isPad reports a pad, otherwise a display dimension minus the
 * dialog_width_margin dimen. No method keeps state between calls.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.content.res.AppCompatResources;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

/**
 * Being abstract, the class cannot be instantiated, and every member is static.
 */
public abstract class ViewUtils {

    /**
     * Compares the event's raw screen coordinates with the view's position on the screen. All four
     * edges are exclusive, so a touch exactly on an edge counts as outside.
     */
    public static boolean isPointInsideView(View view, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        // getLocationOnScreen fills x and then y in screen pixels, the same space as getRawX and
        // getRawY, so the comparison still holds for views inside scrolled or nested parents.
        view.getLocationOnScreen(location);
        return x > location[0] && x < location[0] + view.getWidth() && y > location[1] && y < location[1] + view.getHeight();
    }

    public static void setCircleBackground(View view) {
        // Despite its name this holds a drawable resource id, which is resolved against the view's
        // own context and theme.
        int color = R.drawable.bg_ripple_24dp;
        Drawable drawable = AppCompatResources.getDrawable(view.getContext(), color);
        view.setBackground(drawable);
    }

    /**
     * Returns the same view so the call can be chained, for example into addView on a new parent;
     * a view with no parent comes back untouched.
     */
    public static View removeFromParentIfNeed(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Expects the view to already carry layout params. Only the width changes, and the params are
     * set back so a relayout is requested. Example: a portrait phone 1080 px wide with a 64 px
     * margin gives 1016 px. When MtcUtils.isLandscape is true, heightPixels is used instead of
     * widthPixels.
     */
    public static void setJTDialogWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Context context = view.getContext();
        if (JTUtilsKt.isPad(context)) {
            params.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_pad_width);
        } else {
            if (MtcUtils.isLandscape(context)) {
                params.width = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            } else {
                params.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            }
        }
        view.setLayoutParams(params);
    }

    public static void setDialogWindowWidth(View view) {
        if (view == null) {
            return;
        }
        // findViewById also matches the view itself; when neither the view nor any descendant has
        // this id, the method returns without changing anything.
        View dialogView = view.findViewById(R.id.view_dialog_root_view);
        if (dialogView == null) {
            return;
        }
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        Context context = dialogView.getContext();
        if (JTUtilsKt.isPad(context)) {
            params.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_pad_width);
        } else {
            if (MtcUtils.isLandscape(context)) {
                params.width = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            } else {
                params.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            }
        }
        dialogView.setLayoutParams(params);
    }

    public static int getAvatarCropSize(Context context) {
        //宽高较小边减去 40dp
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the window manager's default display rather than from the context's
        // resources.
        ServiceUtilKt.getWindowManager(context).getDefaultDisplay().getMetrics(dm);
        // 40 dp rounded to pixels: density 2.75 gives 110 px, so a 1080 x 2340 display yields 1080
        // - 110 = 970.
        int edge = (int) (dm.density * 40.0F + 0.5F);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        return min - edge;
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener victim) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(victim);
    }

    /** Tints the text view's compound drawables (its icon) with color. */
    public static void setTintColor(android.widget.TextView view, int color) {
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(view, android.content.res.ColorStateList.valueOf(color));
    }

    /** A main action button: its background in the theme's colour. */
    public static void applyButtonStyle(android.widget.Button button) {
        button.setBackgroundTintList(android.content.res.ColorStateList.valueOf(ExtendContextKt.getAttrColor(button.getContext(), R.attr.themeColor)));
    }
}
