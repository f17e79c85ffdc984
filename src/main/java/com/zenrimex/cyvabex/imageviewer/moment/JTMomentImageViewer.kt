/*
 * Shows a list of moment files (images, long images and videos) in a full-screen
 * StfalconImageViewer opened from a fragment, with an overlay that carries a speed-up button and a
 * "more" button. show() builds the viewer and then registers two listeners: fragment lifecycle
 * callbacks on the parent fragment manager, and EventBus. The dismiss listener undoes both and
 * clears the shared Handler. Pages are built by onCreateView by item type and filled by
 * loadPosterImage, which adds each fully loaded image URI to a set; that set decides when the
 * "more" button and the long-press dialog may appear. The dialog offers forward, save or share,
 * and each choice runs through Rx chains tied to the host fragment.
 */
package com.zenrimex.cyvabex.imageviewer.moment

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.im.IMUtils
import com.zenrimex.cyvabex.im.ShareManager
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.manager.JTFileLoadTimeoutManager
import com.zenrimex.cyvabex.manager.JTTimeoutFileChangedEvent
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.profile.hasVipProps
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.SnackbarUtis
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.video.JTGSYVideoHelper
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import com.zenrimex.cyvabex.video.JTSwitchVideoUtils
import com.zenrimex.cyvabex.video.JTVideoAllCallBack
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.cyvabex.R
import com.pnikosis.materialishprogress.ProgressWheel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.listeners.OnStateListener
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Extends FragmentLifecycleCallbacks so that it can watch the host's parent fragment manager and
 * close the viewer when another fragment attaches there.
 */
class JTMomentImageViewer<T : MomentFile>(
    context: RxFragment,
    images: List<T>,
    transitionImage: View,
    startPosition: Int = 0,
    val isVideo: Boolean = false,
    val overlayView: JTMomentOverlayView,
    imageChangeListener: OnImageChangeListener? = null,
    previewCallback: ((View) -> Unit)? = null,
    onDismissListener: OnDismissListener? = null,
) : FragmentManager.FragmentLifecycleCallbacks() {

    val fragment: RxFragment = context
    /**
     * The viewer pages follow this list's order, so a pager position indexes straight into it.
     */
    val fileList: List<MomentFile> = images
    val transitionView: View = transitionImage
    val position: Int = startPosition
    val changeListener: OnImageChangeListener? = imageChangeListener
    /**
     * Runs once, after the first opening animation ends, with the animated view.
     */
    var onShowListener: ((View) -> Unit)? = previewCallback
    private var onDismissListener: OnDismissListener? = onDismissListener

    /**
     * Assigned only in show(), so getCurrentFile(), onFragmentAttached() and the choice handlers
     * need show() to have run first.
     */
    lateinit var imageViewer: StfalconImageViewer<MomentFile>
    /**
     * Holds the first view passed to onAnimationStart; onForwardClick shows its snackbar on it, so
     * the viewer must have started animating before a forward can finish.
     */
    private var rootView: View? = null
    /**
     * Makes sure the one-time setup in onAnimationEnd (unmute, show callback, button states) runs
     * only for the first animation.
     */
    private var isFirstAnimationEnd = true
    /**
     * Holds itemUri() values of images that finished loading in this viewer; an image gets the
     * "more" options only after its URI is added here.
     */
    private val loadedImageUriSet = mutableSetOf<String>()

    /**
     * Order matters: the viewer is built and shown first, then the lifecycle callbacks, overlay
     * buttons and EventBus registration are set up; the dismiss listener releases the callbacks
     * and EventBus in the same way.
     */
    fun show(): StfalconImageViewer<MomentFile> {
        imageViewer =
            StfalconImageViewer.Builder(transitionView.context, fileList, this::loadPosterImage,
                ::getItemViewType, ::getItemViewSize, ::onCreateView)
                .withStartPosition(position)
                .withTransitionFrom(transitionView)
                .withUseDialogStyle(true)
                .withImageChangeListener { position ->
                    val currentFile = fileList[position]
                    changeListener?.onImageChange(position)
                    showOverlay()
                    hideOverlay(withDelay = true)
                    updateSpeedUpBtn(currentFile.getParsedUri())
                    if (currentFile.isImage()) {
                        // For images, "more" shows only if this URI already finished loading; for
                        // videos this step leaves the button's current state as it is.
                        overlayView.makeMoreBtnVisible(loadedImageUriSet.contains(currentFile.itemUri()))
                    }
                }
                .withOverlayView(overlayView)
                .withOverlayViewSwitchAnimation(false)
                .withStateListener(object : OnStateListener {
                    override fun onAnimationStart(view: View, open: Boolean) {
                        // Only the first view is kept, so rootView stays fixed for the viewer's
                        // lifetime.
                        if (rootView == null) {
                            rootView = view
                        }
                        // The overlay, and for videos the player controls, stay hidden while the
                        // open or close animation runs.
                        overlayView.makeVisible(false)
                        if (!isVideo) return
                        val videoView = getCurrentVideoView(view)
                        videoView?.setControlUiVisible(false)
                    }

                    override fun onAnimationEnd(view: View, open: Boolean) {
                        // The first animation end unmutes the shared GSY player for videos, fires
                        // onShowListener, and sets the speed-up and "more" buttons for the start
                        // file.
                        if (isFirstAnimationEnd) {
                            isFirstAnimationEnd = false
                            if (isVideo) {
                                GSYVideoManager.instance().setNeedMute(false)
                            }
                            onShowListener?.invoke(view)
                            updateSpeedUpBtn()
                            if (canShowMoreDialog()) {
                                overlayView.makeMoreBtnVisible(true)
                            }
                        }
                        // The steps below run only when the callback's open flag is false.
                        if (open) return
                        overlayView.makeVisible(true)
                        // Images bring back the overlay with a 3 s auto-hide; videos bring back
                        // their player controls instead.
                        if (!isVideo) {
                            showOverlay()
                            hideOverlay(withDelay = true)
                            return
                        }
                        val videoView = getCurrentVideoView(view)
                        videoView?.setControlUiVisible(true)
                    }

                    // Tracking hides the overlay and video controls, as onAnimationStart does.
                    override fun onTrackingStart(view: View) {
                        overlayView.makeVisible(false)
                        if (!isVideo) return
                        val videoView = getCurrentVideoView(view)
                        videoView?.setControlUiVisible(false)
                    }

                    override fun onTrackingEnd(view: View) {
                    }
                })
                .withDismissListener {
                    // Unregisters everything show() registered; removing every Handler message
                    // also drops pending overlay hides and delayed progress reveals that target
                    // views which are going away.
                    EventBus.getDefault().unregister(this)
                    // Mutes the shared player again once the viewer is gone.
                    GSYVideoManager.instance().setNeedMute(true)
                    uiHandler.removeCallbacksAndMessages(null)
                    fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    onDismissListener?.onDismiss()
                }
                .show(fragment.childFragmentManager)
        // Passing false for recursive means only fragments attached directly to the parent
        // fragment manager trigger onFragmentAttached.
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        overlayView.initSpeedUpBtn(isVideo) {
            // The purchase flow is tagged with the "speedUp" feature and the "moments" source; the
            // result is subscribed and not used.
            JTRxVipPurchase(fragment).launchPurchaseFlow(PurchaseTracker.formatFrom("speedUp", "moments"))
                .doOnSubscribe {}
                .subscribe()
        }

        overlayView.initMoreBtn {
            onLongClick()
        }
        // Needed for the two @Subscribe handlers below; the dismiss listener undoes it.
        EventBus.getDefault().register(this)
        return imageViewer
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        // Any fragment attaching to the host's parent fragment manager closes the viewer, for
        // example one opened on top of it.
        imageViewer.dismiss()
    }

    private fun getItemViewType(position: Int): Int {
        // The value must be 1, 2 or 3, or onCreateView throws.
        return fileList[position].itemType()
    }

    private fun getItemViewSize(position: Int): IntArray? {
        // For example, a type 1 file of 1080 by 1920 returns [1080, 1920]; the same file with
        // height 0, or any type 2 or 3 file, returns null.
        val file = fileList[position]
        // only plain images (type 1) report their size
        return if (file.itemType() == 1
            && file.width > 0
            && file.height > 0
        ) {
            intArrayOf(
                file.width,
                file.height
            )
        } else {
            null
        }
    }

    /**
     * Builds an empty page for a view type; content is loaded later through loadPosterImage with
     * the same view.
     */
    private fun onCreateView(context: Context, viewType: Int): View {
        val view = when (viewType) {
            // image
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_image, null).apply {
                    val photoView: PhotoView = findViewById(R.id.photo_view)
                    // A single tap closes the viewer with its animation; the long-press handler
                    // returns false so the press is not consumed.
                    photoView.setOnClickListener {
                        imageViewer.close()
                    }
                    photoView.setOnLongClickListener {
                        onLongClick()
                        false
                    }
                }
            }

            // long image
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_long_image, null).apply {
                    val photoView: SubsamplingScaleImageView = findViewById(R.id.subsampling_scale_imageView)
                    // SCALE_TYPE_START fits the long image to one dimension and starts at its top
                    // or left; maxScale 8 allows zooming up to eight times that scale.
                    photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                    photoView.maxScale = 8F
                    photoView.setOnClickListener {
                        imageViewer.close()
                    }
                    photoView.setOnLongClickListener {
                        onLongClick()
                        false
                    }
                }
            }

            // video
            3 -> {
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_video, null).apply {
                    // The inflated layout's root is itself the video view, so it is cast directly;
                    // the callback keeps the overlay in sync with the player's controls.
                    val gsyVideoView: JTGSYVideoView = this as JTGSYVideoView
                    gsyVideoView.addVideoCallBack(videoCallBack)
                    gsyVideoView.setOnLongClickListener {
                        onLongClick()
                        false
                    }
                }
            }
            else -> throw RuntimeException("Unknown viewType - $viewType")
        }
        // The layouts were inflated with a null parent and so have no layout params; each page is
        // forced to fill the pager.
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    /**
     * Keeps the overlay in step with the video controls: shown, with any pending hide cancelled,
     * when the controls appear, and hidden at once when they disappear.
     */
    private val videoCallBack = object : JTVideoAllCallBack {
        override fun onShowUI(url: String, vararg objects: Any?) {
            uiHandler.removeMessages(101)
            showOverlay()
        }

        override fun onHideUI(url: String, vararg objects: Any?) {
            hideOverlay(withDelay = false)
        }
    }

    /**
     * Removing message 101 first means that at most one delayed hide is pending, so repeated page
     * changes keep resetting the 3 s timer.
     */
    private fun hideOverlay(withDelay: Boolean = false) {
        uiHandler.removeMessages(101)
        if (withDelay) {
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(101, overlayView), 3000L)
        } else {
            overlayView.visibility = View.GONE
        }
    }

    private fun showOverlay() {
        uiHandler.removeMessages(101)
        overlayView.visibility = View.VISIBLE
    }

    // message 101 hides the overlay; other messages reveal a page's delayed progress view
    private var uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages without a View in obj are ignored.
            val target = msg.obj as? View ?: return
            if (msg.what == 101) {
                target.visibility = View.GONE
            } else {
                target.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The message code is the page position, so each page's reveal can be cancelled on its own;
     * the progress view only appears if loading takes longer than 1500 ms.
     */
    private fun showProgress(position: Int, progressBar: View) {
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(position, 100, 0, progressBar), 1500)
    }

    private fun hideProgress(position: Int, progressBar: View) {
        // Cancels a reveal that has not fired yet and hides the view if it already appeared.
        uiHandler.removeMessages(position)
        progressBar.visibility = View.GONE
    }

    /**
     * Fills a page built by onCreateView: Glide for plain images, the subsampling view for long
     * images, and the GSY player with a Glide thumbnail for videos.
     */
    private fun loadPosterImage(view: View, poster: MomentFile) {
        when (poster.itemType()) {
            1 -> {
                val photoView:PhotoView = view.findViewById(R.id.photo_view)
                val progressBar = view.findViewById<ProgressWheel>(R.id.progress_wheel)
                val errorView = view.findViewById<View>(R.id.tv_error)
                errorView.visibility = View.GONE
                // The progress message is keyed by indexOf(poster), and each later hideProgress
                // must use the same lookup to cancel it.
                showProgress(fileList.indexOf(poster), progressBar)
                GlideApp.with(photoView)
                    .load(poster.itemUri())
                    .centerInside()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            hideProgress(fileList.indexOf(poster), progressBar)
                            errorView.visibility = View.VISIBLE
                            // Returning false lets Glide go on with its normal handling of the
                            // target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Records the loaded URI and shows "more" at once, so a long press on
                            // this page opens the options.
                            loadedImageUriSet.add(poster.itemUri())
                            overlayView.makeMoreBtnVisible(true)
                            hideProgress(fileList.indexOf(poster), progressBar)
                            errorView.visibility = View.GONE
                            return false
                        }
                    })
                    .into(DrawableImageViewTarget(photoView))
            }

            2 -> {
                val url = poster.itemUri()
                val photoView: SubsamplingScaleImageView = view.findViewById(R.id.subsampling_scale_imageView)
                val progressBar = view.findViewById<ProgressWheel>(R.id.progress_wheel)
                val errorView = view.findViewById<View>(R.id.tv_error)
                errorView.visibility = View.GONE
                val fileIndex = fileList.indexOf(poster)
                showProgress(fileIndex, progressBar)
                // Encrypted or network URLs are first downloaded to a file through Glide and then
                // given to the subsampling view as a file URI; any other URI is passed to it
                // directly.
                if (url.isValidEncryptedUri() || URLUtil.isNetworkUrl(url)) {
                    // Clears any bitmap still held from a previous use before the asynchronous
                    // load.
                    photoView.recycle()
                    GlideApp.with(photoView).asFile().load(url).into(object : CustomTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            photoView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                            // The event listener then reports decode success or failure, which
                            // clears the progress view and sets the error view.
                            photoView.setOnImageEventListener(SubsamplingScaleImageViewEventListener(poster, errorView, progressBar))
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            hideProgress(fileList.indexOf(poster), progressBar)
                            errorView.visibility = View.VISIBLE
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                } else {
                    photoView.setImage(ImageSource.uri(poster.itemUri()))
                    photoView.setOnImageEventListener(SubsamplingScaleImageViewEventListener(poster, errorView, progressBar))
                }
            }

            3 -> {
                val gsyVideoView: JTGSYVideoView = view as JTGSYVideoView
                GlideApp.with(gsyVideoView.ivThumb)
                    .load(poster.itemUri())
                    .centerInside()
                    .into(DrawableImageViewTarget(gsyVideoView.ivThumb))
                // When the play state can be cloned, the preview goes on from the current player;
                // otherwise it sets up the parsed URL and starts playback from scratch.
                if (JTSwitchVideoUtils.canClonePlayState()) {
                    gsyVideoView.continuePlayForPreview()
                } else {
                    gsyVideoView.setUp(JTGSYVideoHelper.getParsedUrl(poster.itemUri()))
                    gsyVideoView.startPlayLogic()
                }
            }
        }

    }

    /**
     * After users are picked, each one gets an outgoing call log tagged "Photo" or "Movie", and
     * the file is sent as a photo with its size or as a video; one snackbar then confirms the
     * send.
     */
    private fun onForwardClick(currentFile: MomentFile) {
        RxPickUser.Builder(fragment.childFragmentManager, "type_share_forward")
            .build()
            .request()
            .doOnNext {
                val isImage = currentFile.isImage()
                val action = if (isImage) "Photo" else "Movie"
                val people = (it as JTPickUserResult).people
                people.forEach {
                    val callLog = CallLog.newOutCallLog(it, action, "")
                    if (isImage) {
                        MtcUserManager.sendPhoto(
                            callLog, currentFile.itemUri().toUri(),
                            currentFile.itemWidth(), currentFile.itemHeight()
                        )
                    } else {
                        MtcUserManager.sendVideo(callLog, currentFile.itemUri().toUri())
                    }
                }
                SnackbarUtis.showText(rootView!!, R.string.has_bean_sent)
            }
            .subscribe()
    }

    private fun onShareClick(currentFile: MomentFile) {
        // The local path is taken from the file's uri when one is set; otherwise null is passed
        // with the encrypted remote URL.
        val localUri = if (currentFile.uri.isNullOrEmpty()) null else currentFile.uri!!.toUri().path
        // The merged timer branch emits nothing and only shows a progress dialog after 1500 ms, so
        // firstElement takes the resolved path and the dialog appears only for slow lookups;
        // doFinally hides it.
        IMUtils.checkLocalPath(fragment.requireContext(), localUri, currentFile.getEncryptedUrl(), currentFile.isImage())
            .mergeWith(
                Observable.just(true)
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .doOnNext { ProgressDialogFragment.show(fragment, "", true) }
                    .flatMap { Observable.empty<String>() })
            .firstElement().toObservable()
            .doOnNext {
                if (currentFile.isImage()) {
                    ShareManager.shareImageToOtherApp(fragment.activity, it)
                } else {
                    ShareManager.shareVideoToOtherApp(fragment.activity, it)
                }
            }
            .doOnError {
                // Errors show a failure toast and are turned into an empty stream, so the chain
                // completes without an error.
                ToastUtils.fail(fragment.context, R.string.Share_failed)
            }
            .onErrorResumeNext(Observable.empty())
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doFinally {
                ProgressDialogFragment.hide(fragment)
            }
            .subscribe()
    }

    private fun onSaveClick(currentFile: MomentFile) {
        // Saving only goes ahead after write-storage permission is granted; a denial does nothing.
        JTPermissions.requestForWriteStorage(fragment)
            .filter { it.granted }
            .doOnNext {
                doSave(currentFile)
            }
            .subscribe()
    }

    private fun doSave(currentFile: MomentFile) {
        val localUri = if (currentFile.uri.isNullOrEmpty()) null else currentFile.uri!!.toUri().path
        // Uses the same race as onShareClick: the save Observable's first Boolean decides the
        // success or failure toast, and the delayed dialog shows only if saving takes longer than
        // 1.5 s.
        IMUtils.getSaveObservable(fragment.requireContext(), localUri, currentFile.getEncryptedUrl(), currentFile.isImage())
            .mergeWith(
                Observable.just(true)
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .doOnNext { ProgressDialogFragment.show(fragment, "", true) }
                    .flatMap { Observable.empty<Boolean>() })
            .firstElement().toObservable()
            .doOnNext {
                if (it) {
                    ToastUtils.success(fragment.context, R.string.Save_successfully, R.drawable.ic_custom_toast_img_save)
                } else {
                    ToastUtils.fail(fragment.context, R.string.Save_failed)
                }
            }
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doFinally {
                ProgressDialogFragment.hide(fragment)
            }
            .subscribe()
    }

    private fun onLongClick() {
        val currentFile = getCurrentFile()
        // Long press does nothing until the file qualifies for the options (local uri, loaded
        // image, or cached video).
        if (!canShowMoreDialog(currentFile)) return
        RxSingleChoiceBottomSheetDialog.request(fragment, ArrayList<Any>(getChoiceDataList()))
            .doOnNext {
                // The selected id matches getChoiceDataList: 1 forwards, 2 saves, and any other
                // value shares.
                when (it) {
                    1 -> onForwardClick(currentFile)
                    2 -> onSaveClick(currentFile)
                    else -> onShareClick(currentFile)
                }
            }
            .subscribe()
    }

    private fun getCurrentFile(): MomentFile {
        return fileList[imageViewer.currentItem]
    }

    /**
     * Types 1 and 2 (plain and long images) both count as images.
     */
    private fun MomentFile.isImage(): Boolean {
        // type 3 is video
        return this.itemType() != 3
    }

    private fun MomentFile.getEncryptedUrl(): String {
        // A missing url gives an empty string rather than an encrypted URI.
        return if (url.isNullOrEmpty()) "" else getEncryptedContentUri(url!!)
    }

    /**
     * Files with a local uri always qualify; images qualify once loaded in this viewer; videos
     * qualify only when the proxy cache holds the parsed encrypted URL.
     */
    private fun canShowMoreDialog(currentFile: MomentFile = getCurrentFile()): Boolean {
        return when {
            currentFile.uri.isNullOrEmpty().not() -> true
            currentFile.isImage() -> loadedImageUriSet.contains(currentFile.itemUri())
            else -> {
                val parsedUrl = JTGSYVideoHelper.getParsedUrl(currentFile.getEncryptedUrl())
                return JTProxyCacheManager.isVideoCached(parsedUrl)
            }
        }
    }

    private fun getChoiceDataList(): ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {
        val context = fragment.requireContext()
        // The ids 1, 2 and 3 must stay in step with the branches in onLongClick.
        return arrayListOf(
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                1,
                context.getString(R.string.Forward)
            ),
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                2,
                context.getString(R.string.Save)
            ),
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                3,
                context.getString(R.string.Share)
            ),
        )
    }

    private fun getCurrentVideoView(it: View): JTGSYVideoView? {
        val pager = getViewPager(it)
        // ViewPager2's first child is its internal RecyclerView; the current page's view is found
        // there, and the result is null if that page is not laid out or has no gsyVideoView.
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)
            ?.findViewById(R.id.gsyVideoView)
    }

    companion object {
        /**
         * Expects the given view to contain the imagesPager ViewPager2; the cast fails otherwise.
         */
        fun getViewPager(it: View) = it.findViewById<View>(R.id.imagesPager) as ViewPager2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        // A VIP change can alter the speed-up offer, so the button is checked again for the
        // current file.
        if (event.hasVipProps()) {
            updateSpeedUpBtn()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(event: JTTimeoutFileChangedEvent) {
        // Only events whose key matches the current file's parsed URI refresh the button.
        val currentKey = getCurrentFileKey()
        if (currentKey == event.key) {
            updateSpeedUpBtn(currentKey)
        }
    }

    /**
     * The button is visible while the timeout manager reports this key as timed out; the key
     * defaults to the current file's parsed URI.
     */
    private fun updateSpeedUpBtn(fileName: String = getCurrentFileKey()) {
        overlayView.makeSpeedUpBtnVisible(JTFileLoadTimeoutManager.isTimeout(fileName))
    }

    private fun getCurrentFileKey(): String {
        return getCurrentFile().getParsedUri()
    }

    private fun MomentFile.getParsedUri(): String {
        // The parsed URL of itemUri() is the key used for the timeout checks.
        return JTGSYVideoHelper.getParsedUrl(itemUri())
    }

    /**
     * Inner class so it can update the viewer's loaded-URI set, overlay and progress messages for
     * a long-image page.
     */
    inner class SubsamplingScaleImageViewEventListener(
        private val poster: MomentFile,
        private val errorView: View,
        private val progressWheel: View,
    ) :
        SubsamplingScaleImageView.OnImageEventListener {
        override fun onReady() {
        }

        override fun onImageLoaded() {
            // Mirrors Glide's success path for plain images: records the URI, shows "more" and
            // clears progress and error.
            loadedImageUriSet.add(poster.itemUri())
            overlayView.makeMoreBtnVisible(true)
            hideProgress(fileList.indexOf(poster), progressWheel)
            errorView.visibility = View.GONE
        }

        override fun onPreviewLoadError(e: java.lang.Exception?) {
        }

        override fun onImageLoadError(e: java.lang.Exception?) {
            // A failed full-image decode cancels the progress view and shows the error view.
            hideProgress(fileList.indexOf(poster), progressWheel)
            errorView.visibility = View.VISIBLE
        }

        override fun onTileLoadError(e: java.lang.Exception?) {
        }

        override fun onPreviewReleased() {
        }
    }

}
