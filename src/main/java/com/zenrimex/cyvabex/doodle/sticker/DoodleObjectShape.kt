/*
 * Represents a drawn rectangle, oval or arrow as a DoodleObject that keeps the start and end
 * points, brush width and brush color beside its rendered bitmap. getInitBitmap turns those values
 * into a bitmap sized by DoodleHelper. newInstance wraps an already rendered bitmap into an object
 * with null points, position and matrix.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.zenrimex.cyvabex.doodle.DoodleHelper
import com.zenrimex.cyvabex.doodle.PaintFactory
import com.cyvabex.ui.BitmapUtil

class DoodleObjectShape constructor(
    val shape: String,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val brushWidth: Float,
    val brushColor: Int,
    type: Int,
    bitmap: Bitmap,
    index: Int,
    points: FloatArray? = null,
    position: PointF? = null,
    matrix: Matrix? = null
) : DoodleObject(type, bitmap, index, points, position, matrix) {

    companion object {
        fun newInstance(
            shape: String,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            brushWidth: Float,
            brushColor: Int,
            type: Int,
            bitmap: Bitmap,
            index: Int
        ) = DoodleObjectShape(
            shape,
            startX,
            startY,
            endX,
            endY,
            brushWidth,
            brushColor,
            type,
            bitmap,
            index
        )

        /**
         * Chooses the drawing by exact string match: "rectangle" and "oval" each have their own
         * branch, and any other value, including an empty or misspelled name, is drawn as an arrow
         * path. Each branch takes both its geometry and its bitmap size from DoodleHelper using
         * the same inputs. If one helper changes without its partner, the Canvas clips whatever
         * falls outside the bitmap.
         */
        fun getInitBitmap(
            shape: String,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            brushWidth: Float,
            brushColor: Int
        ): Bitmap {
            var bitmap: Bitmap
            if (shape == "rectangle") {
                // The rectangle and oval branches ask PaintFactory for kind 2, and the arrow
                // branch asks for kind 3. Stroke width and color are then overwritten with the
                // brush values.
                val paint = PaintFactory.create(2)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val rect = Rect()
                // The helper writes into rect instead of returning it, so rect has to be allocated
                // before the call.
                DoodleHelper.getCompleteRectangleRect(startX, startY, endX, endY, brushWidth, rect)
                val bitmapSize =
                    DoodleHelper.getCompleteRectangleBitmapSize(startX, startY, endX, endY, brushWidth)
                // Index 0 of the returned size is used as the width and index 1 as the height.
                bitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                Canvas(bitmap).drawRect(rect, paint)
            } else if (shape == "oval") {
                val paint = PaintFactory.create(2)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val rect = RectF()
                DoodleHelper.getCompleteOvalRectF(startX, startY, endX, endY, brushWidth, rect)
                val bitmapSize =
                    DoodleHelper.getCompleteOvalBitmapSize(startX, startY, endX, endY, brushWidth)
                bitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                Canvas(bitmap).drawOval(rect, paint)
            } else {
                // For example, shape "line" ends up here and is drawn as an arrow.
                val paint = PaintFactory.create(3)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val path = Path()
                DoodleHelper.getCompleteArrowPath(startX, startY, endX, endY, brushWidth, path)
                val bitmapSize =
                    DoodleHelper.getCompleteArrowBitmapSize(startX, startY, endX, endY, brushWidth)
                bitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                Canvas(bitmap).drawPath(path, paint)
            }
            return bitmap
        }
    }
}
