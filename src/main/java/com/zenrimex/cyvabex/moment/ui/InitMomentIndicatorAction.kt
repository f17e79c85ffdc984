/*
 * Sets up the overlay's page indicator on the image viewer's ViewPager, which is found under the
 * given root view.
 */
package com.zenrimex.cyvabex.moment.ui

import android.view.View
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentImageViewer
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView
import com.zenrimex.cyvabex.moment.db.Moment

class InitMomentIndicatorAction(private val moment: Moment, private val overlayView: JTMomentOverlayView) : (View) -> Unit {

    override fun invoke(rootView: View) {
        // Only moments with two or more files get an indicator, so a single file or an empty list
        // skips it.
        if (moment.fileList.size > 1) {
            overlayView.initIndicator(JTMomentImageViewer.getViewPager(rootView))
        }
    }
}
