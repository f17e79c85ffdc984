/*
 * Decides whether an image counts as long: larger than the screen's longer side and far more
 * elongated than the screen itself.
 */
package com.zenrimex.cyvabex.imageviewer

import com.zenrimex.cyvabex.JTApp
import com.cyvabex.ui.MtcUtils

interface ImageViewerFile {

    companion object {

        fun isLongSize(w: Int, h: Int): Boolean {
            var sw = MtcUtils.getScreenWidth(JTApp.sContext)
            var sh = MtcUtils.getScreenHeight(JTApp.sContext)
            // sw holds the longer screen side, sh the shorter one
            if (sw <= sh) {
                val tmp = sw
                sw = sh
                sh = tmp
            }
            if (w <= sw && h <= sw) {
                return false
            }
            val multiple = if (w > h) 1.0F * w / h else 1.0F * h / w
            // On a 2340x1080 screen the limit is 1.33 * 2340 / 1080 ≈ 2.88, so a 1000x5000 image,
            // with ratio 5, is long.
            return multiple > 1.33 * sw / sh
        }
    }
}
