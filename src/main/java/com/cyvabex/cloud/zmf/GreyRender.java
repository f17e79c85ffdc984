/*
 * Renders a layer's texture in grey. The fragment shader reads only the red channel of _tex and
 * writes it to red, green and blue with alpha 1. The vertex shader just transforms the position by
 * _mvp and passes the texture coordinates through.
 */
package com.cyvabex.cloud.zmf;

/**
 * The Class GreyRender.
 */
class GreyRender extends EffectFx {

    /**
     * Instantiates a new grey render.
     */
    public GreyRender() {
        _texId = new int[]{-4};
    }

    @Override
    public boolean compile(GLView.Layer layer) {
        String vs = "attribute vec4 aPosition;\n" +
                "attribute vec2 aTextureCoord;\n" +
                "uniform mat4 _mvp;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = _mvp*aPosition;\n" +
                "  vTextureCoord = aTextureCoord;\n" +
                "}";
        String fs = "precision mediump float;\n"
                + "uniform sampler2D _tex;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main(){\n"
                + "   float y = texture2D( _tex, vTextureCoord).r;\n" +
                "    gl_FragColor = vec4(y,y,y,1.0);\n"
                + "}\n";
        // If the program fails to load, the error is logged and false is returned to the caller.
        boolean succ = load(vs, fs);
        if (!succ)
            ZmfVideo.logError("can't load Grey shader");
        return succ;
    }

}
