package com.zenrimex.cyvabex.moment.ui

import android.view.View
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentImageViewer
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView
import com.zenrimex.cyvabex.moment.db.Moment

/**
 * Shows the page indicator when the moment has more than one file.
 */
class MomentListInitIndicatorAction(private val moment: Moment, private val overlayView: JTMomentOverlayView) : Function1<View, Unit> {
  override fun invoke(rootView: View) {
    // A single file has nothing to page through, so the indicator is set up only for two or more.
    if (moment.fileList.size > 1) {
      overlayView.initIndicator(JTMomentImageViewer.getViewPager(rootView))
    }
  }
}
