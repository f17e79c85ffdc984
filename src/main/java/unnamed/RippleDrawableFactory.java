package unnamed;

import com.zenrimex.cyvabex.base.BaseActivity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import com.cyvabex.kids.android.R;

public abstract class RippleDrawableFactory {
    /**
     * Incoming and outgoing bubbles share the same corner radius and differ only in the themed
     * fill color.
     */
    public static GradientDrawable createIncomingBubble(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeUtils.getAttrColor(context, R.attr.imIncomingBubbleColor));
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return gradientDrawable;
    }

    public static GradientDrawable createOutgoingBubble(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeUtils.getAttrColor(context, R.attr.imOutgoingBubbleColor));
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return gradientDrawable;
    }

    /**
     * A ColorStateList uses the first state set that matches, so focused wins over selected, which
     * wins over disabled. The empty set is the fallback, and a negative attr means that state is
     * absent. Focused fill and pressed or focused stroke get alpha applied to them.
     */
    public static RippleDrawable createStateRipple(int radius, int strokeWidth, int fillColor, int disabledFillColor, int accentColor, int disabledStrokeColor, float alpha, int rippleColor) {
        ShapeDrawable2 shapeDrawable = new ShapeDrawable2();
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{ColorAlpha.applyAlpha(alpha, fillColor), accentColor, disabledFillColor, fillColor}));
        ShapeAppearanceBuilder shapeAppearance = new ShapeAppearanceBuilder(0);
        shapeAppearance.topLeftCorner = new RoundedPathShape();
        shapeAppearance.topRightCorner = new RoundedPathShape();
        shapeAppearance.bottomRightCorner = new RoundedPathShape();
        shapeAppearance.bottomLeftCorner = new RoundedPathShape();
        shapeAppearance.topLeftCornerSize = new FixedCornerSize(radius);
        shapeAppearance.topRightCornerSize = new FixedCornerSize(radius);
        shapeAppearance.bottomRightCornerSize = new FixedCornerSize(radius);
        shapeAppearance.bottomLeftCornerSize = new FixedCornerSize(radius);
        shapeAppearance.topEdge = new TypedSlot(0);
        shapeAppearance.rightEdge = new TypedSlot(0);
        shapeAppearance.bottomEdge = new TypedSlot(0);
        shapeAppearance.leftEdge = new TypedSlot(0);
        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        ColorStateList strokeColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{ColorAlpha.applyAlpha(alpha, accentColor), ColorAlpha.applyAlpha(alpha, accentColor), accentColor, disabledStrokeColor, accentColor});
        shapeDrawable.setStrokeWidth(strokeWidth);
        shapeDrawable.setStrokeColor(strokeColors);
        // With a null mask, the ripple is clipped to the content drawable, so it follows the
        // rounded corners.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), shapeDrawable, null);
    }

    /**
     * Replaces any fill color already set on shapeDrawable.
     */
    public static RippleDrawable applyDefaultRipple(Context context, ShapeDrawable2 shapeDrawable) {
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), context.getColor(R.color.background)}));
        return new RippleDrawable(ColorStateList.valueOf(context.getColor(R.color.single_choice_item_selected)), shapeDrawable, null);
    }

    /**
     * Parameters arrive as topLeft, topRight, bottomLeft, bottomRight, but are assigned in
     * clockwise order below. Keep callers to the parameter order.
     */
    public static RippleDrawable createCornerRipple(Context context, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ShapeDrawable2 shapeDrawable = new ShapeDrawable2();
        ShapeAppearanceBuilder shapeAppearance = new ShapeAppearanceBuilder(0);
        shapeAppearance.topLeftCorner = new RoundedPathShape();
        shapeAppearance.topRightCorner = new RoundedPathShape();
        shapeAppearance.bottomRightCorner = new RoundedPathShape();
        shapeAppearance.bottomLeftCorner = new RoundedPathShape();
        shapeAppearance.topLeftCornerSize = new FixedCornerSize(topLeft);
        shapeAppearance.topRightCornerSize = new FixedCornerSize(topRight);
        shapeAppearance.bottomRightCornerSize = new FixedCornerSize(bottomRight);
        shapeAppearance.bottomLeftCornerSize = new FixedCornerSize(bottomLeft);
        shapeAppearance.topEdge = new TypedSlot(0);
        shapeAppearance.rightEdge = new TypedSlot(0);
        shapeAppearance.bottomEdge = new TypedSlot(0);
        shapeAppearance.leftEdge = new TypedSlot(0);
        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        return applyDefaultRipple(context, shapeDrawable);
    }

    public static RippleDrawable createPillRipple(Context context) {
        ShapeDrawable2 shapeDrawable = new ShapeDrawable2();
        // -1 is opaque white (0xFFFFFFFF). The ripple below uses the same color.
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), -1}));
        ShapeAppearanceBuilder shapeAppearance = new ShapeAppearanceBuilder(0);
        shapeAppearance.topLeftCorner = new RoundedPathShape();
        shapeAppearance.topRightCorner = new RoundedPathShape();
        shapeAppearance.bottomRightCorner = new RoundedPathShape();
        shapeAppearance.bottomLeftCorner = new RoundedPathShape();
        // Every corner gets 10000, far larger than half of any normal view height.
        shapeAppearance.topLeftCornerSize = new FixedCornerSize(10000.0f);
        shapeAppearance.topRightCornerSize = new FixedCornerSize(10000.0f);
        shapeAppearance.bottomRightCornerSize = new FixedCornerSize(10000.0f);
        shapeAppearance.bottomLeftCornerSize = new FixedCornerSize(10000.0f);
        shapeAppearance.topEdge = new TypedSlot(0);
        shapeAppearance.rightEdge = new TypedSlot(0);
        shapeAppearance.bottomEdge = new TypedSlot(0);
        shapeAppearance.leftEdge = new TypedSlot(0);
        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        return new RippleDrawable(ColorStateList.valueOf(-1), shapeDrawable, null);
    }

    /**
     * i is the corner radius, i2 the enabled fill, and i3 the ripple color.
     */
    public static RippleDrawable createRoundedRipple(Context context, int i, int i2, int i3) {
        ShapeDrawable2 shapeDrawable = new ShapeDrawable2();
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), i2}));
        float radius = i;
        ShapeAppearanceBuilder shapeAppearance = new ShapeAppearanceBuilder(0);
        shapeAppearance.topLeftCorner = new RoundedPathShape();
        shapeAppearance.topRightCorner = new RoundedPathShape();
        shapeAppearance.bottomRightCorner = new RoundedPathShape();
        shapeAppearance.bottomLeftCorner = new RoundedPathShape();
        shapeAppearance.topLeftCornerSize = new FixedCornerSize(radius);
        shapeAppearance.topRightCornerSize = new FixedCornerSize(radius);
        shapeAppearance.bottomRightCornerSize = new FixedCornerSize(radius);
        shapeAppearance.bottomLeftCornerSize = new FixedCornerSize(radius);
        shapeAppearance.topEdge = new TypedSlot(0);
        shapeAppearance.rightEdge = new TypedSlot(0);
        shapeAppearance.bottomEdge = new TypedSlot(0);
        shapeAppearance.leftEdge = new TypedSlot(0);
        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        return new RippleDrawable(ColorStateList.valueOf(i3), shapeDrawable, null);
    }

    /**
     * A theme background resource takes priority. Otherwise a light theme gets a gradient and a
     * dark theme a flat background color.
     */
    public static Drawable createChatBubbleBackground(BaseActivity activity) {
        String themeKey = ThemeConfig.THEME_KEY;
        ThemeBean themeBean = NetUnit.INSTANCE.getTheme(activity);
        int backgroundRes = themeBean.backgroundRes;
        int themeColor = themeBean.themeColor;
        if (backgroundRes != 0) {
            return SdkUtils.loadDrawable(activity, backgroundRes);
        }
        if (activity.getResources().getBoolean(R.bool.isLight)) {
            // Gradient from the theme color to a darker shade of it.
            float[] hsv = new float[3];
            Color.colorToHSV(themeColor, hsv);
            // HSV value runs from 0 to 1. Example: 0.9 becomes 0.6. Values under 0.3 go negative.
            float darkerValue = hsv[2] - 0.3f;
            float[] darkerHsv = new float[3];
            Color.colorToHSV(themeColor, darkerHsv);
            darkerHsv[2] = darkerValue;
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColor, Color.HSVToColor(darkerHsv)});
        }
        return new ColorDrawable(activity.getColor(R.color.background));
    }
}
