/*
 * Static helpers that build theme colors and background drawables. Most drawables come from a
 * DrawableBuilder set up with a rectangle shape, a corner radius and fill or stroke colors per
 * view state, then built. The rest are plain GradientDrawables, ripple drawables or drawable
 * resources. getColorAlpha underlies all of the derived colors: it replaces the alpha byte of a
 * packed color. Several helpers choose that alpha by the R.bool.isLight resource.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.theme.DrawableBuilder;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.theme.ViewState;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public abstract class MtcThemeColor implements ViewState {

    public static int getGreyColorAlpha(Context context, float alpha) {
        int color = ContextCompat.getColor(context, R.color.pressed_grey_color);
        return getColorAlpha(color, alpha);
    }

    /**
     * The input color's own alpha is discarded, not multiplied. Example: 0xFF336699 with alpha
     * 0.26 gives a = (int) 66.3 = 66 (0x42), so the result is 0x42336699. An alpha from 0 to 1
     * maps to 0 to 255.
     */
    public static int getColorAlpha(int color, float alpha) {
        // The cast truncates, so 0.1 gives 25 rather than 26 and 0.7 gives 178.
        int a = (int) (255.0f * alpha);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;
        return Color.argb(a, r, g, b);
    }

    /**
     * With a null content layer nothing is drawn at rest. The opaque theme-color mask only limits
     * the ripple to the view's rectangle. The ripple color is grey at alpha 102 in light themes
     * and 25 in dark themes.
     */
    public static Drawable getListItemBackground(Context context) {
        float alpha = getGreyAlpha(context);
        int pressedColor = getGreyColorAlpha(context, alpha);
        ColorStateList colorStateList = ColorStateList.valueOf(pressedColor);
        int color = ExtendContextKt.getAttrColor(context, R.attr.themeColor);
        ColorDrawable mask = new ColorDrawable(color);
        return new RippleDrawable(colorStateList, null, mask);
    }

    public static Drawable getListItemBackgroundWithNormalColor(int normalColor, int pressedColor) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.shape(GradientDrawable.RECTANGLE).normal().color(normalColor).ripple(pressedColor);
        return drawableBuilder.build();
    }

    /**
     * Both circle-ripple getters return the same resource, whatever the view's shape.
     */
    public static Drawable getSquareViewCircleRippleBackground(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.bg_ripple_22dp);
    }

    public static Drawable getNonSquareViewCircleRippleBackground(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.bg_ripple_22dp);
    }

    public static Drawable getRoundStrokeBackground(Context context, int strokeColor) {
        // disabledColor 0 makes the stroke fully transparent in the disabled state.
        return getRoundStrokeBackground(context, strokeColor, 0);
    }

    public static Drawable getRoundStrokeBackground(Context context, int strokeColor, int disabledColor) {
        // A radius of 1000 exceeds half the height of typical views, so the ends are drawn fully
        // rounded.
        return getRoundStrokeBackground(context, strokeColor, disabledColor, 1000.0f);
    }

    public static Drawable getRoundStrokeBackground(Context context, int strokeColor, int disabledColor, float radius) {
        // Half of one dp in pixels, rounded up. If dp2px(1) returns 3, the 1.5 becomes 2, and any
        // positive result still gives a width of at least 1.
        int width = (int) Math.ceil(ExtendContextKt.dp2px(context, 1F) / 2.0);
        // Pressed and focused fills and the ripple all use the stroke color at alpha 66. The
        // normal and disabled fills stay transparent.
        int rippleColor = getColorAlpha(strokeColor, 0.26f);
        return new DrawableBuilder()
                .shape(GradientDrawable.RECTANGLE)
                .radius(radius)
                .pressed().color(rippleColor).stroke(strokeColor, width)
                .focused().color(rippleColor).stroke(strokeColor, width)
                .disabled().color(Color.TRANSPARENT).stroke(disabledColor, width)
                .normal().color(Color.TRANSPARENT).stroke(strokeColor, width)
                .ripple(rippleColor)
                .build();
    }


    public static Drawable getFillRoundBackground(Context context, int radius, int normalColor, int pressedColor) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        // The disabled fill is day_night_black at alpha 30, and pressedColor is used only as the
        // ripple color.
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(radius)
        .disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f))
        .normal().color(normalColor).ripple(pressedColor);
        return drawableBuilder.build();
    }

    public static Drawable getConfFillRoundBackground(Context context, int radius) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(radius);
        return getConfFillRoundBackground(context, drawableBuilder);
    }

    public static Drawable getConfFillRoundBackground(Context context, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        // hasDiffRadius(true) makes the builder use the four per-corner values instead of a single
        // radius.
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius).hasDiffRadius(true);
        return getConfFillRoundBackground(context, drawableBuilder);
    }

    /**
     * The caller's builder supplies the shape and radius. This overload adds the ripple, disabled
     * and normal colors to that same builder and builds it, so the builder should not be reused
     * with other colors afterwards.
     */
    public static Drawable getConfFillRoundBackground(Context context, DrawableBuilder drawableBuilder) {
        return drawableBuilder.ripple(ContextCompat.getColor(context, R.color.single_choice_item_selected))
                .disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f))
                .normal().color(ContextCompat.getColor(context, R.color.dialog_background_color)).build();
    }

    public static Drawable getFillRoundBackgroundWithoutRipple(Context context, int radius, int normalColor, int pressedColor) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        // Unlike getFillRoundBackground, pressedColor is also the pressed-state fill, not only the
        // ripple.
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(radius)
                .pressed().color(pressedColor)
                .disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f))
                .normal().color(normalColor).ripple(pressedColor);
        return drawableBuilder.build();
    }

    public static Drawable getStrokeRoundBackground(int radius, int width, int normalColor, int pressedColor, int strokeColor) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        // The selected state fills the whole shape with the stroke color, and every state draws
        // the same stroke width.
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(radius)
        .pressed().color(pressedColor).stroke(strokeColor, width)
        .selected().color(strokeColor).stroke(strokeColor, width)
        .normal().color(normalColor).stroke(strokeColor, width)
        .ripple(pressedColor);
        return drawableBuilder.build();
    }

    public static Drawable getStrokeRoundBackground(int radius, int width, int normalColor,
                                                    int disableColor, int normalStrokeColor,
                                                    int disableStrokeColor, float alpha) {
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        // Pressed and focused reuse the normal fill and stroke colors with their alpha replaced.
        // For example, alpha 0.5 turns an opaque color into alpha 127. Disabled has its own fill
        // and stroke, and selected fills with the normal stroke color.
        drawableBuilder.shape(GradientDrawable.RECTANGLE).radius(radius)
                .pressed().color(getPressedColor(normalColor, alpha)).stroke(getPressedColor(normalStrokeColor, alpha), width)
                .focused().color(getPressedColor(normalColor, alpha)).stroke(getPressedColor(normalStrokeColor, alpha), width)
                .disabled().color(disableColor).stroke(disableStrokeColor, width)
                .selected().color(normalStrokeColor).stroke(normalStrokeColor, width)
                .normal().color(normalColor).stroke(normalStrokeColor, width)
                .ripple(getPressedColor(normalColor, alpha));
        return drawableBuilder.build();
    }

    public static int getListItemPressedColor(Context context) {
        // These list-item colors use fixed alphas of 102 (pressed) and 25 (selected) whatever the
        // theme, unlike getGreyAlpha.
        return getGreyColorAlpha(context, 0.4f);
    }

    public static int getListItemSelectedColor(Context context) {
        return getGreyColorAlpha(context, 0.1f);
    }

    public static int getNotificationColor(Context context) {
        return ThemeManager.getInstance().getApplicationTheme(context).getColor();
    }

    public static int getPressedThemeColor(Context context) {
        int color = ContextCompat.getColor(context, android.R.color.white);
        // White becomes alpha 178 in light themes and 51 in dark themes.
        float alpha = context.getResources().getBoolean(R.bool.isLight) ? 0.7f : 0.2f;
        return getColorAlpha(color, alpha);
    }

    public static int getPressedColor(int color, float alpha) {
        return getColorAlpha(color, alpha);
    }

    public static Drawable getThemeCallBackgroundDrawable(Context context) {
        return ThemeManager.getInstance().getActivityTheme(context).getCallBackgroundDrawable(context);
    }

    public static float getGreyAlpha(Context context) {
        // Returns 0.4 in light themes and 0.1 in dark themes, the same values used directly by
        // getListItemPressedColor and getListItemSelectedColor.
        return context.getResources().getBoolean(R.bool.isLight) ? 0.4f : 0.1f;
    }

    public static Drawable getImageSelectIndexBackground(Context context) {
        int width =  ExtendContextKt.dp2px(context, 2F);
        // A pill-shaped badge with a white 2dp ring. It is filled with the theme color when
        // selected and with select_index_soild_color otherwise.
        return new DrawableBuilder()
                .shape(GradientDrawable.RECTANGLE).radius(1000.0f)
                .selected().stroke(Color.WHITE, width).color(ExtendContextKt.getAttrColor(context, com.cyvabex.R.attr.themeColor))
                .normal().stroke(Color.WHITE, width).color(ContextCompat.getColor(context, R.color.select_index_soild_color))
                .build();
    }

    public static Drawable getImIncomingBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Incoming and outgoing bubbles differ only in the theme attribute read for the fill, and
        // both round all four corners equally.
        drawable.setColor(ExtendContextKt.getAttrColor(context, R.attr.imIncomingBubbleColor));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return drawable;
    }

    public static Drawable getImOutgoingBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ExtendContextKt.getAttrColor(context, R.attr.imOutgoingBubbleColor));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return drawable;
    }


    public static Drawable getImIncomingReplyBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        float radius = context.getResources().getDimensionPixelSize(R.dimen.message_background_radius);
        // Corner radii go in x,y pairs clockwise from top-left, so the two trailing zeros make
        // only the bottom-left corner square.
        drawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, 0, 0 });
        return drawable;
    }

    public static Drawable getImOutgoingReplyBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        float radius = context.getResources().getDimensionPixelSize(R.dimen.message_background_radius);
        // The zeros sit in the bottom-right pair, so this mirrors the incoming reply bubble.
        drawable.setCornerRadii(new float[] { radius, radius, radius, radius, 0, 0, radius, radius });
        return drawable;
    }

    public static Drawable getImReactBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Same fill as the reply bubbles, but with all four corners rounded.
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        float radius = context.getResources().getDimensionPixelSize(R.dimen.message_background_radius);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
