/*
 * Converts a packed color value from one color space to another by way of XYZ. The first
 * constructor adapts both spaces when their model matches 12884901888L and, for intent 3, works
 * out a per-axis white point scale. convert reads the components, maps them into XYZ with the
 * adapted input space, applies the scale if one exists, and passes the result to the adapted
 * output space. That space packs it against the unadapted output space kept in destinationSpace.
 */
package unnamed;

import android.graphics.ColorSpace;

public class ColorTransformer {
    /**
     * Unadapted output space, passed to fromXyza as the target of the final packing.
     */
    public final ColorSpace destinationSpace;
    public final ColorSpace xyzSpace;
    public final ColorSpace outputSpace;
    /**
     * Null unless intent is 3 and exactly one of the two spaces matches the model; in that case it
     * holds the x, y and z multipliers.
     */
    public final float[] whitePointScale;

    public ColorTransformer(ColorSpace inputSpace, ColorSpace outputSpace, int intent) {
        // Both spaces are adapted when they use the model 12884901888L; intent 3 may add a white point scale
        this(outputSpace,
                ColorTransformer.toXyz(inputSpace),
                ColorTransformer.toXyz(outputSpace),
                whitePointScale(inputSpace, outputSpace, intent));
    }

    public ColorTransformer(ColorSpace destinationSpace, ColorSpace xyzSpace,
                            ColorSpace outputSpace, float[] whitePointScale) {
        this.destinationSpace = destinationSpace;
        this.xyzSpace = xyzSpace;
        this.outputSpace = outputSpace;
        this.whitePointScale = whitePointScale;
    }

    private static ColorSpace toXyz(ColorSpace colorSpace) {
        if (ColorSpaceUtils.isModel(colorSpace.model, 12884901888L)) {
            return ColorSpaceConverter.adapt(colorSpace);
        }
        return colorSpace;
    }

    private static float[] whitePointScale(ColorSpace input, ColorSpace output, int intent) {
        float[] scale = null;
        if (intent == 3) {
            boolean inputRgb = ColorSpaceUtils.isModel(input.model, 12884901888L);
            boolean outputRgb = ColorSpaceUtils.isModel(output.model, 12884901888L);
            if (inputRgb && outputRgb) {
                return null;
            }

            // Exactly one side is RGB: scale by the ratio of the white points
            if (inputRgb || outputRgb) {
                RgbColorSpace rgb = (RgbColorSpace) (inputRgb ? input : output);
                float[] w1 = ColorUtil.whitePointXyz;
                float[] w2 = ColorUtil.whitePointXyz;

                if (inputRgb) w1 = rgb.whitePoint.toXyz();
                if (outputRgb) w2 = rgb.whitePoint.toXyz();

                // The RGB side's white point is divided by ColorUtil.whitePointXyz when the input
                // is that side, and the inverse is used when the output is; for example w1[0] =
                // 0.9 and w2[0] = 1.0 scale x by 0.9.
                float iw = w1[0] / w2[0];
                float ih = w1[1] / w2[1];
                float iz = w1[2] / w2[2];
                scale = new float[]{ iw, ih, iz };
            }
        }
        return scale;
    }

    public long convert(long colorValue) {


        float ri = ColorComponents.red(colorValue);
        float gi = ColorComponents.green(colorValue);
        float bi = ColorComponents.blue(colorValue);
        float a = ColorComponents.alpha(colorValue);

        // Convert the input color to XYZ
        ColorSpace ictcp = xyzSpace;
        // The x and y values come back as float bits, x in the upper 32 bits and y in the lower
        // 32; z needs a separate toZ call with the same inputs.
        long xyz = ictcp.toXy(ri, gi, bi);
        float xr1 = Float.intBitsToFloat((int) (xyz >> 32));
        float yr1 = Float.intBitsToFloat((int) (xyz & 0xFFFFFFFFL));
        float zr1 = ictcp.toZ(ri, gi, bi);

        if (whitePointScale != null) {
            xr1 *= whitePointScale[0];
            yr1 *= whitePointScale[1];
            zr1 *= whitePointScale[2];
        }

        // Convert the resulting XYZ to the output connector
        ColorSpace xyz1 = outputSpace;
        // Alpha passes through unchanged alongside the scaled XYZ.
        long rgb = xyz1.fromXyza(xr1, yr1, zr1, a, destinationSpace);

        return rgb;
    }

}
