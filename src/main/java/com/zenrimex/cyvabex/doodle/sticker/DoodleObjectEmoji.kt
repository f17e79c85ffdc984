/*
 * Represents an emoji as a DoodleObject that also keeps the unicode string it was made from. The
 * companion builds a fresh object and fetches its starting bitmap from DoodleObjectManager.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

class DoodleObjectEmoji constructor(
    val unicode: String,
    type: Int,
    bitmap: Bitmap,
    index: Int,
    points: FloatArray? = null,
    position: PointF? = null,
    matrix: Matrix? = null
) : DoodleObject(type, bitmap, index, points, position, matrix) {

    companion object {
        /**
         * Leaves points, position and matrix at their null defaults, so only the unicode, type,
         * bitmap and index are set.
         */
        fun newInstance(
            unicode: String,
            type: Int,
            bitmap: Bitmap,
            index: Int
        ) = DoodleObjectEmoji(unicode, type, bitmap, index)

        /**
         * Looks up the bitmap by the unicode string on the instance returned by
         * DoodleObjectManager.getInstance().
         */
        fun getInitBitmap(context: Context, unicode: String) =
            DoodleObjectManager.getInstance().getCacheEmojiBitmap(context, unicode)
    }
}
