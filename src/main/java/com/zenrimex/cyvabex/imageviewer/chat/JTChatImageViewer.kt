/*
 * Shows a list of chat call logs as a swipeable full-screen viewer built on StfalconImageViewer.
 * Each page is a zoomable photo, a subsampled long image or a video player, chosen per item from
 * its cached CallLogFile. Page changes, the show and dismiss animations and touch tracking all run
 * through shared state: the current video view, the pre-download flags and one main-thread Handler
 * that drives delayed progress wheels and the overlay auto-hide. Long presses open a
 * Forward/Save/Share sheet whose actions are refused for log IDs marked invalid. show() must be
 * called first, because it creates imageViewer and registers the EventBus and fragment-lifecycle
 * hooks that the dismiss listener later removes.
 */
package com.zenrimex.cyvabex.imageviewer.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import androidx.annotation.CheckResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.im.ForwardManager
import com.zenrimex.cyvabex.im.IMUtils
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.loader.JTImageLoader
import com.zenrimex.cyvabex.loader.JTOnImageEventListener
import com.zenrimex.cyvabex.manager.JTFileLoadTimeoutManager
import com.zenrimex.cyvabex.manager.JTTimeoutFileChangedEvent
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.profile.hasVipProps
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.loader.JTImageRequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.SnackbarUtis
import com.zenrimex.cyvabex.utils.TimeUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.video.JTGSYVideoHelper
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import com.zenrimex.cyvabex.video.JTVideoAllCallBack
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils
import com.pnikosis.materialishprogress.ProgressWheel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.listeners.OnStateListener

import io.reactivex.Observable

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Wraps one viewer session and doubles as a FragmentLifecycleCallbacks on the host's parent
 * FragmentManager, so the viewer closes itself when another fragment attaches there; isVideo is a
 * var because it tracks the current page and changes on every page switch.
 */
@SuppressLint("CheckResult")
class JTChatImageViewer @JvmOverloads constructor(
    private val fragment: RxFragment,
    private val callLogList: List<CallLog>,
    private val transitionView: View,
    private val position: Int = 0,
    private var isVideo: Boolean = false,
    private val overlayView: JTChatOverlayView,
    private val enableLongClick: Boolean = true,
    var changeListener: OnImageChangeListener? = null,
    var onShowListener: ((View) -> Unit)? = null,
    var onDismissListener: OnDismissListener? = null,
    var onRemoteResourceReadyListener: ((callLog: CallLog) -> Unit)? = null,
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Assigned in show(); every method that reads currentItem or calls close/dismiss needs show()
     * to have run first.
     */
    private lateinit var imageViewer: StfalconImageViewer<CallLog>
    /**
     * The viewer's root view, captured on the first animation start; it stays null until then, so
     * Snackbars and Glide clearing that use it need the viewer to have animated in.
     */
    private var rootView: View? = null
    /**
     * Weak so a page view recycled by the pager is not kept alive; it is cleared whenever the
     * viewer moves away from that video.
     */
    private var weakCurrentVideoView: WeakReference<JTGSYVideoView>? = null

    /**
     * Log IDs reported through addInvalidLogId; forward, save and share check this list when the
     * action runs and show a failure message for these IDs.
     */
    private val invalidLogIdList = ArrayList<Int>()
    /**
     * Cache of CallLogFile keyed by CallLog.content, filled lazily by getCallLogFile; call logs
     * with equal content share one entry, including any localUri written into it.
     */
    private val callLogFileMap = LinkedHashMap<String, CallLogFile>()
    /**
     * Glide targets from photo loads; they are cleared on dismiss.
     */
    private val drawableTargets = arrayListOf<Target<*>>()
    /**
     * Targets from long-image loads, also cleared on dismiss.
     */
    private val fileTargets = arrayListOf<Target<*>?>()

    /**
     * True while a video is being downloaded before playback; it blocks further play clicks and is
     * reset on page change, on failure or when the download resolves.
     */
    private var isPreDownloading = false
    /**
     * The parsed URI of the latest pre-download; a late result from an older download compares
     * against it so it cannot reset a newer download's state.
     */
    private var preDownloadingKey: String? = null
    /**
     * Makes the first-show work in onAnimationEnd run exactly once per viewer.
     */
    private var isFirstAnimationEnd = true

    /**
     * Attached only to the current video view, so player UI events drive the shared overlay.
     */
    private val videoCallBack = object : JTVideoAllCallBack {
        override fun onPlayError(url: String?, vararg objects: Any?) {
            val callLogFile = getCallLogFile()
            // expireDate is compared in seconds; a positive value already in the past means the
            // remote file expired, and anything else (zero or a future time) is reported as a
            // network failure.
            val errorMessage = if (callLogFile.expireDate > 0 && callLogFile.expireDate < TimeUtils.milli2Secs(System.currentTimeMillis())) {
                R.string.Video_expired
            } else {
                R.string.Network_failed_try_again_later
            }
            // The player passes the video view as the second vararg; its errorView is used as a
            // TextView.
            with(objects[1] as JTGSYVideoView) {
                (errorView as TextView).setText(errorMessage)
            }
        }

        override fun onShowUI(url: String, vararg objects: Any?) {
            // The overlay follows the player's controls: shown with them and hidden without a
            // timer.
            showOverlay()
        }

        override fun onHideUI(url: String, vararg objects: Any?) {
            hideOverlay(autoHide = false)
        }
    }

    /**
     * Runs on the main looper, so delayed messages can touch views; the two kinds are told apart
     * by what (overlay hide) and by arg1 (progress wheel).
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when {
                // Checked first; page positions are never negative, so a progress message whose
                // what is a position cannot match -101.
                msg.what == what_update_overlay_state -> {
                    overlayView.visibility = View.GONE
                }
                // Delayed progress display: "what" is the page position, the view is the progress wheel
                msg.arg1 == what_update_video_state -> {
                    (msg.obj as View).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Any fragment attaching to the parent FragmentManager closes the viewer.
     */
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        imageViewer.dismiss()
    }

    /**
     * Bind callback for a page: picks the loader by item view type, where 1 is a photo, 2 is a
     * long image and 3 is a video, matching the layouts chosen in onCreateView.
     */
    private fun loadPosterImage(view: View, callLog: CallLog) {
        val file = getCallLogFile(callLog)
        when (file.itemViewType) {
            1 -> {
                val photoView = view.findViewById<PhotoView>(R.id.photo_view)
                val progressWheel = view.findViewById<ProgressWheel>(R.id.progress_wheel)
                val tvError = view.findViewById<TextView>(R.id.tv_error)
                tvError.visibility = View.GONE
                // Progress messages are keyed by the list index, so a wheel can be cancelled per
                // page.
                val position = callLogList.indexOf(callLog)
                showProgress(position, progressWheel)
                // The image is sized to the thumbnail-fit size from the file's stored width and
                // height; the same size is used below for the long-image zoom.
                val (width, height) = ImageLoader.getThumbnailFitSize(view.context, file.width, file.height)
                // The returned target is kept so the dismiss listener can cancel the load.
                drawableTargets += JTImageLoader.loadIMPreview(
                    file.thumbnail,
                    file.localUri,
                    file.url,
                    width,
                    height,
                    photoView,
                    object : JTImageRequestListener {
                        override fun onLoadOk(dataSource: DataSource) {
                            hideProgress(position, progressWheel)
                            tvError.visibility = View.GONE
                            updateLongImageDisplay(photoView, width, height)
                            // Only a network load is reported to onRemoteResourceReadyListener;
                            // cache hits are not.
                            if (dataSource == DataSource.REMOTE) onRemoteResourceReady()
                        }

                        override fun onLoadFail(e: GlideException?) {
                            hideProgress(position, progressWheel)
                            tvError.visibility = View.VISIBLE
                            // Same expiry rule as the video error: a positive expireDate in the
                            // past (in seconds) shows the expired text.
                            val message = if (file.expireDate > 0 && file.expireDate < TimeUtils.milli2Secs(System.currentTimeMillis())) {
                                R.string.Photo_expired
                            } else {
                                R.string.Network_failed_try_again_later
                            }
                            tvError.setText(message)
                        }

                        fun onRemoteResourceReady() {
                            onRemoteResourceReadyListener?.invoke(callLog)
                        }
                    }
                )

                // Applied right away as well as on load success, so the zoom does not wait for the
                // full image.
                updateLongImageDisplay(photoView, width, height)
            }
            2 -> {
                val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.subsampling_scale_imageView)
                val progressWheel = view.findViewById<ProgressWheel>(R.id.progress_wheel)
                val tvError = view.findViewById<TextView>(R.id.tv_error)
                tvError.visibility = View.GONE
                val position = callLogList.indexOf(callLog)
                showProgress(position, progressWheel)
                // Long images load into a SubsamplingScaleImageView; the target is kept for
                // clearing on dismiss.
                fileTargets += JTImageLoader.loadIMLongImagePreview(
                    file.thumbnail,
                    file.localUri,
                    file.url,
                    imageView,
                    object : JTOnImageEventListener() {
                        override fun onImageLoaded() {
                            hideProgress(position, progressWheel)
                            tvError.visibility = View.GONE
                        }

                        override fun onImageLoadError(e: Exception?) {
                            hideProgress(position, progressWheel)
                            tvError.visibility = View.VISIBLE
                            val message = if (file.expireDate > 0 && file.expireDate < TimeUtils.milli2Secs(System.currentTimeMillis())) {
                                R.string.Photo_expired
                            } else {
                                R.string.Network_failed_try_again_later
                            }
                            tvError.setText(message)
                        }

                        override fun onRemoteResourceReady() {
                            onRemoteResourceReadyListener?.invoke(callLog)
                        }
                    }
                )
            }

            3 -> {
                with(view as JTGSYVideoView) {
                    // If no local copy is known but the video proxy already cached this URL, the
                    // cached file becomes localUri, so playback and save/share use it; this write
                    // lands in the shared CallLogFile entry.
                    if (TextUtils.isEmpty(file.localUri)) {
                        val cacheFile = JTProxyCacheManager.getCacheFile(JTGSYVideoHelper.getParsedUrl(file.url))
                        if (cacheFile.exists()) {
                            file.localUri = Uri.fromFile(cacheFile).toString()
                        }
                    }
                    val (width, height) = ImageLoader.getThumbnailFitSize(context, file.width, file.height)
                    // Loads only the thumbnail or local image into the player's thumb (empty
                    // remote URL); this target is not tracked.
                    JTImageLoader.loadIMPreview(
                        file.thumbnail,
                        file.localUri,
                        "",
                        width,
                        height,
                        ivThumb!!,
                        null
                    )

                    // A local file plays as is; a remote URL is first passed through
                    // JTGSYVideoHelper.getParsedUrl.
                    val parsedUrl = JTGSYVideoHelper.getParsedUrl(getParsedUri(file))
                    JTGSYVideoView.startVideo(this, parsedUrl, file.totalTime, 4)
                }
            }
        }
    }

    /**
     * Builds and shows the viewer, then registers the lifecycle callbacks, the speed-up button
     * action and the EventBus subscriber; the caller must keep the returned viewer.
     */
    @CheckResult
    fun show(): StfalconImageViewer<CallLog> {
        val builder = StfalconImageViewer.Builder(
            transitionView.context,
            callLogList,
            ::loadPosterImage,
            { position -> getItemViewType(position) },
            { position -> getItemViewSize(position) },
            { context, position -> onCreateView(context, position) }
        )
            .withStartPosition(position)
            .withTransitionFrom(transitionView)
            .withUseDialogStyle(true)
            .withImageChangeListener { position ->
                val callLog = callLogList[position]
                // Updated before anything else, because the animation and tracking callbacks
                // branch on isVideo.
                isVideo = callLog.isVideoMessage()
                changeListener?.onImageChange(position)
                // Detaches the video the user is leaving: cancels its pre-download loading state,
                // stops its callbacks and, if it owns the shared player, completes it so playback
                // does not continue off-screen.
                weakCurrentVideoView?.get()?.let { videoView ->
                    weakCurrentVideoView = null
                    if (isPreDownloading) {
                        // Clearing the flag here makes a still-running download for the old page
                        // resolve without playing (see preDownloadVideo).
                        isPreDownloading = false
                        videoView.hideLoading()
                    }
                    videoView.removeVideoCallBack(videoCallBack)
                    if (videoView.gsyVideoManager.listener() == videoView) {
                        videoView.onCompletion()
                    }
                }
                if (isVideo) {
                    // The new page may not be laid out yet, in which case getVideoView returns
                    // null and no callback is attached.
                    rootView?.let { getVideoView(it, position) }?.let { videoView ->
                        weakCurrentVideoView = WeakReference(videoView)
                        videoView.addVideoCallBack(videoCallBack)
                        // -1 is left alone; any other state is re-applied so the controls match
                        // the player.
                        if (videoView.currentState != -1) {
                            videoView.changeUiToState(videoView.currentState)
                        }
                    }
                } else {
                    // For images the overlay is shown and then hidden after 3 s.
                    showOverlay()
                    hideOverlay(autoHide = true)
                }

                val file = getCallLogFile(callLog)
                val fileKey = getParsedUri(file)
                // The speed-up button follows the timeout state of the new page's file key.
                updateSpeedUpBtn(fileKey)
            }
            .withOverlayView(overlayView)
            .withOverlayViewSwitchAnimation(false)
            .withStateListener(object : OnStateListener {
                override fun onAnimationStart(view: View, isShow: Boolean) {
                    // Only the first view seen is stored; later animations do not replace it.
                    if (rootView == null) {
                        rootView = view
                    }
                    overlayView.makeVisible(false)
                    if (!isVideo) {
                        return
                    }
                    getVideoView(view)?.setControlUiVisible(false)
                }

                override fun onAnimationEnd(view: View, isReverse: Boolean) {
                    if (isFirstAnimationEnd) {
                        isFirstAnimationEnd = false
                        // Unmutes the shared player only once the opening transition finishes;
                        // dismiss mutes it again.
                        GSYVideoManager.instance().isNeedMute = false
                        onShowListener?.invoke(view)
                        // On the first show of a video page, playback starts through the same path
                        // as a play-button tap, including any pre-download.
                        if (isVideo) {
                            getVideoView(view)?.let { videoView ->
                                weakCurrentVideoView = WeakReference(videoView)
                                onPlayButtonClick(videoView)
                            }
                        }
                        updateSpeedUpBtn()
                    }
                    // A reverse animation is the closing one, so the overlay and controls are not
                    // shown again.
                    if (isReverse) {
                        return
                    }
                    overlayView.makeVisible(true)
                    if (!isVideo) {
                        showOverlay()
                        hideOverlay(autoHide = true)
                        return
                    }
                    getVideoView(view)?.setControlUiVisible(true)
                }

                // When a drag starts, the overlay is hidden at once and video controls are hidden.
                override fun onTrackingStart(view: View) {
                    overlayView.makeVisible(false)
                    if (!isVideo) {
                        hideOverlay(autoHide = false)
                        return
                    }
                    getVideoView(view)?.setControlUiVisible(false)
                }

                override fun onTrackingEnd(view: View) {

                }
            }).withDismissListener {
                // Unregisters what show() registered, then mutes and releases all players and
                // drops pending delayed messages so no progress wheel or overlay hide fires after
                // dismissal.
                EventBus.getDefault().unregister(this)
                GSYVideoManager.instance().isNeedMute = true
                GSYVideoManager.releaseAllVideos()
                uiHandler.removeCallbacksAndMessages(null)

                fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // Clearing uses rootView!!; any throw here is swallowed so onDismissListener below
                // still runs.
                try {
                    drawableTargets.forEach { target ->
                        GlideApp.with(rootView!!).clear(target)
                    }
                    fileTargets.forEach { target ->
                        GlideApp.with(rootView!!).clear(target)
                    }
                } catch (_: Throwable) {
                }
                onDismissListener?.onDismiss()
            }

        // Shown as a dialog in the fragment's child manager; lifecycle callbacks go on the parent
        // manager, so fragments attached next to the host trigger onFragmentAttached.
        imageViewer = builder.show(fragment.childFragmentManager)
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        // The speed-up button starts a VIP purchase flow tagged with the "speedUp"/"im" source.
        overlayView.initSpeedUpBtn {
            JTRxVipPurchase(fragment).launchPurchaseFlow(PurchaseTracker.formatFrom("speedUp", "im"))
                    .doOnSubscribe { }
                    .subscribe()
        }
        // Registered last; events before this point are not received.
        EventBus.getDefault().register(this)
        return imageViewer
    }

    /** The overlay's More button opens the same menu as a long press. */
    fun showMoreMenu() = onLongClick()

    /**
     * Marks a log ID invalid; if it is the page on screen, its video is detached and paused the
     * same way a page change detaches it, but paused instead of completed.
     */
    fun addInvalidLogId(logId: Int) {
        invalidLogIdList += logId
        val callLog = this.callLogList[imageViewer.currentItem]
        if (callLog.logId == logId) {
            weakCurrentVideoView?.get()?.let { videoView ->
                weakCurrentVideoView = null
                if (isPreDownloading) {
                    isPreDownloading = false
                    videoView.hideLoading()
                }
                videoView.removeVideoCallBack(videoCallBack)
                if (videoView.gsyVideoManager.listener() == videoView) {
                    videoView.onVideoPause()
                }
            }
        }
    }

    /**
     * Also decides which layout onCreateView inflates for the position.
     */
    private fun getItemViewType(position: Int) = getCallLogFile(callLogList[position]).itemViewType

    /**
     * Returning null leaves page sizing to the viewer.
     */
    private fun getItemViewSize(position: Int): IntArray? = null

    /**
     * The second argument is the item view type from getItemViewType: 2 inflates the long-image
     * layout, 3 the video layout and any other value the photo layout.
     */
    private fun onCreateView(context: Context, itemViewType: Int): View {
        val itemView: View
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        when (itemViewType) {
            2 -> {
                itemView = LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_long_image, null)
                itemView.findViewById<SubsamplingScaleImageView>(R.id.subsampling_scale_imageView).apply {
                    // A single tap on the image closes the viewer; long press opens the action
                    // sheet only when enableLongClick is set.
                    setMinimumScaleType(4)
                    maxScale = 8f
                    setOnClickListener {
                        imageViewer.close()
                    }
                    if (enableLongClick) {
                        setOnLongClickListener {
                            onLongClick()
                            // Returning false leaves the long press unconsumed.
                            false
                        }
                    }
                }
            }
            3 -> {
                itemView = LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_video_chat, null)
                itemView.also { _view ->
                    with(_view as JTGSYVideoView) {
                        // Every video page gets the callback; the image-change listener later
                        // removes it from pages the user leaves.
                        addVideoCallBack(videoCallBack)
                        if (enableLongClick) {
                            setOnLongClickListener {
                                onLongClick()
                                false
                            }
                        }
                        // Both play buttons go through onPlayButtonClick so a remote, uncached
                        // video is downloaded before it plays.
                        getStartButton().setOnClickListener {
                            onPlayButtonClick(this)
                        }
                        getCenterPlayBtn()!!.setOnClickListener {
                            onPlayButtonClick(this)
                        }
                    }
                }
            }
            else -> {
                itemView = LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_image, null)
                itemView.findViewById<PhotoView>(R.id.photo_view).apply {
                    setOnClickListener {
                        imageViewer.close()
                    }
                    if (enableLongClick) {
                        setOnLongClickListener {
                            onLongClick()
                            false
                        }
                    }
                }
            }
        }
        // Pages fill the pager.
        itemView.layoutParams = params
        return itemView
    }

    /**
     * Photos get the photo menu; anything else, which is a video, gets the video menu.
     */
    private fun onLongClick() {
        val callLog = getCurrentCallLog()
        if (callLog.isPhotoMessage()) {
            onImageLongClick(callLog)
        } else {
            onVideoLongClick(callLog)
        }
    }

    /**
     * Builds the action sheet entries. Example: a video with logId 5, empty localUri and no proxy
     * cache gives only [Forward]; the same video once cached gives [Forward, Save, Share]; with
     * logId 0 the Forward entry is dropped, so that uncached case gives an empty list.
     */
    private fun getChoiceDataList(
        callLog: CallLog,
        file: CallLogFile,
        isVideo: Boolean
    ): ArrayList<BaseQuickSingleChoiceData> {
        val context = fragment.requireContext()
        return ArrayList<BaseQuickSingleChoiceData>().also { list ->
            if (callLog.logId != 0) {
                list += BaseQuickSingleChoiceData(REQUEST_FORWARD, context.getString(R.string.Forward))
            }
            if (isVideo && file.localUri.isEmpty() && !JTProxyCacheManager.isVideoCached(
                    JTGSYVideoHelper.getParsedUrl(file.url)
                )
            ) {
                // Leaves the also block early, so Save and Share are not offered for a video with
                // no local or cached copy.
                return@also
            }
            list += BaseQuickSingleChoiceData(REQUEST_SAVE, context.getString(R.string.Save))
            list += BaseQuickSingleChoiceData(REQUEST_SHARE, context.getString(R.string.Share))
        }
    }

    private fun onImageLongClick(callLog: CallLog) {
        val file = getCallLogFile(callLog)
        // The selected entry ID drives the action; any ID other than Save or Forward is treated as
        // Share.
        RxSingleChoiceBottomSheetDialog.request(fragment, ArrayList<Any>(getChoiceDataList(callLog, file, false)))
            .doOnNext { selectedId ->
                when (selectedId) {
                    REQUEST_SAVE -> {
                        onSaveClick(file, callLog, true)
                    }
                    REQUEST_FORWARD -> {
                        onForwardClick(callLog)
                    }
                    else -> {
                        onShareClick(file, callLog, true)
                    }
                }
            }.subscribe()
    }

    /**
     * Same menu as for photos, but save and share run in video mode.
     */
    private fun onVideoLongClick(callLog: CallLog) {
        val file = getCallLogFile(callLog)
        RxSingleChoiceBottomSheetDialog.request(fragment, ArrayList<Any>(getChoiceDataList(callLog, file, true)))
            .doOnNext { selectedId ->
                when (selectedId) {
                    REQUEST_SAVE -> {
                        onSaveClick(file, callLog, false)
                    }
                    REQUEST_FORWARD -> {
                        onForwardClick(callLog)
                    }
                    else -> {
                        onShareClick(file, callLog, false)
                    }
                }
            }.subscribe()
    }

    private fun onForwardClick(callLog: CallLog) {
        // The invalid-ID check runs after the user picks recipients, so an ID marked invalid while
        // the picker is open is still refused.
        RxPickUser.Builder(fragment.childFragmentManager, "type_share_forward")
            .build()
            .request().cast(JTPickUserResult::class.java)
            .doOnNext { result ->
                if (invalidLogIdList.contains(callLog.logId)) {
                    SnackbarUtis.showText(rootView!!, R.string.im_send_failed)
                } else {
                    ForwardManager.forward(result.people, callLog)
                    SnackbarUtis.showText(rootView!!, R.string.has_bean_sent)
                }
            }.subscribe()
    }

    private fun onSaveClick(file: CallLogFile, callLog: CallLog, isImage: Boolean) {
        // Save runs only after write-storage permission is granted; a denial emits nothing and
        // nothing happens.
        JTPermissions.requestForWriteStorage(fragment)
            .filter { it.granted }
            .doOnNext {
                if (invalidLogIdList.contains(callLog.logId)) {
                    ToastUtils.fail(fragment.context, R.string.Save_failed)
                } else {
                    doSave(file, isImage)
                }
            }.subscribe()
    }

    /**
     * Saves from the local file when localUri is set, otherwise hands the remote URL to IMUtils.
     */
    private fun doSave(file: CallLogFile, isImage: Boolean) {
        val localPath = if (file.localUri.isNotEmpty()) {
            Uri.parse(file.localUri).path
        } else {
            null
        }
        val context = fragment.requireContext()
        val saveObservable = IMUtils.getSaveObservable(context, localPath, file.url, isImage)
        // Emits after 1.5 s, shows a progress dialog and then completes without a value, so it can
        // never be the merged result.
        val delayObservable = Observable.just(true).delay(1500, TimeUnit.MILLISECONDS)
        val progressDialogObservable = delayObservable.doOnNext {
            ProgressDialogFragment.show(fragment, "", true)
        }.flatMap {
            Observable.empty<Boolean>()
        }
        // firstElement takes the save result and disposes the merge; if saving finishes inside 1.5
        // s the dialog timer is cancelled and no dialog is shown.
        Observable.merge(saveObservable, progressDialogObservable)
            .firstElement()
            .toObservable()
            .doOnNext { result ->
                if (result) {
                    ToastUtils.success(fragment.context, R.string.Save_successfully, R.drawable.ic_custom_toast_img_save)
                } else {
                    ToastUtils.fail(fragment.context, R.string.Save_failed)
                }
            }
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doFinally {
                // Hides the dialog on every ending, including disposal when the view is destroyed.
                ProgressDialogFragment.hide(fragment)
            }
            .subscribe()
    }

    /**
     * Share needs no permission, only the invalid-ID check.
     */
    private fun onShareClick(file: CallLogFile, callLog: CallLog, isImage: Boolean) {
        if (invalidLogIdList.contains(callLog.logId)) {
            ToastUtils.fail(fragment.context, R.string.Share_failed)
        } else {
            doShare(file, isImage)
        }
    }

    private fun doShare(file: CallLogFile, isImage: Boolean) {
        val localPath = if (file.localUri.isNotEmpty()) {
            Uri.parse(file.localUri).path
        } else {
            null
        }
        val context = fragment.requireContext()
        val checkLocalPathObservable = IMUtils.checkLocalPath(context, localPath, file.url, isImage).map { Uri.fromFile(File(it)) }
        // Same delayed-dialog pattern as doSave: the dialog appears only if resolving takes over
        // 1.5 s.
        val delayObservable = Observable.just(true).delay(1500, TimeUnit.MILLISECONDS)
        val progressDialogObservable = delayObservable.doOnNext {
            ProgressDialogFragment.show(fragment, "", true)
        }.flatMap {
            Observable.empty<Uri>()
        }
        Observable.merge(checkLocalPathObservable, progressDialogObservable)
            .firstElement()
            .toObservable()
            .doOnNext { result ->
                val intent = Intent(Intent.ACTION_SEND)
                    .setType(if (isImage) "image/*" else "video/*")
                    .putExtra(Intent.EXTRA_STREAM, result)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Opens the system chooser with read permission granted on the shared Uri.
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            .doOnError {
                // A resolving or launch error shows the share failure text, and onErrorResumeNext
                // ends the stream quietly.
                ToastUtils.fail(fragment.context, R.string.Share_failed)
            }
            .onErrorResumeNext(Observable.empty())
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doFinally {
                ProgressDialogFragment.hide(fragment)
            }
            .subscribe()
    }

    // Zooms images taller than the screen ratio to fill the width, anchored at the top
    private fun updateLongImageDisplay(photoView: PhotoView, width: Int, height: Int) {
        // Compares image and screen aspect ratios by cross-multiplying: zoom happens when
        // height/width exceeds screenHeight/screenWidth.
        val screenWidth = MtcUtils.getScreenWidth(transitionView.context)
        val area = width * MtcUtils.getScreenHeight(transitionView.context)
        val drawableArea = height * screenWidth
        if (area < drawableArea) {
            // Example: screen 1080x2340 and image 1000x5000 give area 2,340,000 and drawableArea
            // 5,400,000, so scale is about 2.31, capped at the PhotoView's maximum scale.
            val scale = drawableArea.toFloat() / area
            // Focus at the horizontal centre and top edge, so the top of the image shows first.
            photoView.setScale(if (scale > photoView.maximumScale) photoView.maximumScale else scale, photoView.right / 2f, 0f, true)
        }
    }

    /**
     * Needs show() to have run, since imageViewer is lateinit.
     */
    private fun getCurrentCallLog() = callLogList[imageViewer.currentItem]

    /**
     * With no argument it uses the current page; a miss builds a CallLogFile from the call log and
     * stores it under its content.
     */
    private fun getCallLogFile(callLog: CallLog = getCurrentCallLog()): CallLogFile {
        return callLogFileMap[callLog.content] ?: CallLogFile(callLog, transitionView.context).also {
            callLogFileMap[callLog.content] = it
        }
    }

    /**
     * Ignored while a pre-download runs; otherwise a remote, unencrypted, uncached video is
     * downloaded first and anything else starts playing at once.
     */
    private fun onPlayButtonClick(videoView: JTGSYVideoView) {
        if (isPreDownloading) {
            return
        }
        val file = getCallLogFile()
        val context = transitionView.context
        val originalUri = getOriginalVideoUri(file)
        val parsedUri = getParsedUri(file)
        if (needPreDownload(context, originalUri, parsedUri)) {
            preDownloadVideo(videoView, file)
        } else {
            videoView.clickStartIcon()
        }
    }

    /**
     * Unparsed source: localUri if set, else the raw remote URL; only the encrypted-URI check uses
     * it.
     */
    private fun getOriginalVideoUri(file: CallLogFile): String {
        return if (file.localUri.isEmpty()) file.url else file.localUri
    }

    /**
     * Also the file key used by the timeout manager and the speed-up button.
     */
    private fun getParsedUri(file: CallLogFile): String {
        return if (file.localUri.isEmpty()) {
            JTGSYVideoHelper.getParsedUrl(file.url)
        } else {
            file.localUri
        }
    }

    /**
     * True only when the original URI is not an encrypted URI, the parsed URI is http(s) and the
     * proxy cache has no file for it.
     */
    private fun needPreDownload(context: Context, uriStr: String, parsedUriStr: String): Boolean {
        return !uriStr.isValidEncryptedUri() && URLUtil.isNetworkUrl(parsedUriStr) && !JTProxyCacheManager.getCacheFile(
            parsedUriStr
        ).exists()
    }

    /**
     * Registers the video's original URL with JTFileLoadTimeoutManager, which feeds the speed-up
     * button's timeout state, then downloads the parsed URI as a file through Glide.
     */
    private fun preDownloadVideo(videoView: JTGSYVideoView, file: CallLogFile) {
        isPreDownloading = true
        videoView.scheduleLoading()
        JTFileLoadTimeoutManager.addLoadingFile(videoView.originalUrl)
        val parsedUri = getParsedUri(file)
        preDownloadingKey = parsedUri
        object : CustomViewTarget<JTGSYVideoView, File>(videoView) {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // A result plays only if pre-downloading is still on and the viewer still shows
                // this file.
                if (!isPreDownloading || getCurrentFileKey() != parsedUri) {
                    // A pre-download still marked active for this file ends here without playing.
                    if (isPreDownloading && preDownloadingKey == parsedUri) {
                        isPreDownloading = false
                        videoView.hideLoading()
                    }
                    return
                }
                isPreDownloading = false
                videoView.hideLoading()
                videoView.clickStartIcon()
            }

            /**
             * A failed download just ends the loading state; the user can tap play again.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                isPreDownloading = false
                videoView.hideLoading()
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        }.also {
            // The Glide request is cleared if the video view detaches from the window.
            it.clearOnDetach()
        }.also {
            GlideApp.with(videoView).asFile().load(parsedUri).into(it)
        }
    }

    private fun showProgress(position: Int, view: View) {
        // The message's what is the page position and arg1 marks it as a progress message; the
        // wheel shows only if loading takes longer than 1.5 s.
        val msg = uiHandler.obtainMessage(position, what_update_video_state, 0, view)
        uiHandler.sendMessageDelayed(msg, 1500)
    }

    private fun hideProgress(position: Int, view: View) {
        // Cancels any pending wheel for this page before hiding it, so a fast load never shows it.
        uiHandler.removeMessages(position)
        view.visibility = View.GONE
    }

    private fun showOverlay() {
        // Cancels a pending auto-hide so the overlay stays visible.
        uiHandler.removeMessages(what_update_overlay_state)
        overlayView.visibility = View.VISIBLE
    }

    private fun hideOverlay(autoHide: Boolean = false) {
        uiHandler.removeMessages(what_update_overlay_state)
        if (autoHide) {
            // Auto-hide hides the overlay 3 s later; any earlier show or hide cancels it first.
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(what_update_overlay_state, overlayView), 3000)
        } else {
            overlayView.visibility = View.GONE
        }
    }

    /**
     * Finds a page's video view through the ViewPager2's inner RecyclerView; returns null when
     * that position has no laid-out view or no video view.
     */
    private fun getVideoView(rootView: View, position: Int = this.imageViewer.currentItem): JTGSYVideoView? {
        return getViewPager(rootView).getChildAt(0).let { child ->
            val layoutManager = (child as RecyclerView).layoutManager!!
            layoutManager.findViewByPosition(position)?.findViewById<JTGSYVideoView>(R.id.gsyVideoView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        // Only profile changes carrying VIP properties refresh the speed-up button.
        if (event.hasVipProps()) {
            updateSpeedUpBtn()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(event: JTTimeoutFileChangedEvent) {
        // Timeout changes for other files are ignored.
        val fileKey = getCurrentFileKey()
        if (fileKey == event.key) {
            updateSpeedUpBtn(fileKey)
        }
    }

    private fun getCurrentFileKey() = getParsedUri(getCallLogFile())

    /**
     * The button is visible exactly when the timeout manager reports the key as timed out.
     */
    private fun updateSpeedUpBtn(fileKey: String = getCurrentFileKey()) {
        val isTimeout = JTFileLoadTimeoutManager.isTimeout(fileKey)
        overlayView.makeSpeedUpBtnVisible(isTimeout)
    }

    companion object {
        /**
         * Used as arg1 on progress messages, since their what holds the page position.
         */
        private const val what_update_video_state = -100
        /**
         * Used as the what of overlay auto-hide messages; negative, so no page position can equal
         * it.
         */
        private const val what_update_overlay_state = -101

        /**
         * IDs of the action sheet entries, matched in the long-click handlers.
         */
        private const val REQUEST_FORWARD = 1
        private const val REQUEST_SAVE = 2
        private const val REQUEST_SHARE = 3

        /**
         * Assumes the viewer layout holds a ViewPager2 with ID imagesPager; the cast throws
         * otherwise.
         */
        private fun getViewPager(rootView: View) = rootView.findViewById<View>(R.id.imagesPager) as ViewPager2
    }
}
