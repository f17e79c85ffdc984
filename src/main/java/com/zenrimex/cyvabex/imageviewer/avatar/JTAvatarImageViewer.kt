/*
 * Shows one avatar full-screen in a StfalconImageViewer dialog that opens from a transition view,
 * with an overlay that offers an edit menu. show() builds and displays the viewer and passes this
 * class's methods in as callbacks. onCreateView inflates the page, and loadPosterImage fills it
 * through Glide, using the small avatar as the thumbnail. A progress wheel is scheduled with a
 * delay on a main-thread handler and cancelled when the load ends or the viewer is dismissed.
 * show() must run before any page click, since the click handler closes the lateinit viewer.
 */
package com.zenrimex.cyvabex.imageviewer.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.GlideRequest
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import com.cyvabex.databinding.ImageviewerMediaViewerImageBinding
import com.pnikosis.materialishprogress.ProgressWheel
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnStateListener

class JTAvatarImageViewer(
    val fragment: Fragment,
    private val avatarFile: JTAvatarFile,
    private val transitionView: View,
    private val overlayView: JTAvatarOverlayView = JTAvatarOverlayView(
        fragment.requireContext(),
        avatarFile
    )
) {

    /**
     * Assigned only in show(); reading it before then throws, so the page listeners that close it
     * rely on show() having run.
     */
    private lateinit var imageViewer: StfalconImageViewer<JTAvatarFile>
    /**
     * Main-thread handler that owns the pending progress-wheel task; hideProgress and dismissal
     * clear everything queued on it.
     */
    private val uiHandler = Handler(Looper.getMainLooper())


    fun show(): StfalconImageViewer<JTAvatarFile> {
        this.imageViewer = StfalconImageViewer.Builder(
            transitionView.context,
            listOf(avatarFile),
            this::loadPosterImage, {
                getItemViewType(it)
            }, {
                getItemViewSize(it)
            }, { context, viewType ->
                onCreateView(context, viewType)
            }
        )
            .withTransitionFrom(transitionView)
            .withOverlayView(overlayView)
            .withUseDialogStyle(true)
            .withStateListener(object : OnStateListener {
                // The overlay is hidden while the open or close animation runs.
                override fun onAnimationStart(view: View, enter: Boolean) {
                    overlayView.visibility = View.GONE
                }

                override fun onAnimationEnd(view: View, enter: Boolean) {
                    // After the opening animation the overlay stays hidden; only the end of the
                    // closing animation makes it visible again.
                    if (enter) {
                        return
                    }
                    overlayView.visibility = View.VISIBLE
                }

                // Dragging the image hides the overlay, and onTrackingEnd does not restore it.
                override fun onTrackingStart(view: View) {
                    overlayView.visibility = View.GONE
                }

                override fun onTrackingEnd(view: View) {
                }
            })
            .withDismissListener {
                // Drops any still-pending progress task so it cannot change the page after the
                // dialog has closed.
                uiHandler.removeCallbacksAndMessages(null)
            }
            .show(fragment.childFragmentManager)
        return imageViewer
    }

    fun onCreateView(context: Context, viewType: Int): View {
        val mediaViewerImageBinding: ImageviewerMediaViewerImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.imageviewer_media_viewer_image,
            null,
            false
        )
        // A tap on the image closes the viewer.
        mediaViewerImageBinding.photoView.setOnClickListener {
            imageViewer.close()
        }
        // A long press opens the overlay's edit menu; returning false leaves the event unconsumed.
        mediaViewerImageBinding.photoView.setOnLongClickListener {
            overlayView.showEditMenu()
            false
        }
        return mediaViewerImageBinding.root.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }


    /**
     * Only one item is shown, so every position maps to view type 1.
     */
    fun getItemViewType(position: Int): Int {
        return 1
    }

    fun getItemViewSize(position: Int): IntArray? {
        return null
    }

    fun loadPosterImage(itemView: View, item: JTAvatarFile) {
        val photoView: ImageView = itemView.findViewById<PhotoView>(R.id.photo_view)
        val progressWheel = itemView.findViewById<ProgressWheel>(R.id.progress_wheel)
        val errorTextView = itemView.findViewById<View>(R.id.tv_error)
        errorTextView.visibility = View.GONE
        // The wheel appears only if loading takes longer than 1500 ms; see showProgress.
        showProgress(progressWheel)
        // Requests the large avatar with the small one as the thumbnail request and the drawable
        // already on the view as placeholder, so the image from the transition stays visible until
        // a newer one arrives.
        ImageLoader.applyAvatar(
            GlideApp.with(photoView)
                .load(guessUrl(item.avatarLarge))
                .thumbnail(ImageLoader.applyAvatarSmall(GlideApp.with(photoView).load(guessUrl(item.avatarSmall)), true) as GlideRequest<Drawable>)
                .placeholder(photoView.drawable)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the wheel is cancelled or hidden and the error text is shown;
                        // returning false lets Glide go on notifying the target.
                        LogUtils.e(TAG, "onLoadFailed", e)
                        hideProgress(progressWheel)
                        errorTextView.visibility = View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A ready resource ends the progress state; returning false lets Glide
                        // still set it on the target.
                        hideProgress(progressWheel)
                        errorTextView.visibility = View.GONE
                        return false
                    }

                }), true, DrawableImageViewTarget(photoView))
    }

    fun showProgress(progressWheel: View) {
        // Delays the wheel by 1500 ms so fast loads show no spinner; the task is removed by
        // hideProgress or by dismissal.
        uiHandler.postDelayed({
            progressWheel.visibility = View.VISIBLE
        }, 1500)
    }

    fun hideProgress(progressWheel: View) {
        // Removes every queued task on the handler, so a wheel still waiting to appear never
        // shows.
        uiHandler.removeCallbacksAndMessages(null)
        progressWheel.visibility = View.GONE
    }

    companion object {
        private const val TAG = "JTAvatarImageViewer"
    }

}
