/*
 * Computes doodle shape geometry: arrow outlines, rectangle and oval bounds, the bitmap sizes that
 * hold them, and a two-way mapping between eraser widths and size indices. Every arrow method
 * measures the drag with getCompleteArrowLength and takes its shaft width from
 * getCompleteArrowLineWidth, so all arrow forms share proportions: a head three shaft widths long
 * and 2.4 shaft widths across. The "Drawing" methods work in screen coordinates taken from the
 * drag points. The "Complete" methods lay the shape out in a local frame inset by a 2.4 × brush
 * margin, inside the size from the matching BitmapSize method. Output objects are passed in and
 * overwritten.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class DoodleHelper {

    /**
     * 创建实际使用的箭头。
     *
     * @param path 创建箭头
     */
    public static void getDrawingArrowPath(float startX, float startY, float endX, float endY, float brushWidth, Path path) {
        // Traces a closed seven-point outline: start corner, head-base corner, wing, tip at the
        // end point, opposite wing, opposite head-base corner, opposite start corner. Example from
        // (0,0) to (100,0) with brush 10: length 100, width 10, head 30, giving (0,5), (70,5),
        // (70,12), (100,0), (70,-12), (70,-5), (0,-5).
        path.reset();
        double completeArrowLength = getCompleteArrowLength(startX, startY, endX, endY);
        double realWidth = getCompleteArrowLineWidth(completeArrowLength, brushWidth);
        double headLength = 3.0 * realWidth;
        float dx = endX - startX;
        float dy = endY - startY;
        // cos and sin are kept as magnitudes and the direction is put back through signX and
        // signY, so the (-offsetX, offsetY) step below is the drag's perpendicular (-sin, cos)
        // scaled by half the width.
        double cos = Math.abs(dx) / completeArrowLength;
        double sin = Math.abs(dy) / completeArrowLength;
        double halfWidth = realWidth / 2.0;
        double signX = Math.signum(dx);
        double signY = Math.signum(dy);
        double sinHalf = sin * halfWidth;
        double cosHalf = halfWidth * cos;
        // 线身两侧相对于中心线的偏移
        double offsetX = signY * sinHalf;
        double offsetY = signX * cosHalf;

        path.moveTo((float) (startX - offsetX), (float) (startY + offsetY));
        // 箭头头部起点
        double headX = (float) (endX - cos * headLength * signX);
        double headY = (float) (endY - sin * headLength * signY);
        path.lineTo((float) (headX - offsetX), (float) (headY + offsetY));
        // The wings sit 2.4 times as far from the centre line as the shaft edges, so the head is
        // 2.4 shaft widths across, matching the height used by getCompleteArrowSize.
        double wingX = signY * 2.4f * sinHalf;
        double wingY = signX * 2.4f * cosHalf;
        path.lineTo((float) (headX - wingX), (float) (headY + wingY));
        path.lineTo(endX, endY);
        path.lineTo((float) (wingX + headX), (float) (headY - wingY));
        path.lineTo((float) (headX + offsetX), (float) (headY - offsetY));
        path.lineTo((float) (startX + offsetX), (float) (startY - offsetY));
        path.close();
    }

    public static void getCompleteArrowPath(float startX, float startY, float endX, float endY, float brushWidth, Path path) {
        path.reset();
        double completeArrowLength = getCompleteArrowLength(startX, startY, endX, endY);
        double realWidth = getCompleteArrowLineWidth(completeArrowLength, brushWidth);
        float halfWidth = (float) (realWidth / 2);
        float halfHeadHeight = (float) (2.4f * realWidth / 2);
        float x = brushWidth * 2.4f;             // 左侧空白边距
        // y is the lower shaft edge, half a shaft width below the centre line at x +
        // halfHeadHeight.
        float y = x + halfWidth + halfHeadHeight;

        // 画线
        path.moveTo(x, y);
        float headStartX = (float) (completeArrowLength - realWidth * 3) + x;
        path.lineTo(headStartX, y);
        float markY = x + halfHeadHeight;
        path.lineTo(headStartX, markY + halfHeadHeight);
        path.lineTo((float) completeArrowLength + x, markY);
        // This y reduces to x, the top wing, mirroring markY + halfHeadHeight at the bottom.
        path.lineTo(headStartX, -halfHeadHeight + x + halfHeadHeight);
        float oy = -halfWidth + x + halfHeadHeight;
        path.lineTo(headStartX, oy);
        path.lineTo(x, oy);

        path.close();
    }

    public static float getCompleteArrowRotate(float startX, float startY, float endX, float endY) {
        // Returns degrees from atan2. Screen y grows downward, so a drag from (0,0) to (0,10)
        // gives 90.
        return (float) (Math.atan2(endY - startY, endX - startX) * 180 / Math.PI);
    }

    public static int[] getCompleteArrowBitmapSize(float startX, float startY, float endX, float endY, float brushWidth) {
        int[] size = new int[2];
        int[] arrowSize = getCompleteArrowSize(startX, startY, endX, endY, brushWidth);
        // Leaves a 2.4 × brush margin on both sides, the same inset that getCompleteArrowPath
        // uses.
        float padding = 2.4f * brushWidth * 2.f;
        size[0] = (int) (arrowSize[0] + padding);
        size[1] = (int) (arrowSize[1] + padding);
        return size;
    }

    public static int[] getCompleteArrowSize(float startX, float startY, float endX, float endY, float brushWidth) {
        int[] size = new int[2];
        double completeArrowLength = getCompleteArrowLength(startX, startY, endX, endY);
        double lineWidth = getCompleteArrowLineWidth(completeArrowLength, brushWidth);
        size[0] = (int) completeArrowLength;
        // The height is the head breadth, the widest part of the arrow.
        size[1] = (int) (2.4f * lineWidth);
        return size;
    }

    public static double getCompleteArrowLineWidth(double completeArrowLength, double brushWidth) {
        // Caps the shaft width at a quarter of the length, so the three-width head never takes
        // more than three quarters of a short arrow.
        double maxWidth = completeArrowLength * 0.25;
        return maxWidth < brushWidth ? maxWidth : brushWidth;
    }

    public static double getCompleteArrowLength(float startX, float startY, float endX, float endY) {
        return Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
    }

    /**
     * 创建实际使用的矩形
     *
     * @param rect 矩形
     */
    public static void getDrawingRectangleRect(float startX, float startY, float endX, float endY, Rect rect) {
        // Orders the corners so that a drag in any direction gives a non-negative width and
        // height. Coordinates are truncated to int.
        rect.set((int) Math.min(startX, endX), (int) Math.min(startY, endY), (int) Math.max(startX, endX), (int) Math.max(startY, endY));
    }

    /**
     * 创建包含画笔宽度的矩形
     */
    public static void getCompleteRectangleRect(float startX, float startY, float endX, float endY, float brushWidth, Rect rect) {
        // The margin is truncated to int here, while getCompleteRectangleBitmapSize adds the
        // unrounded float margin.
        int lineWidth = (int) (2.4f * brushWidth);
        Rect drawingRect = new Rect();
        getDrawingRectangleRect(startX, startY, endX, endY, drawingRect);
        rect.set(lineWidth, lineWidth, lineWidth + drawingRect.width(), lineWidth + drawingRect.height());
    }

    public static int[] getCompleteRectangleBitmapSize(float startX, float startY, float endX, float endY, float brushWidth) {
        int[] size = new int[2];
        Rect rect = new Rect();
        getDrawingRectangleRect(startX, startY, endX, endY, rect);
        // Example: a drag from (50,80) to (10,20) with brush 5 gives a 40 × 60 rect and padding
        // 24, so the bitmap is 64 × 84.
        float padding = brushWidth * 2.4f * 2.f;
        size[0] = (int) (rect.width() + padding);
        size[1] = (int) (rect.height() + padding);
        return size;
    }

    /**
     * 创建实际使用的椭圆
     *
     * @param rect 矩形
     */
    public static void getDrawingOvalRectF(float startX, float startY, float endX, float endY, RectF rect) {
        rect.set(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
    }

    /**
     * 创建包含画笔宽度的椭圆
     */
    public static void getCompleteOvalRectF(float startX, float startY, float endX, float endY, float brushWidth, RectF rect) {
        // Same layout as the rectangle version, but kept in float with no truncation.
        float lineWidth = 2.4f * brushWidth;
        RectF drawingRectF = new RectF();
        getDrawingOvalRectF(startX, startY, endX, endY, drawingRectF);
        rect.set(lineWidth, lineWidth, lineWidth + drawingRectF.width(), lineWidth + drawingRectF.height());
    }

    public static int[] getCompleteOvalBitmapSize(float startX, float startY, float endX, float endY, float brushWidth) {
        int[] size = new int[2];
        RectF rect = new RectF();
        getDrawingOvalRectF(startX, startY, endX, endY, rect);
        float padding = brushWidth * 2.4f * 2.f;
        size[0] = (int) (rect.width() + padding);
        size[1] = (int) (rect.height() + padding);
        return size;
    }

    /**
     * Snaps a width into five buckets: up to 4, up to 12, up to 20, up to 28, and above 28. Widths
     * between the reference values move up to the next bucket, e.g. 5 maps to index 1.
     */
    public static int getIndexByRealEraserWidth(int realEraserWidth) {
        int eraserIndex;
        if (realEraserWidth <= 4) {
            eraserIndex = 0;
        } else if (realEraserWidth <= 12) {
            eraserIndex = 1;
        } else if (realEraserWidth <= 20) {
            eraserIndex = 2;
        } else if (realEraserWidth <= 28) {
            eraserIndex = 3;
        } else {
            eraserIndex = 4;
        }
        return eraserIndex;
    }

    /**
     * Inverse of getIndexByRealEraserWidth: each width returned here maps back to the same index.
     * Any index outside 1–4 falls back to 4.
     */
    public static int getRealEraserWidthByIndex(int index) {
        int realEraserWidth;
        if (index == 1) {
            realEraserWidth = 12;
        } else if (index == 2) {
            realEraserWidth = 20;
        } else if (index == 3) {
            realEraserWidth = 28;
        } else if (index == 4) {
            realEraserWidth = 40;
        } else {
            realEraserWidth = 4;
        }
        return realEraserWidth;
    }
}
