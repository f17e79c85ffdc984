package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the media engine's OpenGL ES 1.x video renderer (a renderer, not rebuilt here):
 * GLView keeps the layers, their order and frames; this view prepares and draws nothing and
 * applies no effects or matches.
 */
class GLES1View extends GLView {
	GLES1View(Context context) {
		super(context);
	}

	@Override
	public void onLayerPrepare(Layer layer, boolean fresh, boolean renew, boolean dirty) {
	}

	@Override
	public void onLayerDraw(Layer layer) {
	}

	@Override
	public int videoRenderEffect(String id, int effect, JSONObject json, Object[] ret) {
		return -1;
	}

	@Override
	public int videoRenderMatch(String id, int degree, JSONObject json, Object[] ret) {
		return -1;
	}

	/**
	 * The layer's rectangle in the view: left, top, width, height.
	 */
	@Override
	public int videoRenderGetLocation(String id, float[] location) {
		Layer layer = _layers.get(id);
		if (layer == null || location == null || location.length < 4) {
			return -1;
		}
		location[0] = layer.sx;
		location[1] = layer.sy;
		location[2] = layer.sw;
		location[3] = layer.sh;
		return 0;
	}
}
