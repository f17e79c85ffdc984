/*
 * Blurs a texture by averaging nine samples: the vertex shader builds the centre coordinate plus
 * eight neighbours one step away in every direction, and the fragment shader adds each sample
 * scaled by 1/9, giving an unweighted mean. compile loads the shaders and sets a default step;
 * upload_param updates the step and the iteration count from the layer's effect parameters, and
 * manual_ptr returns _offset whatever name is asked.
 */
package com.cyvabex.cloud.zmf;

/**
 * simple blur, averages a 3x3 neighbourhood
 * support param iterate,
 * param(following param are internal, they are auto set)
 *  _offset = offset for sampling
 **/
class SimpleBlur extends EffectFx {
    SimpleBlur(){
    }

    @Override
    public boolean compile(GLView.Layer layer) {
        boolean r = load(
                "attribute vec4 aPosition;\n"+
                "uniform mat4 _mvp;\n"+
                "uniform vec2 singleStepOffset;\n" +
                "varying vec2 blurCoordinates[9];\n" +
                "void main(){\n"+
                "  gl_Position = _mvp*aPosition;\n"+
                "  blurCoordinates[0] = gl_Position.xy*0.5+0.5;\n"+
                "  blurCoordinates[1] = blurCoordinates[0]+vec2(-singleStepOffset.x,-singleStepOffset.y);\n" +
                "  blurCoordinates[2] = blurCoordinates[0]+vec2( 0.0,               -singleStepOffset.y);\n" +
                "  blurCoordinates[3] = blurCoordinates[0]+vec2( singleStepOffset.x,-singleStepOffset.y);\n" +
                "  blurCoordinates[4] = blurCoordinates[0]+vec2( singleStepOffset.x, 0.0);\n" +
                "  blurCoordinates[5] = blurCoordinates[0]+vec2( singleStepOffset.x, singleStepOffset.y);\n" +
                "  blurCoordinates[6] = blurCoordinates[0]+vec2( 0.0,                singleStepOffset.y);\n" +
                "  blurCoordinates[7] = blurCoordinates[0]+vec2(-singleStepOffset.x, singleStepOffset.y);\n" +
                "  blurCoordinates[8] = blurCoordinates[0]+vec2(-singleStepOffset.x, 0.0);\n" +
                "}\n",
                "precision mediump float;\n"+
                "uniform sampler2D _tex;\n"+
                "varying vec2 blurCoordinates[9];\n"+
                "void main(){\n"+
                "  vec4 sum = vec4(0.0);\n" +
                "  sum += texture2D(_tex, blurCoordinates[0])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[1])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[2])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[3])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[4])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[5])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[6])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[7])/9.0;\n" +
                "  sum += texture2D(_tex, blurCoordinates[8])/9.0;\n" +
                "  gl_FragColor = sum;\n"+
                "}\n"
        );
        if(!r) {
            ZmfVideo.logError("can't load simple blur shader");
        }
        // The default step is four texels, so a 640-wide texture gives 4/640 = 0.00625. It is set
        // even when loading fails.
        _offset[0]=4.0f/layer.texWidth;
        _offset[1]=4.0f/layer.texHeight;
        return r;
    }

    @Override
    public float[] manual_ptr(String name) {
        return _offset;
    }

    @Override
    public boolean upload_param(int pass, GLView.Layer layer) {
        EffectParam p = layer.effect_param;
        // Parameters are read only when pass is 0; calls for any other pass leave _offset and
        // _iterate as they were.
        if(pass==0) {
            for (int i = 0; i < p.argc; i++) {
                if (p.name[i].equals("hoffset")) {
                    // hoffset and voffset are in texels and become texture-coordinate steps by
                    // dividing by the texture size: 2 on a width of 320 gives 0.00625.
                    _offset[0] = p.value[i]/layer.texWidth;
                } else if (p.name[i].equals("voffset")) {
                    _offset[1] = p.value[i]/layer.texHeight;
                }else if(p.name[i].equals("iterate")) {
                    // The cast truncates toward zero, so 2.9 becomes 2.
                    _iterate = (int)p.value[i];
                }
            }
        }
        return true;
    }
    /**
     * Holds the x and y sampling step in texture coordinates.
     */
    float _offset[] = new float[2];
}
