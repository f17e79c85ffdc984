/*
 * Builds themed backgrounds: plain rounded chat bubbles, and MaterialShapeDrawable shapes with
 * per-state fill and stroke wrapped in a RippleDrawable. Every ripple is created without a mask
 * layer, so Android masks the ripple by the wrapped shape itself. createCornerRipple funnels into
 * applyDefaultRipple, while the other ripple builders set their colors themselves.
 * createChatBubbleBackground picks between a theme resource, a gradient and a flat color.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.EdgeTreatment;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.theme.ThemeManager;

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
     * Incoming and outgoing bubbles differ only in the theme attribute their color comes from;
     * both read the same corner dimension.
     */
    public static GradientDrawable createIncomingBubble(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeUtils.resolveColor(context, R.attr.imIncomingBubbleColor));
        // getDimensionPixelSize rounds the dimension to whole pixels.
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return gradientDrawable;
    }

    public static GradientDrawable createOutgoingBubble(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeUtils.resolveColor(context, R.attr.imOutgoingBubbleColor));
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return gradientDrawable;
    }

    /**
     * radius applies to all four corners and strokeWidth to the outline. alpha is used only
     * through ColorAlpha.applyAlpha, for the focused fill and for the pressed and focused strokes.
     */
    public static RippleDrawable createStateRipple(int radius, int strokeWidth, int fillColor, int disabledFillColor, int accentColor, int disabledStrokeColor, float alpha, int rippleColor) {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        // ColorStateList takes the first matching state set, so a focused and selected view gets
        // the alpha-applied fill, not the accent. The empty set at the end is the default.
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{ColorAlpha.applyAlpha(alpha, fillColor), accentColor, disabledFillColor, fillColor}));
        // Each corner gets a rounded treatment of the same absolute radius and each edge a plain
        // treatment; the builders below repeat this setup.
        ShapeAppearanceModel.Builder shapeAppearance = ShapeAppearanceModel.builder();
        shapeAppearance.setTopLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setTopRightCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setBottomRightCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setBottomLeftCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setTopEdge(new EdgeTreatment());
        shapeAppearance.setRightEdge(new EdgeTreatment());
        shapeAppearance.setBottomEdge(new EdgeTreatment());
        shapeAppearance.setLeftEdge(new EdgeTreatment());
        shapeDrawable.setShapeAppearanceModel(shapeAppearance.build());
        // Pressed and focused strokes share the alpha-applied accent; selected and the default use
        // the accent, and disabled uses its own stroke color.
        ColorStateList strokeColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{ColorAlpha.applyAlpha(alpha, accentColor), ColorAlpha.applyAlpha(alpha, accentColor), accentColor, disabledStrokeColor, accentColor});
        shapeDrawable.setStrokeWidth(strokeWidth);
        shapeDrawable.setStrokeColor(strokeColors);
        // One ripple color for every state, drawn over the stateful shape.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), shapeDrawable, null);
    }

    /**
     * Overwrites the fill of the drawable passed in and wraps that same object, so the caller's
     * drawable changes too. The fill is disabled_color when disabled and background otherwise, and
     * the ripple color is single_choice_item_selected.
     */
    public static RippleDrawable applyDefaultRipple(Context context, MaterialShapeDrawable shapeDrawable) {
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), context.getColor(R.color.background)}));
        return new RippleDrawable(ColorStateList.valueOf(context.getColor(R.color.single_choice_item_selected)), shapeDrawable, null);
    }

    /**
     * Arguments arrive as topLeft, topRight, bottomLeft, bottomRight, but the setters below run
     * clockwise, so match each argument by name, not by position.
     */
    public static RippleDrawable createCornerRipple(Context context, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        ShapeAppearanceModel.Builder shapeAppearance = ShapeAppearanceModel.builder();
        shapeAppearance.setTopLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopLeftCornerSize(new AbsoluteCornerSize(topLeft));
        shapeAppearance.setTopRightCornerSize(new AbsoluteCornerSize(topRight));
        shapeAppearance.setBottomRightCornerSize(new AbsoluteCornerSize(bottomRight));
        shapeAppearance.setBottomLeftCornerSize(new AbsoluteCornerSize(bottomLeft));
        shapeAppearance.setTopEdge(new EdgeTreatment());
        shapeAppearance.setRightEdge(new EdgeTreatment());
        shapeAppearance.setBottomEdge(new EdgeTreatment());
        shapeAppearance.setLeftEdge(new EdgeTreatment());
        // Fill and ripple colors are left to applyDefaultRipple.
        shapeDrawable.setShapeAppearanceModel(shapeAppearance.build());
        return applyDefaultRipple(context, shapeDrawable);
    }

    public static RippleDrawable createPillRipple(Context context) {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        // The ripple below uses the same color.
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), Color.WHITE}));
        ShapeAppearanceModel.Builder shapeAppearance = ShapeAppearanceModel.builder();
        shapeAppearance.setTopLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomLeftCorner(new RoundedCornerTreatment());
        // Every corner gets 10000 px, whatever the view's size.
        shapeAppearance.setTopLeftCornerSize(new AbsoluteCornerSize(10000.0f));
        shapeAppearance.setTopRightCornerSize(new AbsoluteCornerSize(10000.0f));
        shapeAppearance.setBottomRightCornerSize(new AbsoluteCornerSize(10000.0f));
        shapeAppearance.setBottomLeftCornerSize(new AbsoluteCornerSize(10000.0f));
        shapeAppearance.setTopEdge(new EdgeTreatment());
        shapeAppearance.setRightEdge(new EdgeTreatment());
        shapeAppearance.setBottomEdge(new EdgeTreatment());
        shapeAppearance.setLeftEdge(new EdgeTreatment());
        shapeDrawable.setShapeAppearanceModel(shapeAppearance.build());
        return new RippleDrawable(ColorStateList.valueOf(Color.WHITE), shapeDrawable, null);
    }

    /**
     * cornerRadius is the corner radius, fillColor the enabled fill, and rippleColor the ripple color.
     */
    public static RippleDrawable createRoundedRipple(Context context, int cornerRadius, int fillColor, int rippleColor) {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        // Disabled views use disabled_color; enabled ones use the given fillColor.
        shapeDrawable.setFillColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{context.getColor(R.color.disabled_color), fillColor}));
        // The int radius is widened to float for AbsoluteCornerSize, so 12 becomes 12.0f.
        float radius = cornerRadius;
        ShapeAppearanceModel.Builder shapeAppearance = ShapeAppearanceModel.builder();
        shapeAppearance.setTopLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomRightCorner(new RoundedCornerTreatment());
        shapeAppearance.setBottomLeftCorner(new RoundedCornerTreatment());
        shapeAppearance.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setTopRightCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setBottomRightCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setBottomLeftCornerSize(new AbsoluteCornerSize(radius));
        shapeAppearance.setTopEdge(new EdgeTreatment());
        shapeAppearance.setRightEdge(new EdgeTreatment());
        shapeAppearance.setBottomEdge(new EdgeTreatment());
        shapeAppearance.setLeftEdge(new EdgeTreatment());
        shapeDrawable.setShapeAppearanceModel(shapeAppearance.build());
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), shapeDrawable, null);
    }

    /**
     * Order of choice: a non-zero theme background resource wins, then a gradient for light
     * themes, then the plain background color for the rest.
     */
    public static Drawable createChatBubbleBackground(Context activity) {
        String themeKey = ThemeManager.THEME_KEY_DEFAULT;
        ThemeBean themeBean = ThemeManager.getInstance().getActivityTheme(activity);
        // Both values come from the theme resolved for this context.
        int backgroundRes = themeBean.imBackgroundResource;
        int themeColor = themeBean.color;
        if (backgroundRes != 0) {
            return SdkUtils.loadDrawable(activity, backgroundRes);
        }
        if (activity.getResources().getBoolean(R.bool.isLight)) {
            // Gradient from the theme color to a darker shade of it.
            float[] hsv = new float[3];
            // This first array is read only for its value channel; the second gets a fresh
            // conversion and is then edited.
            Color.colorToHSV(themeColor, hsv);
            // Lowering the HSV value by 0.3 darkens the bottom color, so a value of 0.8 becomes
            // 0.5 while hue and saturation stay the same.
            float darkerValue = hsv[2] - 0.3f;
            float[] darkerHsv = new float[3];
            Color.colorToHSV(themeColor, darkerHsv);
            darkerHsv[2] = darkerValue;
            // TOP_BOTTOM places the theme color at the top and the darker shade at the bottom.
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColor, Color.HSVToColor(darkerHsv)});
        }
        // Non-light themes fall back to the background color resource.
        return new ColorDrawable(activity.getColor(R.color.background));
    }
}
