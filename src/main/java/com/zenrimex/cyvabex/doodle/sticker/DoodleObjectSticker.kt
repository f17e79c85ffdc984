/*
 * Represents a sticker as a DoodleObject that also keeps a name. The companion builds a fresh
 * object with null points, position and matrix, and fetches a bitmap by numeric id.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

class DoodleObjectSticker constructor(
    val name: String,
    type: Int,
    bitmap: Bitmap,
    index: Int,
    points: FloatArray? = null,
    position: PointF? = null,
    matrix: Matrix? = null
) : DoodleObject(type, bitmap, index, points, position, matrix) {

    companion object {
        fun newInstance(
            name: String,
            type: Int,
            bitmap: Bitmap,
            index: Int
        ) = DoodleObjectSticker(name, type, bitmap, index)

        /**
         * The bitmap is looked up by id on the DoodleObjectManager instance. The name passed to
         * newInstance plays no part in this lookup.
         */
        fun getInitBitmap(context: Context, id: Int): Bitmap =
            DoodleObjectManager.getInstance().getCacheBitmap(context, id)
    }
}
