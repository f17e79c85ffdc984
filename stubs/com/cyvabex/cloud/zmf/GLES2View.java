package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the media engine's OpenGL ES 2.0 video renderer (a renderer, not rebuilt here):
 * GLView keeps the layers, their order and frames; this view prepares and draws nothing and
 * applies no effects or matches.
 */
class GLES2View extends GLView {
	GLES2View(Context context) {
		super(context);
	}

	/** No GL thread runs here (no renderer is set: nothing is drawn), so GL work queued for it is dropped. */
	@Override
	public void queueEvent(Runnable r) {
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
