package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import java.util.List;

/**
 * Turns a benefits page's gradient style (VipBenefitGroup.Gradient) into a background drawable.
 */
public final class LinearGradientHelper {

    private LinearGradientHelper() {
    }

    /**
     * The light colour list in light mode, else the dark one when a second list is given; the
     * gradient runs from the start to the end fractions of the drawn size (left to right when they
     * are missing), with the stop positions when there is one per colour. Null when no colour is
     * given.
     */
    public static Drawable vipPageStyleToDrawable(VipBenefitGroup.Gradient spec, boolean isLightMode) {
        List<List<String>> stops = spec.colorStops;
        if (stops == null || stops.isEmpty()) {
            return null;
        }
        List<String> list = !isLightMode && stops.size() > 1 ? stops.get(1) : stops.get(0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        final int[] colors = new int[list.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(list.get(i));
        }
        if (colors.length == 1) {
            return new ColorDrawable(colors[0]);
        }
        final float[] positions;
        if (spec.stopPositions != null && spec.stopPositions.size() == colors.length) {
            positions = new float[colors.length];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = spec.stopPositions.get(i);
            }
        } else {
            positions = null;
        }
        final float startX = fraction(spec.startFractions, 0, 0f);
        final float startY = fraction(spec.startFractions, 1, 0f);
        final float endX = fraction(spec.endFractions, 0, 1f);
        final float endY = fraction(spec.endFractions, 1, 0f);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(startX * width, startY * height, endX * width, endY * height,
                        colors, positions, Shader.TileMode.CLAMP);
            }
        });
        return drawable;
    }

    private static float fraction(List<Float> values, int index, float missing) {
        if (values == null || values.size() <= index || values.get(index) == null) {
            return missing;
        }
        return values.get(index);
    }
}
