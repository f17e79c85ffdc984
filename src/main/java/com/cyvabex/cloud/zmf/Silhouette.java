/*
 * Draws a texture with dark outlines: each fragment takes greyscale values of its eight
 * neighbours, forms horizontal and vertical Sobel gradients, and turns the pixel black where the
 * squared gradient exceeds a threshold, otherwise copying the texel. compile loads the shaders and
 * sets the default spacing and threshold in _off, upload_param overwrites them from the layer's
 * effect parameters, and manual_ptr hands back that same array whatever name is asked.
 */
package com.cyvabex.cloud.zmf;

/**
 * show pic as silhouette
 * param(following param are internal, they are auto set)
 *  hoffset - horizonal offset
 *  voffset - vertical offset
 **/
class Silhouette extends EffectFx {
    Silhouette(){
    }

    @Override
    public boolean compile(GLView.Layer layer) {
        // The vertex shader maps clip-space x and y from the range -1..1 to 0..1, which are then
        // used as texture coordinates.
        boolean r = load(
                "attribute vec4 aPosition;\n"+
                "uniform mat4 _mvp;\n"+
                "varying vec2 vTextureCoord;\n"+
                "void main() {\n"+
                "  gl_Position = _mvp*aPosition;\n"+
                "  vTextureCoord = gl_Position.xy*0.5+0.5;\n"+
                "}\n",
                "precision mediump float;\n"+
                "uniform sampler2D _tex;\n"+
                "varying vec2 vTextureCoord;\n"+
                "uniform vec3 off;\n" +
                "float grey(vec4 c) {\n" +
                " return dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +
                "void main(){\n"+
                "  float p00,p01,p02,p10,p12,p20,p21,p22,gx,gy,edgeSqr;\n" +
                "  p00 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, -off.y)));\n" +
                "  p01 = grey(texture2D( _tex, vTextureCoord + vec2( 0.0,   -off.y)));\n" +
                "  p02 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, -off.y)));\n" +
                "  p10 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, 0.0)));\n" +
                "  p12 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, 0.0)));\n" +
                "  p20 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, off.y)));\n" +
                "  p21 = grey(texture2D( _tex, vTextureCoord + vec2( 0.0,   off.y)));\n" +
                "  p22 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, off.y)));\n" +
                "  gx = (p00 + 2.0*p10 + p20) - (p02 + 2.0*p12 + p22);\n" +
                "  gy = (p00 + 2.0*p01 + p02) - (p20 + 2.0*p21 + p22);\n" +
                "  edgeSqr = gx*gx + gy*gy;\n" +
                "  if(edgeSqr > off.z)\n" +
                "      gl_FragColor.rgb = vec3(0.0,0.0,0.0);\n" +
                "  else\n" +
                "      gl_FragColor = texture2D( _tex, vTextureCoord);\n"+
                "}\n"
        );
        if(!r) {
            ZmfVideo.logError("can't load Silhouette shader");
        }
        // Defaults put samples two texels apart, so a 640-wide texture gives 2/640 = 0.003125.
        // They are set even when loading fails, and need texWidth and texHeight to be known before
        // compile runs.
        _off[0]=2.0f/layer.texWidth;
        _off[1]=2.0f/layer.texHeight;
        _off[2]=0.5f;
        return r;
    }
    @Override
    public float[] manual_ptr(String name) {
        return _off;
    }
    @Override
    public boolean upload_param(int pass, GLView.Layer layer) {
        EffectParam p = layer.effect_param;
        // The pass number is ignored and unknown names are skipped; a repeated name lets the later
        // entry win. hoffset and voffset are given in texels, so 3 on a 640-wide texture becomes
        // 0.0046875.
        for(int i=0;i<p.argc;i++) {
            if (p.name[i].equals("hoffset")) {
                _off[0] = p.value[i]/layer.texWidth;
            } else if (p.name[i].equals("voffset")){
                _off[1] = p.value[i]/layer.texHeight;
            }else if (p.name[i].equals("threshold")){
                // The threshold is stored as given, fraction included: 2.7 stays 2.7, and 0.5
                // stays 0.5.
                _off[2] = p.value[i];
            }
        }
        return true;
    }

    /**
     * Holds the x step, the y step and the squared-gradient threshold, in that order.
     */
    float _off[] = new float[3];
}
