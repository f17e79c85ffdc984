/*
 * Exposes static JNI entry points for the native renderer; renderAdd, renderRemove and
 * renderRotate only forward their arguments to the matching nl native methods and return the
 * native int unchanged.
 */
package com.cyvabex.cloud.zmf;

import android.view.Surface;

class RenderNative {
    public static int renderAdd(Surface s, String id) {
        return RenderNative.nlRenderAdd(s, id);
    }
    public static int renderRemove(String id) {
        return RenderNative.nlRenderRemove(id);
    }

    public static int renderRotate(String id, int degree) {
        return nlRenderRotate(id, degree);
    }

    /**
     * Initialisation and termination have no forwarding wrapper here.
     */
    public static native int nlInit(String path,int logLevel);
    public static native int nlTerm();

    public static native int nlRenderAdd(Surface s, String id);
    public static native int nlRenderRemove(String id);
    public static native int nlRenderRotate(String id, int degree);
}
