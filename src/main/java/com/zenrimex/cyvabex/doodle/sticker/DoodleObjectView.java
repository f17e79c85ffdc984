package com.zenrimex.cyvabex.doodle.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayMetricsHelper;
import unnamed.ControlLayer;
import unnamed.SelectionLayer;
import unnamed.StickerLayer;
import unnamed.ThemeUtils;

/**
 * Square doodle surface that routes touches to the item under the finger and repaints the object layer's
 * shared canvas. Items are painted from the last index to the first, so index 0 ends up on top.
 */
public class DoodleObjectView extends FrameLayout implements View.OnTouchListener {

    public StickerLayer objectLayer;
    public SelectionLayer selectionLayer;
    public ControlLayer controlLayer;
    public boolean touchEnabled;
    public int canvasLength;
    public DoodleObject activeObject;
    public boolean displayOffsetEnabled;

    public DoodleObjectView(Context context) {
        super(context);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        objectLayer.sharedBitmap = bitmap;
        objectLayer.canvas.setBitmap(bitmap);
        objectLayer.invalidate();
    }

    /**
     * Appends to the object layer's list without clearing it, so passing the same items twice paints each
     * of them twice.
     */
    public void setObjectList(List<DoodleObject> objectList) {
        List<DoodleObject> list = objectLayer.objects;
        list.addAll(objectList);
    }

    public void setDisplayOffsetEnabled(boolean enabled) {
        displayOffsetEnabled = enabled;
    }

    public DoodleObject getActiveObject() {
        return activeObject;
    }

    /**
     * Linear scan in which the first item with a matching id wins. Returns null when no item
     * matches.
     */
    public final DoodleObject findObjectById(int id) {
        List<DoodleObject> list = objectLayer.getObjects();
        for (DoodleObject item : list) {
            if (id == item.id) {
                return item;
            }
        }
        return null;
    }

    public List<DoodleObject> getObjectList() {
        return objectLayer.getObjects();
    }

    public Bitmap getSharedBitmap() {
        return objectLayer.sharedBitmap;
    }

    /**
     * Only a copy loses the item, and objectLayer.getObjects() still holds it. It vanishes from the
     * canvas until the next full redraw, such as the one in transformObject, paints it again.
     */
    public final void removeObject(DoodleObject item) {
        objectLayer.clearCanvas();

        // Copy original list.
        List<DoodleObject> list = new ArrayList<>(objectLayer.getObjects());
        list.remove(item);

        // Draw the remaining objects one by one reversely.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).onDraw(objectLayer.canvas);
        }
        objectLayer.postInvalidate();
    }

    /**
     * Paints on top of the current canvas without clearing it.
     */
    public final void drawObject(DoodleObject item) {
        item.onDraw(objectLayer.canvas);
        objectLayer.postInvalidate();
    }

    /**
     * x, y, scale and rotate are absolute targets, turned into deltas here. For example, scale 1.5
     * to 3.0 posts a factor of 2 about the center, and rotation 30 to 90 posts 60 degrees.
     * item.mScale must not be zero.
     */
    public final void transformObject(DoodleObject item, float x, float y, float scale, float rotate) {
        float originalX      = item.mTranslateX;
        float originalY      = item.mTranslateY;
        PointF sp            = item.mMidPointF;
        Matrix matrix        = item.mMatrix;

        // Exact float comparison, so any difference at all triggers a translate.
        if (x != originalX || y != originalY) {
            item.translate(x - originalX, y - originalY);
        }
        float originalScale  = item.mScale;
        if (scale != originalScale) {
            float s = scale / originalScale;
            item.mScale *= s;
            matrix.postScale(s, s, sp.x, sp.y);
            item.updatePoints();
        }
        float originalRotate = item.mDegrees;
        if (rotate != originalRotate) {
            float r = rotate - originalRotate;
            item.mDegrees += r;
            matrix.postRotate(r, sp.x, sp.y);
            item.updatePoints();
        }

        // Monotonic time since boot, not wall-clock time.
        item.focusTimeMillis = SystemClock.elapsedRealtime();

        // Redraw.
        objectLayer.clearCanvas();
        List<DoodleObject> list = objectLayer.getObjects();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).onDraw(objectLayer.canvas);
        }

        objectLayer.postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (displayOffsetEnabled) {
            DisplayMetrics dm = DisplayMetricsHelper.getDisplayMetrics(getContext());
            int minDisplaySize = Math.min(dm.widthPixels, dm.heightPixels);

            // Centers content that is larger than the short screen side. For example, content 1200
            // on a 1080 side gives offset -60. Odd excesses truncate toward zero, so 121 also
            // gives -60.
            if (canvasLength > minDisplaySize) {
                // Need offset for doodling.
                int offset = -(canvasLength - minDisplaySize) / 2;
                // In landscape the short side is the height, so the shift is vertical.
                if (ThemeUtils.isLandscape(getContext())) {
                    // Landscape case.
                    setTop(offset);
                } else {
                    // Portrait case.
                    setLeft(offset);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square using the larger spec size, and that spec's mode. A 1080x1920 spec gives
        // 1920x1920.
        if (widthSize > heightSize) {
            // Keep the same dimension.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The action code with the pointer-index bits masked off, so a secondary pointer going
        // down still matches ACTION_POINTER_DOWN.
        final int pointerId      = event.getAction() & MotionEvent.ACTION_MASK;

        switch (pointerId) {
            case MotionEvent.ACTION_DOWN:
                activeObject = objectLayer.findObjectAt(event.getX(), event.getY());
                if (activeObject != null) {
                    activeObject.recycle++;
                    selectionLayer.selectedObject = activeObject;
                    selectionLayer.invalidate();
                    objectLayer.beginObjectTouch(activeObject);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger can pick an item; a third or later finger never does.
                if (activeObject == null && event.getPointerCount() == 2) {
                    // Pick the object under the second pointer if the first one missed.
                    activeObject = objectLayer.findObjectAt(event.getX(1), event.getY(1));
                    if (activeObject != null) {
                        activeObject.recycle++;
                        selectionLayer.selectedObject = activeObject;
                        selectionLayer.invalidate();
                        objectLayer.beginObjectTouch(activeObject);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeObject != null) {
                    objectLayer.endObjectTouch(activeObject);
                    // Balances the increment made on DOWN or POINTER_DOWN.
                    activeObject.recycle--;
                    selectionLayer.selectedObject = null;
                    selectionLayer.invalidate();
                    // Delivers the final event itself and returns early, because activeObject is
                    // cleared before the shared dispatch below.
                    activeObject.onTouch(event);
                    activeObject = null;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activeObject != null) {
                    selectionLayer.selectedObject = activeObject;
                    selectionLayer.invalidate();
                }
                break;

            default:
                break;
        }

        // DOWN, POINTER_DOWN and MOVE also reach the item, so it sees its whole gesture.
        if (activeObject != null) {
            activeObject.onTouch(event);
        }

        // Returning false when nothing is held lets touches on empty space pass through.
        return activeObject != null;
    }
}
