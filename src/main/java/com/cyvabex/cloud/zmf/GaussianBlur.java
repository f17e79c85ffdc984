/*
 * Builds and drives a Gaussian blur effect for a GL layer. compile reads the device's
 * varying-vector limit and picks a radius and sigma, which layer parameters can override. It then
 * asks buildShader to generate GLSL, shrinking the radius until the program loads. buildShader
 * merges pairs of Gaussian taps into single bilinear samples. Before each pass, upload_param turns
 * the step sizes into an offset vector rotated by iterator·π/_iterate, and manual_ptr hands that
 * vector out as the uniform value.
 */
package com.cyvabex.cloud.zmf;

import android.opengl.GLES20;

import java.util.Locale;

/**
 * The Class GaussianBlur.
 */
class GaussianBlur extends EffectFx {

    /** The h offset. */
    float _hoffset;

    /** The v offset. */
    float _voffset;

    /** The offset. */
    float[] _offset = new float[2];

    /**
     * Instantiates a new gaussian blur.
     */
    public GaussianBlur() {
    }

    /**
     * Build shader.
     *
     * @param radius the radius
     * @param sigma the sigma
     * @param maxVarying the max varying
     * @return true, if successful
     */
    private boolean buildShader(int radius, float sigma, int maxVarying) {
        StringBuilder vs = new StringBuilder(1024);
        StringBuilder fs = new StringBuilder(1024);

        // weights[i] is the Gaussian at a distance of i pixels. The loop stops early once a weight
        // falls to 0.0001 or below, and it cuts radius back to the last useful tap.
        float weights[] = new float[radius + 1];
        float sum = 0;
        for (int i = 0; i <= radius; ++i) {
            double g = 1 / Math.sqrt(2 * Math.PI * sigma * sigma);
            float w = (float) (g * Math.exp(-i * i / (2 * sigma * sigma)));
            weights[i] = w;
            if (w <= 0.0001f) {
                radius = i - 1;
                break;
            }
            // Each off-centre weight counts twice because the kernel is mirrored, so after the
            // division the full symmetric kernel sums to 1.
            sum += (i == 0 ? w : 2 * w); // center + 2*side
        }
        for (int i = 0; i <= radius; ++i)
            weights[i] /= sum;        // normalize average

        // Taps 1..radius are grouped in adjacent pairs (2i+1, 2i+2); for example, radius 14 gives
        // 7 pairs. varyKernel leaves one varying vector free for blurCoordinates0, so with 8
        // varyings at most 7 pairs get precomputed coordinates.
        int four = (radius + 1) / 2;
        int varyKernel = Math.min(four, maxVarying - 1);

        // Each vec4 varying carries two coordinates: xy holds the positive offset and wz the
        // mirrored negative one.
        vs.append(String.format(
                "attribute vec4 aPosition;\n" +
                        "uniform mat4 _mvp;\n" +
                        "uniform mediump vec2 singleStepOffset;\n" +
                        "varying vec2 blurCoordinates0;\n" +
                        "varying vec4 blurCoordinates[%d];\n" +
                        "void main(){\n" +
                        "  gl_Position = _mvp*aPosition;\n" +
                        "  blurCoordinates0 = gl_Position.xy*0.5+0.5;\n",
                varyKernel
        ));
        // Locale.US keeps the decimal separator a dot, so the float literals written into the
        // shader are valid GLSL.
        fs.append(String.format(Locale.US,
                "precision mediump float;\n" +
                        "uniform sampler2D _tex;\n" +
                        "uniform vec2 singleStepOffset;\n" +
                        "varying vec2 blurCoordinates0;\n" +
                        "varying vec4 blurCoordinates[%d];\n" +
                        "void main(){\n"
                        + "  gl_FragColor = texture2D(_tex, blurCoordinates0) * %f;\n",
                varyKernel, weights[0]
        ));
        for (int i = 0; i < varyKernel; ++i) {
            float w0 = weights[2 * i + 1], w1 = weights[2 * i + 2];
            float wsum = w0 + w1;
            // offset of bilinear filter to sample both neighbour
            float roff = (2 * i + 1) * w0 + (2 * i + 2) * w1;
            roff /= wsum;

            vs.append(String.format(Locale.US,
                    "  blurCoordinates[%d].xy = blurCoordinates0 + singleStepOffset * %f;\n" +
                            "  blurCoordinates[%d].wz = blurCoordinates0 - singleStepOffset * %f;\n",
                    i, roff, i, roff
            ));
            fs.append(String.format(Locale.US,
                    "  gl_FragColor += texture2D(_tex, blurCoordinates[%d].xy) * %f;\n" +
                            "  gl_FragColor += texture2D(_tex, blurCoordinates[%d].wz) * %f;\n",
                    i, wsum, i, wsum
            ));
        }
        vs.append("}");

        // Pairs that did not fit in the varyings compute their coordinates in the fragment shader
        // instead.
        for (int i = varyKernel; i < four; ++i) {
            float w0 = weights[2 * i + 1], w1 = weights[2 * i + 2];
            float wsum = w0 + w1;
            float roff = (2 * i + 1) * w0 + (2 * i + 2) * w1;
            roff /= wsum;
            fs.append(String.format(Locale.US,
                    "  gl_FragColor += texture2D(_tex, blurCoordinates0 + singleStepOffset * %f) * %f;\n" +
                            "  gl_FragColor += texture2D(_tex, blurCoordinates0 - singleStepOffset * %f) * %f;\n",
                    roff, wsum, roff, wsum
            ));
        }
        fs.append("}");

        return load(vs.toString(), fs.toString());
    }

    @Override
    public boolean compile(GLView.Layer layer) {
        int maxVarying[] = {0};
        GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, maxVarying, 0);
        if (maxVarying[0] == 0) return false;

        // The default radius matches the varying limit. With 8 or fewer vectors, (max-1)*2 taps
        // form max-1 pairs, one per spare varying; above 8, 16 taps form 8 pairs.
        int radius;
        if (maxVarying[0] > 8)
            radius = 16;
        else
            radius = (maxVarying[0] - 1) * 2;

        float sigma = 19;
        EffectParam effectParam = layer.effect_param;
        for (int i = 0; i < effectParam.argc; ++i) {
            // A "radius" parameter is doubled, so it counts pairs rather than taps.
            if (effectParam.name[i].equals("radius"))
                radius = 2 * (int) effectParam.value[i];
            else if (effectParam.name[i].equals("sigma"))
                sigma = effectParam.value[i];
        }

        boolean succ = false;
        // When loading fails, the radius drops by 2, which removes one pair, and the build is
        // retried. Once the radius reaches 2 or less it stops trying and compile returns false.
        while (!succ && radius > 2) {
            succ = buildShader(radius, sigma, maxVarying[0]);
            if (!succ) {
                radius -= 2;
                ZmfVideo.logWarn("try gaussion radius2:" + radius);
            }
        }
        if (!succ)
            ZmfVideo.logError("can't load gaussion blur shader");

        // The default step is two texels, expressed in texture coordinates.
        _hoffset = 2.0f / layer.texWidth;
        _voffset = 2.0f / layer.texHeight;
        // Three passes run by default; upload_param can override this.
        _iterate = 3;

        return succ;
    }

    @Override
    public float[] manual_ptr(String name) {
        return _offset;
    }

    @Override
    public boolean upload_param(int iterator, GLView.Layer layer) {
        EffectParam effectParam = layer.effect_param;
        // Overrides are read only on the first pass, so every pass of a frame uses the same
        // values. Here hoffset and voffset are given in texels, not multiplied by two as in
        // compile.
        if (iterator == 0) {
            for (int i = 0; i < effectParam.argc; ++i) {
                if (effectParam.name[i].equals("hoffset"))
                    _hoffset = effectParam.value[i] / layer.texWidth;
                else if (effectParam.name[i].equals("voffset"))
                    _voffset = effectParam.value[i] / layer.texHeight;
                else if (effectParam.name[i].equals("iterate"))
                    _iterate = (int) effectParam.value[i];
            }
        }
        // Each pass turns the step direction by π/_iterate. With 3 passes the angles are 0°, 60°
        // and 120°, so pass 1 gives (0.5·h, 0.866·v).
        _offset[0] = (float) (_hoffset * Math.cos(iterator * Math.PI / _iterate));
        _offset[1] = (float) (_voffset * Math.sin(iterator * Math.PI / _iterate));
        return true;
    }

}
