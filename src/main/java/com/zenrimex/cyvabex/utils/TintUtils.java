package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.cyvabex.R;

/**
 * Backgrounds and tints in the theme's colour: round (pill) buttons, filled or outlined, edit text
 * underlines, icon tints and the conference list's item backgrounds.
 */
public abstract class TintUtils {

    /**
     * A corner radius larger than any view, which GradientDrawable clamps to half the height.
     */
    private static final float PILL_RADIUS = 10000f;

    private static final int CONF_ITEM_COLOR = 0x1AFFFFFF;
    private static final int CONF_ITEM_PRESSED_COLOR = 0x33FFFFFF;

    public static void drawFillRoundView(View view) {
        drawFillRoundView(view, themeColor(view.getContext()));
    }

    public static void drawFillRoundView(View view, @ColorInt int color) {
        view.setBackground(roundFill(color, PILL_RADIUS));
    }

    public static void drawFillRoundView(View view, @ColorInt int color, @ColorInt int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundFill(pressedColor, PILL_RADIUS));
        background.addState(new int[0], roundFill(color, PILL_RADIUS));
        view.setBackground(background);
    }

    public static void drawStrokeRoundView(View view, @ColorInt int color, float widthDp) {
        drawStrokeRoundView(view, color, widthDp, 0);
    }

    /**
     * A transparent round button with a ring of widthDp; radiusDp 0 makes it a pill.
     */
    public static void drawStrokeRoundView(View view, @ColorInt int color, float widthDp, int radiusDp) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radiusDp > 0 ? radiusDp * density : PILL_RADIUS);
        background.setStroke(Math.round(widthDp * density), color);
        view.setBackground(background);
    }

    /**
     * The edit text's underline in the theme's colour.
     */
    public static void drawEditText(EditText editText) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(themeColor(editText.getContext())));
    }

    public static void tintImageIcon(ImageView imageView, @ColorInt int color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    /**
     * A rounded, lightly lit item on the conference's dark screens, lighter while pressed.
     */
    public static void drawConfListItemBackground(View view) {
        float radius = 8 * view.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundFill(CONF_ITEM_PRESSED_COLOR, radius));
        background.addState(new int[0], roundFill(CONF_ITEM_COLOR, radius));
        view.setBackground(background);
    }

    private static GradientDrawable roundFill(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @ColorInt
    private static int themeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.themeColor, value, true);
        return value.data;
    }
}
