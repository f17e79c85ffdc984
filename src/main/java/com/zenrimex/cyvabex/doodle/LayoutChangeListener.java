package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import unnamed.BrushController;
import unnamed.StrokePoint;

/**
 * Hears the finger on the stroke layer (BrushController.strokeListener) and turns it into the
 * doodle of DoodleLayout: a brush or eraser path is drawn at once and handed point by point to
 * the doodle delegate (DoodleListener), which records and sends it; a dragged shape is shown as
 * it is drawn and, when the finger lifts, becomes a shape object.
 */
public class LayoutChangeListener {

    private final DoodleLayout layout;
    private StrokeState stroke;
    private final Path shapePath = new Path();
    private float shapeStartX;
    private float shapeStartY;

    public LayoutChangeListener(DoodleLayout layout) {
        this.layout = layout;
    }

    public void onStrokeStart(float x, float y) {
        boolean erase = layout.paintMode == DoodleLayout.PaintMode.ERASE;
        stroke = new StrokeState();
        stroke.mode = erase ? DoodleLayout.PaintMode.ERASE : DoodleLayout.PaintMode.BRUSH;
        stroke.brushPaint.set(layout.brushPaint);
        stroke.eraserPaint.set(layout.eraserPaint);
        if (!erase) {
            // A brush path shows as it grows; an eraser draws straight into the stroke layer.
            layout.doodleView.paths.put(stroke.path, new Paint(stroke.brushPaint));
        }
        Paint paint = erase ? stroke.eraserPaint : stroke.brushPaint;
        if (layout.doodleListener != null) {
            layout.doodleListener.onDelegateDrawStart();
            layout.doodleListener.onDelegateDrawAttr(erase ? 1 : 0, paint.getStrokeWidth(), paint.getColor());
        }
        addPoint(x, y, 1);
    }

    public void onStrokeMove(float x, float y) {
        if (stroke != null) {
            addPoint(x, y, 0);
        }
    }

    public void onStrokeEnd(float x, float y) {
        if (stroke == null) {
            return;
        }
        addPoint(x, y, 2);
        stroke = null;
        if (layout.doodleListener != null) {
            layout.doodleListener.onDelegateDrawEnd();
            layout.undoButton.setEnabled(layout.doodleListener.onDelegateCanUndo());
            layout.redoButton.setEnabled(layout.doodleListener.onDelegateCanRedo());
        }
    }

    /** Flag 1 starts the stroke, 2 ends it (see DoodleLayout.drawStrokeSegment). */
    private void addPoint(float x, float y, int flag) {
        stroke.points.add(new StrokePoint(x, y, 0, flag));
        layout.drawStrokeSegment(stroke, stroke.points.size() - 1, false);
        if (layout.doodleListener != null) {
            layout.doodleListener.onDelegateDrawPath(x, y, null);
        }
    }

    public void onShapeStart(float x, float y) {
        shapeStartX = x;
        shapeStartY = y;
        shapePath.reset();
        layout.doodleView.paths.put(shapePath, new Paint(layout.shapePaint));
    }

    public void onShapeMove(float x, float y) {
        buildShapePath(x, y);
        layout.doodleView.postInvalidate();
    }

    /** The dragged shape becomes a shape object of this side, unless the drag was a tap. */
    public void onShapeEnd(float x, float y) {
        layout.doodleView.paths.remove(shapePath);
        layout.doodleView.postInvalidate();
        if (BrushController.isNear(x, y, shapeStartX, shapeStartY)) {
            return;
        }
        float width = layout.shapePaint.getStrokeWidth();
        layout.placeNewObject(DoodleData.toDoodleObjectShapeData(JTProfileManager.getInstance().getUeUid(),
                DoodleDelegate.getSeqNo(), DoodleLayout.sNextId.incrementAndGet(), layout.shapeType,
                shapeStartX, shapeStartY, x, y, width, layout.shapePaint.getColor(), 0f, 0f, 1f, 0f));
    }

    private void buildShapePath(float x, float y) {
        shapePath.reset();
        if ("rectangle".equals(layout.shapeType)) {
            Rect rect = new Rect();
            DoodleHelper.getDrawingRectangleRect(shapeStartX, shapeStartY, x, y, rect);
            shapePath.addRect(new RectF(rect), Path.Direction.CW);
        } else if ("oval".equals(layout.shapeType)) {
            RectF oval = new RectF();
            DoodleHelper.getDrawingOvalRectF(shapeStartX, shapeStartY, x, y, oval);
            shapePath.addOval(oval, Path.Direction.CW);
        } else {
            DoodleHelper.getDrawingArrowPath(shapeStartX, shapeStartY, x, y, layout.shapePaint.getStrokeWidth(), shapePath);
        }
    }
}
