/*
 * Declares the operations of a video renderer: adding, replacing and removing render targets by
 * string id, starting and stopping, and per-id placement, freezing, mirroring, fill mode, effect
 * and match calls. Most calls return an int code, has and isActive answer yes-or-no queries, and
 * videoRenderRectPara returns a float array.
 */
package com.cyvabex.cloud.zmf;

import org.json.JSONObject;

public interface Render {
    int videoRenderAdd(String id,int format,int type);
    int videoRenderReplace(String id,String id_to_replace);
    boolean has(String id);
    int videoRenderStart();
    int videoRenderStop();
    boolean isActive();
    int videoRenderMove(String id, float l, float t, float w, float h);
    int videoRenderRemove(String id);
    int videoRenderRemoveAll();
    int videoRenderFreeze(String id,boolean freeze);
    int videoRenderMirror(String id, int mirror);
    /**
     * Rotation takes only a degree and no id, unlike mirror and fill mode, so it is not tied to
     * one target.
     */
    int videoRenderRotate(int degree);
    int videoRenderFillMode(String id,int mode);
    float[] videoRenderRectPara(String id);
    int videoRenderActualFillMode(String id);
    int videoRenderEffect(String id,int effect,JSONObject json,Object[] ret);
    int videoRenderMatch(String id,int degree,JSONObject json,Object[] ret);
    int videoRenderGetLocation(String id,float[] location);
    void requestRender();
}
