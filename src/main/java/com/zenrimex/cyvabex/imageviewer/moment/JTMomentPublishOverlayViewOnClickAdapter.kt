/*
 * Callback contract for an overlay's back-press and delete actions; subclasses supply both.
 */
package com.zenrimex.cyvabex.imageviewer.moment

abstract class JTMomentPublishOverlayViewOnClickAdapter {

    abstract fun onBackPressed()
    abstract fun onDeleteClick()
}
