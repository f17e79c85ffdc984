/*
 * Presents a set of video layers, each keyed by a render id, on one GL surface, and stacks them by
 * z-order. Frames arrive through Layer.onFrame on the caller's thread and are copied into a
 * per-layer buffer. A dirty flag then asks for a redraw. On the GL thread, onRender first commits
 * each pending frame's size, angle and texture capacity through onLayerPrepare. It then builds a
 * per-layer matrix, a quad and texture coordinates in one shared VBO and calls onLayerDraw, which
 * subclasses supply. The draw-order list is guarded by its own monitor, and videoRenderStart must
 * run before any redraw request has an effect.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import unnamed.CollectionUtil;

abstract class GLView extends GLSurfaceView implements Render {
    // Map<renderId, Layer>
    protected Map<String, Layer> _layers = new HashMap<>();
    // ArrayList<Layer>, kept sorted by zOrder in ascending order
    private ArrayList<Layer> _orders = new ArrayList<>();

    /**
     * Set by videoRenderStart and cleared by videoRenderStop; while false, requestRender and
     * onRender do nothing.
     */
    protected boolean _drawing = false;
    /**
     * A value of 0 or more is a fixed rotation for every layer; -2 follows ZmfVideo.sScreenOrient,
     * and other negative values follow ZmfVideo.deviceOrientation() for local sources.
     */
    private int _orient = -2/*device screen*/;
    protected boolean _surfaceCreated = false;

    /**
     * Zero means no buffer exists; releaseGL and invalidateGL reset it, and onRender then creates
     * a new one.
     */
    private int[] _vbo = new int[1];
    // 16 floats (8 vertex and 8 texture coordinates), 4 bytes each
    private final int VBUF_SIZE = 16 * 4;
    /**
     * Reused for every layer: the first 8 floats are quad vertices, the next 8 are texture
     * coordinates, and the whole block is uploaded with glBufferSubData.
     */
    private FloatBuffer _vbuf = ByteBuffer.allocateDirect(VBUF_SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Recomputed per layer in onRender, so it holds that layer's matrix while onLayerDraw runs.
     */
    protected float _transform[] = new float[] {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    /**
     * Per-render-id state: the buf* fields describe the latest frame written by onFrame, and
     * width, height and angle are the values onRender last committed.
     */
    public class Layer implements ZmfVideo.RenderCallback {
        GLView view = null;
        String renderId = null;
        int bufWidth = 0;
        int bufHeight = 0;
        int bufAngle = 0;
        /**
         * All three zero means no start has been reported yet, so onRender calls onRenderDidStart
         * instead of onRenderDidResize.
         */
        int width = 0;
        int height = 0;
        int angle = 0;
        /**
         * Power-of-two texture capacity; zero after a GL release, which makes the next prepare
         * renew the texture.
         */
        int texWidth = 0;
        int texHeight = 0;
        int zOrder;

        /**
         * Quad centre and half-extents in normalized device coordinates; the defaults cover the
         * whole view.
         */
        float offsetX = 0;
        float offsetY = 0;
        float radiusX = 1;
        float radiusY = 1;

        /**
         * Set to one second past the current elapsed time whenever the frame angle or mirror
         * changes.
         */
        long rotateMs = 0L;

        /**
         * Id returned by ZmfVideo.renderAddCallback, and needed to unregister the callback.
         */
        int handle = -1;
        ByteBuffer yuvBuf = null;
        ByteBuffer texBuf = null;
        int[]	texId;
        /**
         * Raised by onFrame after a copy and cleared by onRender once the frame is prepared; new
         * frames are dropped while it is set.
         */
        boolean dirty = false;
        boolean freeze = false;

        /**
         * cfgMirror is the requested mode, bufMirror the frame mirror last seen (-1 forces a
         * recompute), and flipMirror the bits that flip texture coordinates.
         */
        int cfgMirror;
        int bufMirror;
        int flipMirror;

        int sourceType = -1;

        /**
         * Quad scale factors from fit mode, reported by videoRenderRectPara; both are 1 in crop
         * mode.
         */
        float sxRatio;
        float syRatio;
        /**
         * fullMode -1 means choose automatically; actualFullMode is the mode resolved on the
         * latest draw.
         */
        int fullMode;
        int actualFullMode;
        float sx, sy, sw, sh;

        int effectType = 0;
        EffectParam effect_param = null;
        MatchParam match_param = null;

        /**
         * Pairs of scale and scaled bias: u * texTrans[0] - texTrans[1] maps the cropped texture
         * range back to 0..1.
         */
        float[] texTrans = new float[4];

        int timeStampMs;

		@Override
		public boolean onFrame(String renderId, int sourceType, int angle,
				int mirror, int width, int height, ByteBuffer yuvData,
				int timeStampMs) {
			// A frame for another render id is not taken and reports false.
			if (this.renderId.equals(renderId) == false) {
				return false;
			}
			
			// An empty or sizeless frame asks the library to remove this render instead of
			// drawing.
			if (yuvData == null || width <= 0 || height <= 0) {
				ZmfVideo.onRenderRequestRemove(view, sourceType, renderId);
				return true;
			}
			
			// Only one frame is held pending upload; later frames are dropped until onRender
			// consumes it.
			if (dirty == true) {
				return true;
			}
			
			if (freeze == true) {
		        if (this.width > 0 && this.height > 0) {
					return true;                	
		        }
			}

			this.timeStampMs = timeStampMs;

			// angle
			if (bufAngle != angle) {
				bufAngle = angle;
				rotateMs = SystemClock.elapsedRealtime() + 1000;
			}

			if (bufMirror != mirror) {
				bufMirror = mirror;
				// Example: the default cfgMirror 0x7 gives low bits 0x3, so a local source follows
				// the frame's mirror flag and any other source gets 0.
				int vFlip = cfgMirror & 0x3;
				if (vFlip == 0x3) {
					vFlip = sourceType == VIDEO_SOURCE_LOCAL ? mirror : 0;
				}
				flipMirror = vFlip;

				// this.sourceType still holds the previous frame's source here, since it is
				// updated further down.
				if (this.sourceType == sourceType) {
					rotateMs = SystemClock.elapsedRealtime() + 1000;
				}
			}

			// size
			if (bufWidth != width || bufHeight != height) {
				// One and a half bytes per pixel, e.g. 640x480 needs 460800 bytes; the buffer only
				// grows.
				int bufSize = (width * height) * 3 / 2;
				if (this.yuvBuf == null || this.yuvBuf.capacity() < bufSize) {
					try {
						this.yuvBuf = ByteBuffer.allocateDirect(bufSize).order(ByteOrder.nativeOrder());
					} catch (Throwable t) {
						ZmfVideo.logError("Failed to allocateDirect()");
						return true;
					}
				}
				
				// Only the first frame reports its size, swapped for 90 or 270 degrees: 640x480 at
				// 90 is reported as 480x640.
				if (this.bufWidth == 0 && this.bufHeight == 0) {
					boolean reverse = angle == 90 || angle == 270;
					ZmfVideo.onRenderDidReceive(view, sourceType, renderId,
							                    reverse ? height : width, reverse ? width : height, angle);
				}
				this.bufWidth = width;
				this.bufHeight = height;
			}

			if (this.sourceType != sourceType) {
				this.sourceType = sourceType;
			}
			this.bufAngle = angle;
			
			// dup data
			yuvBuf.position(0);
			// Setting the limit makes put copy exactly one frame; this changes the caller's buffer
			// position and limit.
			yuvData.limit(width * height * 3 / 2);
			yuvBuf.put((ByteBuffer) yuvData.position(0));
			
			// trigger
			dirty = true;
			view.requestRender();
			
			return true;
		}
    }

	/**
	 * Smallest power of two not below size, e.g. 480 gives 512 and 640 gives 1024; zero or
	 * negative gives 1.
	 */
	private static int minPowerOf2(int size) {
	    int cap = 1;
	    while (cap < size) {
	        cap = cap << 1;
	    }
	    return cap;
	}
	
	/**
	 * Scans from the end and inserts after the last layer with a lower zOrder; an equal zOrder
	 * replaces that entry in the draw list. Example: for orders 0, 2, 5, inserting 3 lands between
	 * 2 and 5. Callers hold the _orders lock.
	 */
	private void orderLayer(Layer layer) {
        int index = _orders.size() - 1;
        while (index >= 0) {
        	int order = _orders.get(index).zOrder;
        	if (order > layer.zOrder) {
        		index--;
        	}
        	else if (order == layer.zOrder) {
        		_orders.set(index, layer);
        		break;
			}
			else if (order < layer.zOrder) {
        		_orders.add(index + 1, layer);
        		break;
			}
        }
	    if (index < 0) {
	        this._orders.add(0, layer);
	    }
	}

    public GLView(Context context) {
		super(context);
    }

	/**
	 * For each remaining layer, unregisters its callback and unreferences its effects, then logs
	 * it as never stopped.
	 */
	@Override
	public void finalize() throws Throwable {
		_orders.clear();
		
		for (Layer layer : this._layers.values()) {
			ZmfVideo.renderRemoveCallback(layer.handle);

			if (layer.effect_param != null && layer.effect_param.effect != null) {
				EffectFx[] fx_effect = layer.effect_param.effect;
				for (EffectFx effectFx : fx_effect) {
					if (effectFx != null) {
						effectFx.unref();
					}
				}
			}

			ZmfVideo.logError(String.format(Locale.US, "renderStop() missing. remove[%d]:%s", layer.handle, layer.renderId));
		}
		this._layers.clear();
		super.finalize();
	}
	
	// Render interface implementation

	@Override
	public boolean has(String renderId) {
		return _layers.get(renderId) != null;
	}

	@Override
	public boolean isActive() {
		// The view counts as active while drawing or while any layer exists.
		return this._drawing == true || this._layers.size() > 0;
	}

	/**
	 * A new id creates and registers a layer. An existing one has its committed size cleared so
	 * the next frame reports a start again, and it is reinserted only if its zOrder changed.
	 * Always returns 0.
	 */
	@Override
	public int videoRenderAdd(String renderId, int zOrder, int mode) {
		Layer layer = _layers.get(renderId);
		if (layer == null) {
			layer = new Layer();
			layer.view = this;
			layer.renderId = renderId;
			layer.zOrder = zOrder;
			layer.fullMode = mode;
			layer.bufWidth = 0;
			layer.bufHeight = 0;
			layer.width = 0;
			layer.height = 0;
			layer.sxRatio = 1;
			layer.syRatio = 1;
			// Low bits 0x3 select mirroring by source type; bufMirror -1 makes the first frame
			// compute flipMirror.
			layer.cfgMirror = 0x7;
			layer.bufMirror = -1;
			_layers.put(renderId, layer);
			// The layer is in the map before its callback is registered, so an early frame finds
			// it.
			layer.handle = ZmfVideo.renderAddCallback(layer);
            synchronized (_orders)
            {
				orderLayer(layer);
            }
		}

		else {
            synchronized (_orders)
            {
				layer.fullMode = mode;
				layer.bufWidth = 0;
				layer.bufHeight = 0;
				layer.width = 0;
				layer.height = 0;
				layer.angle = 0;
                if (layer.zOrder != zOrder) {
                    layer.zOrder = zOrder;
                    _orders.remove(layer);
                    orderLayer(layer);
                }
            }
		}
		ZmfVideo.logInfo(String.format(Locale.US, "add[%d]:%s", layer.handle, layer.renderId));
		return 0;
	}

	@Override
	public float[] videoRenderRectPara(String renderId) {
		Layer layer = _layers.get(renderId);
		if (layer == null) {
			return null;
		}
		// Returns the crop origin in texture pixels and the fit ratios, all taken from the latest
		// draw.
		return new float[] {layer.sx * layer.texWidth, layer.sy * layer.texHeight, layer.sxRatio, layer.syRatio};
	}

	@Override
	public int videoRenderRemove(String renderId) {
		Layer layer = _layers.get(renderId);
		if (layer == null) {
			return -1;
		}
		_layers.remove(renderId);

		synchronized (_orders) {
			_orders.remove(layer);
		}
		// Texture deletion is queued to the GL thread; the callback and effects are released right
		// away.
		releaseLayerGL(layer);
		
		ZmfVideo.renderRemoveCallback(layer.handle);

		if (layer.effect_param != null && layer.effect_param.effect != null) {
			EffectFx[] fx_effect = layer.effect_param.effect;
			for (EffectFx effectFx : fx_effect) {
				if (effectFx != null) {
					effectFx.unref();
				}
			}
		}

		ZmfVideo.logInfo(String.format(Locale.US, "remove[%d]:%s", layer.handle, layer.renderId));
		return 0;
	}

	@Override
	public int videoRenderRemoveAll() {
		synchronized (_orders) {
			_orders.clear();
		}

		for (Layer layer : this._layers.values()) {
			releaseLayerGL(layer);
			ZmfVideo.renderRemoveCallback(layer.handle);


			if (layer.effect_param != null && layer.effect_param.effect != null) {
				EffectFx[] fx_effect = layer.effect_param.effect;
				for (EffectFx effectFx : fx_effect) {
					if (effectFx != null) {
						effectFx.unref();
					}
				}
			}

			ZmfVideo.logInfo(String.format(Locale.US, "remove[%d]:%s", layer.handle, layer.renderId));
		}

		this._layers.clear();

		return 0;
	}

	@Override
	public int videoRenderReplace(String srcRenderId, final String dstRenderId) {
		final Layer layer = _layers.get(srcRenderId);
		if (layer == null) {
			return -1;
		}
		// Position and textures carry over to the new id; _orders holds the Layer object itself,
		// so only the map changes. bufMirror -1 forces the flip to be recomputed.
		layer.renderId = dstRenderId;
		layer.bufMirror = -1;
		_layers.remove(srcRenderId);
		_layers.put(dstRenderId, layer);
		
		return 0;
	}

	@Override
	public int videoRenderRotate(int angle) {
		_orient = angle;
		requestRender();
		return 0;
	}

	@Override
	public int videoRenderStart() {
		// Clears every committed size so each layer reports a start on its next frame; returns -1
		// if drawing was already on.
		if (this._drawing == false) {
			this._drawing = true;
	        synchronized (_orders) 
	        {
	        	for (Layer layer : this._orders) {
					layer.width = 0;
	        		layer.height = 0;
	        		layer.angle = 0;
				}
			}
			onResume();
			requestRender();
			return 0;
		}
		return -1;
	}
	
	
	@Override
	public int videoRenderStop() {
		if (this._drawing == true) {
			this._drawing = false;
			// GL objects are released on the GL thread through the queue, and onPause is called
			// after queueing.
			queueEvent(new Runnable() {
				public void run() {
					releaseGL();
				}
			});
			onPause();
		}
		return 0;
	}
	
	
	@Override
	public int videoRenderMove(String renderId, float left, float top, float right, float bottom) {
		Layer layer = _layers.get(renderId);
        if (layer == null) {
            return -1;
        }

        // Maps view fractions (0..1, top-left origin) to NDC. Example: left 0, top 0, right 0.5,
        // bottom 0.5 gives offset (-0.5, 0.5) and radius 0.5, the top-left quadrant.
        layer.offsetX = left + right - 1.0f;
        layer.offsetY = 1.0f - (top + bottom);
        layer.radiusX = right - left;
        layer.radiusY = bottom - top;

        requestRender();

		return 0;
	}

	@Override
	public int videoRenderFreeze(String renderId, boolean on) {
		Layer layer = _layers.get(renderId);
        if (layer == null) {
            return -1;
        }
        // Only affects later frames; see the freeze check in onFrame.
        layer.freeze = on;
		return 0;
	}

	@Override
	public int videoRenderMirror(String renderId, int mode) {
		Layer layer = _layers.get(renderId);
        if (layer == null) {
            return -1;
        }
        // Resetting bufMirror makes the next frame recompute flipMirror from the new mode.
        if (layer.cfgMirror != mode) {
        	layer.cfgMirror = mode;
    		layer.bufMirror = -1;
    		requestRender();
        }
		return 0;
	}
	
	@Override
	public int videoRenderFillMode(String renderId, int fillMode) {
		Layer layer = this._layers.get(renderId);
		if (layer == null) {
			return -1;
		}
		layer.fullMode = fillMode;
		requestRender();
		return 0;
	}

	@Override
	public int videoRenderActualFillMode(String renderId) {
		Layer layer = this._layers.get(renderId);
		if (layer == null) {
			return -1;
		}
		// Reflects the mode resolved on the most recent draw, not the requested one.
		return layer.actualFullMode;
	}

	@Override
	public void requestRender() {
		// Redraws are only forwarded once drawing has started and a surface exists.
		if (_drawing && _surfaceCreated) {
			super.requestRender();
		}
	}
	
	
	protected static final int		VIDEO_SOURCE_LOCAL = 1;

	/**
	 * Exceptions are printed and swallowed so one bad frame does not end the GL thread.
	 */
	public void onDrawFrame(GL10 gl) {
		try {
			onRender(gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void swap(float[] coords, int first, int second) {
		float tmp = coords[first];
		coords[first] = coords[second];
		coords[second] = tmp;
	}

	/**
	 * The first pass commits pending frames and prepares textures; the second pass computes
	 * geometry and draws each layer in z-order.
	 */
	public void onRender(GL10 gl) {
		if (_surfaceCreated == false || _drawing == false) {
			return;
		}

		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();

		int width, height;

		synchronized (_orders) {
			for (Layer layer: this._orders) {
				if (layer.dirty) {
					boolean swapWh = layer.bufAngle == 90 || layer.bufAngle == 270;
					// Once the frame timestamp reaches the match timestamp, the effect is cleared
					// one time and matchType is reset.
					if (layer.match_param != null &&
						layer.match_param.matchType == 1 &&
						layer.match_param.timeStampMs <= layer.timeStampMs) {

						ZmfVideo.renderEffect(this, layer.renderId, 0, null, null);
						layer.match_param.matchType = 0;
					}
					if (layer.width == 0 && layer.height == 0 && layer.angle == 0) {
						ZmfVideo.onRenderDidStart(this, layer.sourceType, layer.renderId,
								                  swapWh ? layer.bufHeight : layer.bufWidth,
							                      swapWh ? layer.bufWidth : layer.bufHeight,
							                      layer.bufAngle);
					}
					else if (layer.width != layer.bufWidth || layer.height != layer.bufHeight || layer.angle != layer.bufAngle) {
						ZmfVideo.onRenderDidResize(this, layer.sourceType, layer.renderId,
								                   swapWh ? layer.bufHeight : layer.bufWidth,
								                   swapWh ? layer.bufWidth : layer.bufHeight,
							                       layer.bufAngle);
					}
					width = layer.width = layer.bufWidth;
					height = layer.height = layer.bufHeight;
					layer.angle = layer.bufAngle;
					
					// texture handling
					boolean renew = false;
					// Texture capacity only grows: a 640x480 frame in a 512x512 texture renews it
					// to 1024x512.
					if (width > layer.texWidth || height > layer.texHeight) {
						layer.texWidth = minPowerOf2(width);
						layer.texHeight = minPowerOf2(height);
						renew = true;
					}
					onLayerPrepare(layer, true, renew, true);
					layer.dirty = false;
				}
				else if (layer.texWidth > 0 && layer.texHeight > 0) {
					onLayerPrepare(layer, false, false, false);
				}
			}
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// VBO for fast loading
		if (_vbo[0] == 0) {
			GLES11.glGenBuffers(1, _vbo, 0);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, _vbo[0]);
			GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, VBUF_SIZE, _vbuf.position(0), GLES11.GL_DYNAMIC_DRAW);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
			checkGlError("glBufferData");
		}

		synchronized (_orders) {
			for (Layer layer : this._orders) {
				int[] texId = layer.texId;
				if (texId == null || texId[0] == 0) {
					continue;
				}

				// Quad corners in the order top-left, top-right, bottom-left, bottom-right; the
				// texture coordinates below follow the same order.
				_vbuf.position(0);
				_vbuf.put(-layer.radiusX);
				_vbuf.put(layer.radiusY);
				_vbuf.put(layer.radiusX);
				_vbuf.put(layer.radiusY);
				_vbuf.put(-layer.radiusX);
				_vbuf.put(-layer.radiusY);
				_vbuf.put(layer.radiusX);
				_vbuf.put(-layer.radiusY);
				
				int realAngle;
				// rotation to apply to the layer
				if (_orient >= 0) {
					realAngle = _orient;
				}
				else if (layer.sourceType == VIDEO_SOURCE_LOCAL) {
					int sDegree = (_orient == -2/*device screen*/)
									? ZmfVideo.sScreenOrient
									: ((360 - ZmfVideo.deviceOrientation()) % 360);
					if (layer.flipMirror == 0 && layer.bufMirror == 1 && 
						(ZmfVideo.deviceOrientation() == 90 || ZmfVideo.deviceOrientation() == 270)) {
						sDegree += 180; // workaround
						sDegree %= 360;
					}
					realAngle = sDegree;
				}
				else {
					realAngle = (_orient == -2/*device screen*/)
									? ((ZmfVideo.sScreenOrient + ZmfVideo.renderOrientation()) % 360)
									: 0;
				}

				// apply matrix
				Matrix.setIdentityM(_transform, 0);
				Matrix.rotateM(_transform, 0, realAngle, 0, 0, -1);
				Matrix.translateM(_transform, 0, layer.offsetX, layer.offsetY, 0);

				boolean swapWh = realAngle == 90 || realAngle == 270;
				int angle = layer.angle;
				// Fraction of the texture up to the last used texel, e.g. height 480 in 512 gives
				// 479/512.
				float texBottom = (float)(layer.height - 1) / layer.texHeight;
				float texRight = (float)(layer.width - 1) / layer.texWidth;
				
		        // On-screen quad size in pixels, with the view sides swapped when the screen
		        // rotation is 90 or 270.
		        float actualWidth = (swapWh ? viewHeight : viewWidth) * layer.radiusX;
		        float actualHeight = (swapWh ? viewWidth : viewHeight) * layer.radiusY;

		        float quadWidth = angle == 90 || angle == 270 ? actualHeight : actualWidth;
		        float quadHeight = angle == 90 || angle == 270 ? actualWidth : actualHeight;

                // Frame pixels per quad pixel on each axis. Example: 640x480 in 1080x1920 gives r1
                // 0.593 and r2 0.25, so scale is 0.25 and fillRatio is (640-270)/640 = 0.578.
                float r1 = (float)layer.width / quadWidth;
                float r2 = (float)layer.height / quadHeight;

                float fillRatio, scale;
                if (r1 > r2) {
                    scale = r2;
					fillRatio = (layer.width - scale * quadWidth) / layer.width;
                }
                else {
                	scale = r1;
					fillRatio = (layer.height - scale * quadHeight) / layer.height;
                }
                layer.actualFullMode = layer.fullMode;
                if (layer.actualFullMode == -1) {
                	// In auto mode, filling that would crop 30% or more of the frame picks mode 1
                	// (fit), as in the example above.
                	layer.actualFullMode = fillRatio < 0.3 ? 0 : 1;
                }
                float texBiasX, texBiasY;
                if (layer.actualFullMode == 1) {
                	float rx = r1, ry = r2;
                	switch (angle) {
                		case 90:
                		case 270:
                			rx = r2;
                			ry = r1;
                			break;
                		default:
                			break;
                    }
                    // Fit mode shrinks the quad along one axis. In the example, s = 0.25/0.593 =
                    // 0.421 on y: the height becomes 810 px against a width of 1080, keeping the
                    // 4:3 frame.
                    if (rx <= ry) {
                    	float s = rx / ry;
                        Matrix.scaleM(_transform, 0, s, 1, 1);
                        layer.sxRatio = s;
                        layer.syRatio = 1;
                    }
                    else {
                    	float s = ry / rx;
                        Matrix.scaleM(_transform, 0, 1, s, 1);
                        layer.sxRatio = 1;
                        layer.syRatio = s;
                    }
                    // For 90 or 270 degrees the stored ratios are swapped, undoing the earlier
                    // swap of rx and ry.
                    switch (angle) {
                		case 90:
                		case 270:
                			r1 = layer.syRatio;
                        	layer.syRatio = layer.sxRatio;
                        	layer.sxRatio = r1;
                    		break;
                		default:
							break;
                    }
                    texBiasX = texBiasY = 0;
                }
                else {
                	// Crop mode insets the texture coordinates by the centered margins, expressed
                	// as fractions of the texture size.
                	texBiasX = CollectionUtil.centerMargin(scale, quadWidth, layer.width, 2) / layer.texWidth;
                    texBiasY = CollectionUtil.centerMargin(scale, quadHeight, layer.height, 2) / layer.texHeight;

                    layer.sxRatio = 1;
                    layer.syRatio = 1;
                }

				layer.texTrans[1] = (layer.texTrans[0] = 1f / (texRight - (texBiasX * 2))) * texBiasX;
				layer.texTrans[3] = (layer.texTrans[2] = 1f / (texBottom - (texBiasY * 2))) * texBiasY;

				float coords[] = new float[] {
					0,         0,
					0,         0,
					0,         0,
					0,         0
				};

				// Assigning the texture corners to the quad corners rotates the image by the frame
				// angle; any angle other than 90, 180 or 270 is drawn unrotated.
				switch (angle) {
			        case 270:
                        coords[0] = texRight - texBiasX;
                        coords[1] = texBiasY;
                        coords[2] = texRight - texBiasX;
                        coords[3] = texBottom - texBiasY;
                        coords[4] = texBiasX;
                        coords[5] = texBiasY;
                        coords[6] = texBiasX;
                        coords[7] = texBottom - texBiasY;
			            break;
			        case 180:
                        coords[0] = texRight - texBiasX;
                        coords[1] = texBottom - texBiasY;
                        coords[2] = texBiasX;
                        coords[3] = texBottom - texBiasY;
                        coords[4] = texRight - texBiasX;
                        coords[5] = texBiasY;
                        coords[6] = texBiasX;
                        coords[7] = texBiasY;
			            break;
			        case 90:
                        coords[0] = texBiasX;
                        coords[1] = texBottom - texBiasY;
                        coords[2] = texBiasX;
                        coords[3] = texBiasY;
                        coords[4] = texRight - texBiasX;
                        coords[5] = texBottom - texBiasY;
                        coords[6] = texRight - texBiasX;
                        coords[7] = texBiasY;
			            break;
			        default:
                        coords[0] = texBiasX;
                        coords[1] = texBiasY;
                        coords[2] = texRight - texBiasX;
                        coords[3] = texBiasY;
                        coords[4] = texBiasX;
                        coords[5] = texBottom - texBiasY;
                        coords[6] = texRight - texBiasX;
                        coords[7] = texBottom - texBiasY;
                        break;
                }

				// Bit 0x1 swaps the left and right coordinates (horizontal flip); bit 0x2 swaps
				// the top and bottom rows (vertical flip); both bits set leave the image
				// unflipped.
				switch (layer.flipMirror & 0x3) {
			        case 0x1:
                        swap(coords, 0, 2);
                        swap(coords, 1, 3);
                        swap(coords, 4, 6);
                        swap(coords, 5, 7);
			            break;
			        case 0x2:
                       swap(coords, 0, 4);
                       swap(coords, 1, 5);
                       swap(coords, 2, 6);
                       swap(coords, 3, 7);
			            break;
			        default:
			            break;
                }
				// Saved for videoRenderRectPara.
				layer.sx = texBiasX;
				layer.sy = texBiasY;
				layer.sw = texRight;
				layer.sh = texBottom;

				// The texture coordinates follow the 8 vertex floats; the buffer is rewound before
				// upload.
				_vbuf.put(coords);
				GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, _vbo[0]);
				GLES11.glBufferSubData(GLES11.GL_ARRAY_BUFFER, 0, VBUF_SIZE, _vbuf.position(0));
				
				onLayerDraw(layer);
				
				// The VBO stays bound only while onLayerDraw runs.
				GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
			}
		}
	}

	public abstract void onLayerPrepare(Layer layer, boolean fresh, boolean renew, boolean dirty);
	public abstract void onLayerDraw(Layer layer);

	/**
	 * Logs all pending GL errors.
	 * 
	 * @param op
	 *            The name of the operation.
	 * @return true if any GL error was found.
	 */
	public boolean checkGlError(String op) {
		// Drains every queued error flag, logging each one, and returns true if any was found.
		int error, error_occurred = GLES10.GL_NO_ERROR;
		while ((error = GLES10.glGetError()) != GLES10.GL_NO_ERROR) {
			ZmfVideo.logError(op + ": glError " + error);
			error_occurred = error;
		}
		if (error_occurred != GLES10.GL_NO_ERROR) {
			return true;
		}
		return false;
	}

	/**
	 * Deletion is queued because GL calls must run on the GL thread; layers without textures are
	 * skipped.
	 */
	private void releaseLayerGL(final Layer layer) {
		if (layer.texId == null) {
			return;
		}
		queueEvent(new Runnable() {
			public void run() {
				deleteLayerTextures(layer);
			}
		});
	}

	/** Deletes a layer's textures; runs on the GL thread. */
	private void deleteLayerTextures(Layer layer) {
		int[] texId = layer.texId;
		if (texId != null) {
			GLES10.glDeleteTextures(texId.length, texId, 0);
			layer.texId = null;
			checkGlError("glDeleteTextures");
		}
		// Zero capacity makes the next prepare create the texture anew.
		layer.texWidth = 0;
		layer.texHeight = 0;
	}

	/**
	 * glFinish lets pending drawing complete before the buffer and textures are deleted.
	 */
	public void releaseGL() {
		GLES10.glFinish();
		if (_vbo[0] != 0) {
			GLES11.glDeleteBuffers(1, _vbo, 0);
			_vbo[0] = 0;
			checkGlError("glDeleteBuffers");		
		}
		
		synchronized (_orders) {
			for (Layer layer : _orders) {
				deleteLayerTextures(layer);
			}
		}
	}

	/**
	 * Re-prepares layers that already have a committed size and no pending frame, renewing the
	 * texture if its capacity is too small; dirty layers are left for the next onRender.
	 */
	public void allocateGL() {
        synchronized (_orders) {
            for (Layer layer : _orders) {
				boolean fresh, renew;
				int width;
				int height;
				if (layer.dirty == false && (width = layer.width) > 0 && (height = layer.height) > 0) {
		            renew = false;
					if (layer.width > layer.texWidth || layer.height > layer.texHeight) {
						layer.texWidth = minPowerOf2(width);
						layer.texHeight = minPowerOf2(height);
						renew = true;
					}
				    fresh = false;
	                onLayerPrepare(layer, fresh, renew, true);
				}
			}
		}
	}

	/**
	 * Drops GL ids without any GL call; the next onRender then creates a new VBO and, since
	 * capacities are zero, renews textures.
	 */
	public void invalidateGL() {
		_vbo[0] = 0;

		synchronized (_orders) {
			for (Layer layer : _orders) {
				layer.texId = null;
				layer.texWidth = 0;
				layer.texHeight = 0;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // The release is queued before super.surfaceDestroyed is called.
        queueEvent(new Runnable() {
            public void run() {
                releaseGL();
            }
        });
        super.surfaceDestroyed(holder);
    }

}
