/*
 * Adds one abstract callback, onRemoteResourceReady, to the scale image view's default event
 * listener.
 */
package com.zenrimex.cyvabex.loader

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

abstract class JTOnImageEventListener : SubsamplingScaleImageView.DefaultOnImageEventListener() {
    abstract fun onRemoteResourceReady()
}
