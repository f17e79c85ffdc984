/*
 * Renders text into a bitmap and wraps it in a DoodleObject that keeps the text, its testSize and
 * its color. getInitBitmap measures each newline-separated line with one Paint, keeps the widest
 * line and sums the line heights, then draws the lines stacked from top to bottom. newInstance
 * wraps the finished bitmap with null points, position and matrix.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect

import com.cyvabex.ui.BitmapUtil

class DoodleObjectText constructor(
    val text: String,
    val testSize: Float,
    val textColor: Int,
    type: Int,
    bitmap: Bitmap,
    index: Int,
    points: FloatArray? = null,
    position: PointF? = null,
    matrix: Matrix? = null
) : DoodleObject(type, bitmap, index, points, position, matrix) {

    companion object {
        fun newInstance(
            text: String,
            testSize: Float,
            textColor: Int,
            type: Int,
            bitmap: Bitmap,
            index: Int
        ) = DoodleObjectText(
            text,
            testSize,
            textColor,
            type,
            bitmap,
            index
        )

        fun getInitBitmap(text: String, textSize: Float, color: Int): Bitmap {
            val paint = Paint()
            paint.textSize = textSize
            paint.color = color
            // split keeps empty lines, so "a\n\nb" gives three lines and the middle one borrows
            // the bounds of "a". A leading blank line has nothing to borrow and keeps zero-size
            // bounds.
            val texts = text.split("\n")
            val bounds = mutableListOf<Rect>()
            var width = 0
            var height = 0
            for (t in texts) {
                val bound = Rect()
                paint.getTextBounds(t, 0, t.length, bound)
                // a blank line reuses the previous line's bounds so it keeps a height
                if (t.isBlank() && bounds.isNotEmpty()) {
                    bound.set(bounds.last())
                }
                bounds.add(bound)
                // Width is the right edge of the bounds. If that is zero or negative, the plain
                // width is used instead.
                var w = bound.left + bound.width()
                if (w <= 0) {
                    w = bound.width()
                }
                // Example: bounds with top -20 and bottom 5 give a height of 25, so the line takes
                // 30, leaving a gap below it equal to the descent.
                var h = bound.bottom + bound.height()
                if (h <= 0) {
                    h = bound.height()
                }
                if (width < w) {
                    width = w
                }
                height += h
            }
            val bitmap = BitmapUtil.createBitmap(width, height)
            val canvas = Canvas(bitmap)
            var y = 0f
            texts.forEachIndexed { index, t ->
                val b = bounds[index]
                // Placing the baseline at height minus bottom puts the glyph top at y. With top
                // -20 and bottom 5, the baseline lands at y+20.
                canvas.drawText(t, 0f, b.height() - b.bottom + y, paint)
                y += (b.bottom + b.height()).toFloat()
            }
            return bitmap
        }
    }
}
