package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Tinting and loading of drawables. Each tint works on a mutated copy, so other users of the same
 * resource keep their colour; a null drawable stays null.
 */
public abstract class DrawableUtils {

    /**
     * Tints through the drawable's tint list (DrawableCompat), which a later state change keeps.
     */
    @Nullable
    public static Drawable tint(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Paints every opaque pixel in color through a colour filter, keeping the drawable's alpha.
     */
    @Nullable
    public static Drawable tintColor(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable mutated = drawable.mutate();
        mutated.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return mutated;
    }

    /**
     * 0, as a theme gives for a missing resource, loads nothing.
     */
    @Nullable
    /** The resource drawn into a width x height bitmap, on the context's resources. */
    public static android.graphics.drawable.BitmapDrawable getBitmapDrawable(Context context, @DrawableRes int resId, int width, int height) {
        Drawable drawable = getDrawable(context, resId);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }

    /**
     * A spinning indeterminate ring that cycles through colors.
     */
    public static Drawable createIndeterminate(Context context, @ColorInt int[] colors) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        drawable.setColorSchemeColors(colors);
        drawable.start();
        return drawable;
    }

    /** The theme's call background (callBackground), or null when the theme gives none. */
    @Nullable
    public static Drawable getBackground(Context context) {
        return unnamed.ThemeUtils.resolveDrawable(context, com.cyvabex.R.attr.callBackground);
    }
}
