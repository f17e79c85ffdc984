package unnamed;

import android.graphics.Color;

/** Scales a color's own alpha by a factor from 0 to 1. */
public final class ColorAlpha {
    private ColorAlpha() {
    }

    public static int applyAlpha(float alpha, int color) {
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }
}
