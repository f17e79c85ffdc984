/*
 * Opens a full-screen viewer over a snapshot of the feedback fragment's attachments, starting at
 * the tapped tile and animating from its image. The overlay's callbacks and the state listener
 * share two locals: viewer, which is assigned only once the builder returns, and opened, which
 * makes the toolbar and pager setup run once. Delete changes the fragment's live list, then closes
 * the viewer and asks the fragment to redraw its tiles.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.cyvabex.kids.android.R
import com.github.chrisbanes.photoview.PhotoView
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnStateListener
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentPublishOverlayViewOnClickAdapter
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment
import kotlin.jvm.internal.Ref

/**
 * Tap on an attached media tile of the feedback screen (FeedbackNavFragment): shows the attached
 * files full screen from the tapped one, under the staging overlay (back, Delete, page indicator).
 * Delete drops the shown file from the attachments. The kind only tells the call sites apart.
 */
class MediaPreviewClickListener(
    private val fragment: FeedbackNavFragment,
    private val binding: ViewFeedbackMediaItemBinding,
    private val index: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The copy fixes the viewer's positions at tap time, so currentItem keeps indexing this
        // list even as the live list changes.
        val images = fragment.mediaItems.toList()
        // An index outside the snapshot, such as 3 with two files, opens nothing.
        if (index !in images.indices) return
        var viewer: StfalconImageViewer<ROMediaFile>? = null
        val overlay = Ref.ObjectRef<JTMediaStagingOverlayView>()
        overlay.element = JTMediaStagingOverlayView(fragment.requireContext(), object : JTMomentPublishOverlayViewOnClickAdapter() {
            override fun onBackPressed() {
                viewer?.close()
            }

            override fun onDeleteClick() {
                // viewer is null until show has been built, so an early tap on Delete does
                // nothing.
                val shown = viewer ?: return
                // The shown file is looked up in the snapshot and removed by value from the live
                // list. The viewer closes right after, so each opening deletes at most one file.
                fragment.mediaItems.remove(images[shown.currentItem])
                shown.close()
                fragment.refreshMediaViews()
            }
        })
        // Once the opening animation ends, the overlay's toolbar (and pager bar) are set up.
        val onOpened = { view: View ->
            overlay.element.setupToolbar()
            // The pager bar only when there is more than one file.
            if (fragment.mediaItems.size > 1) {
                // This checks the live list's size, which at opening time matches the snapshot.
                overlay.element.setupPager(view.findViewById<ViewPager2>(R.id.imagesPager))
            }
        }
        // opened becomes true at the first animation end, which is the opening one, so setup never
        // repeats on later ends.
        var opened = false
        viewer = StfalconImageViewer.Builder(
            fragment.requireContext(), images,
            StfalconImageViewer.ImageLoader<ROMediaFile> { view, item ->
                (view as? ImageView)?.let { Glide.with(it).load(item.getUri()).into(it) }
            },
            StfalconImageViewer.ItemViewTypeProvider { position -> images[position].getItemType() },
            StfalconImageViewer.ItemViewSizeProvider { position ->
                intArrayOf(images[position].getWidth(), images[position].getHeight())
            },
            StfalconImageViewer.ItemViewCreator { itemContext, _ ->
                PhotoView(itemContext).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            }
        )
            .withStartPosition(index)
            .withTransitionFrom(binding.mediaImage)
            .withOverlayView(overlay.element)
            .withStateListener(object : OnStateListener {
                override fun onAnimationStart(view: View, opening: Boolean) {
                    overlay.element.visibility = View.GONE
                }

                override fun onAnimationEnd(view: View, closing: Boolean) {
                    if (!opened) {
                        opened = true
                        onOpened.invoke(view)
                    }
                    // After a closing animation the overlay stays hidden.
                    if (!closing) overlay.element.visibility = View.VISIBLE
                }

                // The overlay is hidden while the image is dragged and comes back when tracking
                // ends.
                override fun onTrackingStart(view: View) {
                    overlay.element.visibility = View.GONE
                }

                override fun onTrackingEnd(view: View) {
                    overlay.element.visibility = View.VISIBLE
                }
            })
            .show(fragment.childFragmentManager)
    }
}
