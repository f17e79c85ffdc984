/*
 * Color math on packed ARGB ints: RGB to HSL, linear XYZ to sRGB, per-channel blending, alpha
 * compositing and the WCAG contrast ratio. It also binary-searches for the least foreground alpha
 * that still meets a target ratio. contrastRatio flattens a translucent foreground onto the opaque
 * background, then compares relative luminance from colorToLuminance, which reuses a per-thread
 * buffer. Invalid arguments are reported through DispatchingCallback helpers, and the method then
 * returns 0.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {

    /**
     * Per-thread scratch array for XYZ values, created lazily by colorToLuminance so each thread
     * reuses its own array.
     */
    public static final ThreadLocal<double[]> xyzCache = new ThreadLocal<>();

    /**
     * Takes channels in 0–255 and writes hue in degrees 0–360 to hsl[0], and saturation and
     * lightness in 0–1 to hsl[1] and hsl[2].
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        float h, s;

        float _r = (float) r / 255;
        float _g = (float) g / 255;
        float _b = (float) b / 255;

        float max = Math.max(_r, Math.max(_g, _b));
        float min = Math.min(_r, Math.min(_g, _b));
        float delta = max - min;
        float l = (max + min) / 2;

        // When all channels are equal, delta is 0, so hue and saturation are set to 0 to avoid
        // dividing by zero.
        if (max == min) {
            h = s = 0;
        } else {
            if (max == _r) {
                // The %6 can leave a negative hue, which is wrapped below. Example: r=255, g=0,
                // b=255 gives (0-1)/1 % 6 = -1, then -60 after scaling, then 300.
                h = ((_g - _b) / delta) % 6;
            } else if (max == _g) {
                h = (_b - _r) / delta + 2;
            } else {
                h = (_r - _g) / delta + 4;
            }

            // Example: pure red has max 1, min 0 and l 0.5, so s = 1/(1-|1-1|) = 1.
            s = delta / (1 - Math.abs(2 * l - 1));
        }

        h = (h * 60) % 360;
        if (h < 0) {
            h += 360;
        }

        hsl[0] = constrain(h, 0, 360);
        hsl[1] = constrain(s, 0, 1);
        hsl[2] = constrain(l, 0, 1);
    }

    /**
     * Expects Y on a 0–100 scale. It applies the linear matrix, then sRGB gamma encoding above
     * 0.0031308 and a linear 12.92 factor below it, then clamps each channel to 0–255.
     */
    public static int xyzToRgb(final double x, final double y, final double z) {
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
        double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100;

        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;

        return Color.rgb(
                constrain((int) Math.round(r * 255), 0, 255),
                constrain((int) Math.round(g * 255), 0, 255),
                constrain((int) Math.round(b * 255), 0, 255)
        );
    }

    /**
     * Blends each channel, alpha included; ratio 0 gives color1 and ratio 1 gives color2. The
     * casts truncate, so half way between red 255 and 0 gives 127.
     */
    public static int blendColors(int color1, float ratio, int color2) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Returns (lighter+0.05)/(darker+0.05), which ranges from 1 to 21; white on black gives
     * 1.05/0.05 = 21. The background must be fully opaque.
     */
    public static double contrastRatio(int foregroundColor, int backgroundColor) {
        if (Color.alpha(backgroundColor) != 255) {
            DispatchingCallback.throwIllegalArgumentWithPrefix(Integer.toHexString(backgroundColor), "background can not be translucent: #");
            return 0.0;
        }
        // Flattens a translucent foreground onto the background, so the luminance compared is that
        // of the color actually seen.
        if (Color.alpha(foregroundColor) < 255)
            foregroundColor = compositeColors(foregroundColor, backgroundColor);

        double luminance1 = colorToLuminance(foregroundColor) + 0.05;
        double luminance2 = colorToLuminance(backgroundColor) + 0.05;

        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * From {@code ARGB} color to a <i>relative luminance</i>.
     */
    public static double colorToLuminance(final int color) {
        // On first use in a thread, a new array is made and stored, and later calls reuse it.
        final double[] temp = xyzCache.get();
        double[] result = temp != null ? temp : new double[3];
        if (temp == null) {
            xyzCache.set(result);
        }

        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        if (result.length != 3) {
            DispatchingCallback.throwIllegalArgumentMessage("outXyz must have a length of 3.");
            return 0.0;
        }

        double sr = red / 255.0;
        // Undoes sRGB gamma: values below 0.04045 use the linear segment, and the rest use the 2.4
        // power curve.
        sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = green / 255.0;
        sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = blue / 255.0;
        sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

        result[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
        result[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
        result[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);

        // Only Y is returned, scaled back to 0–1 as relative luminance; X and Z are left in the
        // buffer.
        return result[1] / 100;
    }

    /**
     * Returns -1 if even full opacity misses the ratio. Otherwise it returns the upper bound of
     * the search, an alpha already known to pass.
     */
    public static int findMinimumAlpha(
            final int foregroundColor, final float minContrastRatio, final int backgroundColor) {
        if (Color.alpha(backgroundColor) != 255) {
            DispatchingCallback.throwIllegalArgumentWithPrefix(Integer.toHexString(backgroundColor), "background can not be translucent: #");
            return 0;
        }

        // First lets check that a fully opaque foreground has sufficient contrast
        int testForeground = setAlphaComponent(foregroundColor, 255);
        double testRatio = contrastRatio(testForeground, backgroundColor);
        if (testRatio < minContrastRatio) {
            // Fully opaque foreground does not have sufficient contrast, return error
            return -1;
        }

        // Binary search to find a value with the minimum value which provides sufficient contrast
        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // Capped at 11 passes, but the 255-wide range halves on each pass and narrows to 1 in
        // about 8.
        while (numIterations <= 10 &&
                (maxAlpha - minAlpha) > 1) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            testForeground = setAlphaComponent(foregroundColor, testAlpha);
            testRatio = contrastRatio(testForeground, backgroundColor);

            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // Conservatively return the max of the range of possible alphas,
        // which is known to pass.
        return maxAlpha;
    }

    /**
     * Source-over compositing in integer math; the result alpha is 255 - (255-bgA)(255-fgA)/255,
     * so any foreground over an opaque background gives 255.
     */
    public static int compositeColors(final int fg, final int bg) {
        final int bgAlpha = Color.alpha(bg);
        final int fgAlpha = Color.alpha(fg);
        final int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);

        final int r = compositeComponent(Color.red(fg), fgAlpha, Color.red(bg), bgAlpha, a);
        final int g = compositeComponent(Color.green(fg), fgAlpha, Color.green(bg), bgAlpha, a);
        final int b = compositeComponent(Color.blue(fg), fgAlpha, Color.blue(bg), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        if (a == 0) return 0;
        // Example: fgC=255, fgA=128, bgC=0, bgA=255, a=255 gives 255*255*128/(255*255) = 128. The
        // a==0 guard avoids dividing by zero when both colors are fully transparent.
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            DispatchingCallback.throwIllegalArgumentMessage("alpha must be between 0 and 255.");
            return 0;
        }
        // Keeps the low 24 RGB bits and replaces the top byte with alpha.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    private static float constrain(float amount, float low, float high) {
        return amount < low ? low : Math.min(amount, high);
    }

    private static int constrain(int amount, int low, int high) {
        return amount < low ? low : Math.min(amount, high);
    }

}
