package com.zenrimex.cyvabex.imageviewer.moment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.cyvabex.R
import com.github.chrisbanes.photoview.PhotoView
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.listeners.OnStateListener
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zenrimex.cyvabex.realm.media.ROMediaFile

/**
 * Full-screen preview of the files picked on the moment-publish screen, opened from and closed
 * into the tapped thumbnail, with the publish overlay (back, Delete, page indicator) on top.
 * Each file is shown through Glide from its uri in a zoomable view; for a video that is its first
 * frame (the picked video is not played here).
 *
 * previewCallback runs once, with the viewer's root view, when the opening animation ends (the
 * screen then sets up the overlay's toolbar and bottom bar).
 */
class JTMomentPublishImageViewer(
    private val context: RxFragment,
    private val images: List<ROMediaFile>,
    private val transitionImage: View,
    private val startPosition: Int = 0,
    private val isVideo: Boolean = false,
    private val overlayView: JTMomentPublishOverlayView,
    private val imageChangeListener: OnImageChangeListener? = null,
    private val previewCallback: ((View) -> Unit)? = null,
) {

    private var isFirstAnimationEnd = true

    fun show(): StfalconImageViewer<ROMediaFile> {
        return StfalconImageViewer.Builder(
            context.requireContext(), images,
            StfalconImageViewer.ImageLoader<ROMediaFile> { view, item -> loadItem(view, item) },
            StfalconImageViewer.ItemViewTypeProvider { position -> images[position].getItemType() },
            StfalconImageViewer.ItemViewSizeProvider { position ->
                intArrayOf(images[position].getWidth(), images[position].getHeight())
            },
            StfalconImageViewer.ItemViewCreator { itemContext, _ -> createItemView(itemContext) }
        )
            .withStartPosition(startPosition)
            .withTransitionFrom(transitionImage)
            .withOverlayView(overlayView)
            .withImageChangeListener { position -> imageChangeListener?.onImageChange(position) }
            .withStateListener(object : OnStateListener {
                override fun onAnimationStart(view: View, opening: Boolean) {
                    // The overlay stays out of the way while the page flies in or out.
                    overlayView.visibility = View.GONE
                }

                override fun onAnimationEnd(view: View, closing: Boolean) {
                    if (isFirstAnimationEnd) {
                        isFirstAnimationEnd = false
                        previewCallback?.invoke(view)
                    }
                    if (!closing) overlayView.visibility = View.VISIBLE
                }

                override fun onTrackingStart(view: View) {
                    overlayView.visibility = View.GONE
                }

                override fun onTrackingEnd(view: View) {
                    overlayView.visibility = View.VISIBLE
                }
            })
            .show(context.childFragmentManager)
    }

    private fun createItemView(itemContext: Context): View = PhotoView(itemContext).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private fun loadItem(view: View, item: ROMediaFile) {
        val imageView = view as? ImageView ?: return
        Glide.with(imageView).load(item.getUri()).into(imageView)
    }

    companion object {
        /** The pager of a shown viewer, found from the root view handed to previewCallback. */
        @JvmStatic
        fun getViewPager(rootView: View): ViewPager2 = rootView.findViewById<View>(R.id.imagesPager) as ViewPager2
    }
}
