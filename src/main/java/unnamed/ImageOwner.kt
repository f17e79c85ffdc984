/*
 * Drives a full-screen viewer over a list of call logs. setupViewer builds the viewer, shows its
 * dialog in the fragment's child fragment manager, and registers this object for fragment
 * lifecycle callbacks and EventBus events. From then on, the viewer's current position picks the
 * log that forwarding, saving, video lookup and the speed-up button act on. The overlay is shown
 * at once or hidden through a delayed -101 message on a main-looper handler. Saving asks for
 * storage permission, copies the file on the IO dispatcher, and then reports the result with a
 * toast or a confirm dialog.
 */
package unnamed

import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.kids.android.R
import com.stfalcon.imageviewer.viewer.view.ImageViewerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * imageViewer is lateinit, so setupViewer must run before currentLog, currentVideoView,
 * prepareCurrentFile, onFragmentChanged or either event handler. Any of these called earlier
 * throws UninitializedPropertyAccessException.
 */
class ImageOwner(
    val fragment: BaseFragment,
    val logs: List<CallLog>,
    val rootView: View,
    val initialPosition: Int,
    var useFullSize: Boolean = false,
    val overlayView: JTChatOverlayView,
    val allowSave: Boolean = true,
    listener: ItemSelectionListener2? = null,
    onItemClick: Function1<*, *>? = null,
    onPageChanged: PageChangeListener? = null,
    callback: ItemCallback? = null
) : FragmentLifecycleAdapter() {

    lateinit var imageViewer: ImageViewerHolder

    var anchorView: View? = null

    var hostRef: WeakReference<*>? = null

    var listener: ItemSelectionListener? = listener

    var onItemClick: Function1<*, *>? = onItemClick

    var onPageChanged: PageChangeListener? = onPageChanged

    var callback: Function1<*, *>? = callback

    var initialized = true

    /**
     * If a log's id is in this list, forwardLog shows a send-failed snackbar and saveLog shows a
     * save-failed toast instead of doing their work.
     */
    val sentIds = arrayListOf<Int>()

    val pendingIds = arrayListOf<Int>()

    val downloadedIds = arrayListOf<String>()

    val context: Context = rootView.context

    val pageChangeCallback = PageChangeCallback(this, 1)

    /**
     * showOverlay and hideOverlay both remove pending -101 messages first, so only the latest
     * overlay request takes effect.
     */
    val handler: Handler = MainHandler(Looper.getMainLooper(), 3, false)

    override fun onFragmentChanged(fragmentManager: FragmentManager, f: Fragment, host: androidx.fragment.app.FragmentActivity) {
        // This runs for every lifecycle change in the parent fragment manager once setupViewer
        // registers this object. The safe call skips X when no dialog is stored on the controller.
        val dialog = imageViewer.controller.dialog as ImageViewerDialogFragment<*>?
        dialog?.X()
    }

    suspend fun forwardLog(log: CallLog) {
        // A blocked log returns silently, before any picker is shown.
        if (ForwardRestrictions.isBlocked(fragment.childFragmentManager, arrayOf(log))) {
            return
        }
        // A null result, which happens when the picker ends without targets, does nothing.
        val result = DialogFlows.pickTargets(
            ShareForwardRequest(fragment.childFragmentManager, "type_share_forward", 1)
        ).awaitResult() as ShareTargetResult?
        if (result != null) {
            val targets = result.targets
            // The sentIds check comes after the user has picked targets, so a listed log is
            // refused only once the picker closes. The snackbar appears only when anchorView is
            // set.
            if (sentIds.contains(log.logId)) {
                anchorView?.let { SnackbarUtils.show(it, R.string.im_send_failed) }
            } else {
                ForwardHelper.forward(targets, log)
                anchorView?.let { SnackbarUtils.show(it, R.string.has_bean_sent) }
            }
        }
    }

    suspend fun saveLog(log: CallLog) {
        // A null or denied permission result ends silently, with no toast.
        val result = StoragePermission.request(fragment).awaitValue() as PermissionResult?
        if (result != null && result.granted) {
            if (sentIds.contains(log.logId)) {
                CustomToast.show(R.string.Save_failed)
                return
            }
            saveFile(log)
        }
    }

    suspend fun saveFile(log: CallLog) {
        // This job is started before the copy and is cancelled in the finally block, whether the
        // save succeeds or fails.
        val job = fragment.viewLifecycleOwner.lifecycleScope.launch(block = OwnerTask(this, null, 16))
        val context = fragment.requireContext()
        val url = log.`realmGet$fileUrl`()
        // A managed Realm object is bound to its Realm and thread and cannot be changed outside a
        // transaction. The unmanaged copy can take setMimeType and be handed to the IO thread.
        val fileUrl = if (url.isManaged) url.realm.copyFromRealm(url) else url
        val isFile: Boolean
        // For "File" logs the stored MIME type is kept. Any other type is marked image/jpeg when
        // CallLogTypes.isImage is true, and video/mp4 otherwise.
        if (log.`realmGet$type`() == "File") {
            isFile = true
        } else {
            if (CallLogTypes.isImage(log)) {
                fileUrl.setMimeType("image/jpeg")
            } else {
                fileUrl.setMimeType("video/mp4")
            }
            isFile = false
        }
        try {
            // On failure the toast is shown and the method returns, but the finally block still
            // runs first. Both paths therefore cancel the job and try to dismiss the saving
            // dialog.
            withContext(Dispatchers.IO, FileSaveTask(fileUrl, context, isFile, null, 1))
        } catch (e: Throwable) {
            CustomToast.show(R.string.Save_failed)
            return
        } finally {
            job.cancel()
            // dismiss the saving dialog if it is showing
            try {
                val savingDialog = fragment.childFragmentManager
                    .findFragmentByTag(SavingDialog::class.java.name) as? SavingDialog
                // An IllegalStateException from the fragment manager is swallowed, so a failed
                // dismiss cannot hide the outcome of the save.
                savingDialog?.X()
            } catch (e: IllegalStateException) {
                // fragment manager is no longer usable
            }
        }
        // Image and video saves end with a photos toast. Only "File" saves go on to the downloads
        // dialog.
        if (!isFile) {
            CustomToast.showWithIcon(R.string.Saved_to_photos, R.drawable.ic_custom_toast_img_save)
            return
        }
        val builder = ConfirmDialogBuilder(fragment)
        builder.message = fragment.getString(R.string.Saved_to_downloads)
        builder.positiveText = fragment.getString(R.string.OK)
        builder.negativeText = fragment.getString(R.string.Open_folder)
        // A null result, such as a dismissed dialog, and a true result both do nothing.
        val result = DialogBuilderKt.show(builder).awaitFirstOrNull() as Boolean?
        // a false answer opens the downloads folder
        if (result != null && !result) {
            try {
                val intent = Intent("android.intent.action.VIEW_DOWNLOADS")
                intent.addFlags(268435456)
                intent.addFlags(67108864)
                // The catch covers any Throwable, including a device with no activity for this
                // intent.
                context.startActivity(intent)
            } catch (e: Throwable) {
                CustomToast.show(R.string.No_application_found_to_handle_this_action)
            }
        }
    }

    fun currentVideoView(view: View): JTGSYVideoView? {
        // This returns null when the current page is not laid out or holds no video view.
        return findVideoView(view, imageViewer.currentPosition())
    }

    fun currentLog(): CallLog {
        val position = imageViewer.currentPosition()
        // The position indexes logs directly, so a position outside logs throws
        // IndexOutOfBoundsException.
        return logs[position]
    }

    /**
     * 根据资源类型与缩略图尺寸比例，判断默认展示形式。
     */
    fun getDisplayMode(log: CallLog): Int {
        // The result is 3 for "Movie" logs and for "File" logs when useFullSize is set. It is 2
        // for tall thumbnails, described below, and 1 otherwise.
        if (log.`realmGet$type`() == "File") {
            if (useFullSize) {
                return 3
            }
            return 1
        }
        if (log.`realmGet$type`() == "Movie") {
            return 3
        }
        if (log.`realmGet$fileUrl`() != null
            && log.`realmGet$fileUrl`().thumbnailHeight > log.`realmGet$fileUrl`().thumbnailWidth
            && log.`realmGet$fileUrl`().thumbnailHeight > 212.8
        ) {
            val thumbnailWidth = log.`realmGet$fileUrl`().thumbnailWidth
            // Mode 2 is chosen when the thumbnail's height/width exceeds 1.33 × screen
            // height/width. For example, on a 1080×2400 screen a 200×900 thumbnail gives
            // 2400·200·1.33 = 638,400 < 1080·900 = 972,000, so the result is 2. A 300×600
            // thumbnail gives 957,600 ≥ 648,000, so the result is 1.
            val d = ScreenUtils.getScreenHeight(context) * thumbnailWidth * 1.33
            val thumbnailHeight = log.`realmGet$fileUrl`().thumbnailHeight
            if (d < ScreenUtils.getScreenWidth(context) * thumbnailHeight) {
                return 2
            }
        }
        return 1
    }

    fun hideOverlay(delayed: Boolean) {
        // Clearing first means a new delayed hide restarts the 3-second wait, and an immediate
        // hide also cancels any pending one.
        handler.removeMessages(-101)
        if (delayed) {
            // The message carries overlayView; hiding it is left to MainHandler.
            handler.sendMessageDelayed(handler.obtainMessage(-101, overlayView), 3000L)
            return
        }
        overlayView.visibility = View.GONE
    }

    fun prepareCurrentFile() {
        val log = currentLog()
        // A log with no fileUrl launches nothing.
        if (log.`realmGet$fileUrl`() == null) {
            return
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = CurrentLogTask(this, log, null))
    }

    fun setupViewer(): ImageViewerHolder {
        val builderData = ViewerBuilderData(
            logs,
            ViewerCallbacks(this),
            ViewerCallbacks(this),
            OwnerAction(this, 13),
            ViewerCallbacks(this)
        )
        // Swipe-to-dismiss is turned off below, so the viewer closes only through its dismiss
        // path.
        builderData.startPosition = initialPosition
        builderData.transitionView = rootView
        builderData.useDefaultStyle = true
        builderData.clickListener = ViewerCallbacks(this)
        builderData.overlayView = overlayView
        builderData.swipeToDismissAllowed = false
        builderData.longPressListener = OwnerListener(this, 7)
        builderData.dismissListener = ViewerCallbacks(this)
        val childFragmentManager = fragment.childFragmentManager
        val viewer = ImageViewerHolder(context, builderData)
        // With an empty list no dialog is shown, but the viewer is still stored and all listeners
        // are registered.
        if (logs.isNotEmpty()) {
            val controller = viewer.controller
            val dialog = ImageViewerDialogFragment<CallLog>(
                controller.viewerView as ImageViewerView<CallLog>,
                if ((controller.builderData as ViewerBuilderData).useDefaultStyle) R.style.ImageViewerDialog_Default else 0,
                DialogShowHandler(controller),
                DialogKeyHandler(controller),
                ControllerAction(controller, 1)
            )
            dialog.show(childFragmentManager, "ImageViewerDialog")
            controller.dialog = dialog
        }
        // imageViewer is assigned before lifecycle callbacks and EventBus are registered, because
        // their handlers read it.
        imageViewer = viewer
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        val speedUpClickListener = SpeedUpClickListener(this, 1)
        // updateSpeedUpButton does nothing until both secondaryLabel and speedUpButton are set
        // here.
        overlayView.secondaryLabel = overlayView.findViewById<VectorCompatTextView>(R.id.tvSpeedUp)
        val speedUpView = overlayView.findViewById<View>(R.id.cvSpeedUp)
        speedUpView.setOnClickListener(speedUpClickListener)
        overlayView.speedUpButton = speedUpView
        EventBus.getDefault().register(this)
        return viewer
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(changeEvent: ProfileChangedEvent) {
        // Only changes that ProfileEvents accepts refresh the button, and only for the current
        // log.
        if (ProfileEvents.isRelevant(changeEvent)) {
            updateSpeedUpButton(getFilePath(currentLog()))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(speedUpChangedEvent: SpeedUpChangedEvent) {
        val filePath = getFilePath(currentLog())
        // Only an event for the current log's normalized path refreshes the button. A null path
        // never matches a non-null key.
        if (filePath == speedUpChangedEvent.fileKey) {
            updateSpeedUpButton(filePath)
        }
    }

    /**
     * 显示 overlay
     */
    fun showOverlay() {
        // Cancelling the pending hide keeps an older delayed message from hiding the overlay that
        // was just shown.
        handler.removeMessages(-101)
        overlayView.visibility = View.VISIBLE
    }

    /**
     * 使 ImageView 自动缩放到填满屏幕。
     */
    fun fitImageToScreen(view: PhotoView, imageWidth: Int, imageHeight: Int) {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Comparing screenHeight·imageWidth with imageHeight·screenWidth checks whether the image
        // is taller relative to the screen. For example, on a 1080×2400 screen a 1000×4000 image
        // gives 2,400,000 < 4,320,000, so the scale is 1.8, capped at maximumScale.
        val scaledWidth = ScreenUtils.getScreenHeight(context) * imageWidth
        val scaledHeight = imageHeight * screenWidth
        if (scaledWidth < scaledHeight) {
            val scale = scaledHeight.toFloat() / scaledWidth
            val targetScale = if (scale > view.maximumScale) view.maximumScale else scale
            val focusX = view.right / 2.0f
            // The focus is the horizontal centre at y = 0, so the zoom keeps the top of the image
            // in view.
            view.setScale(targetScale, focusX, 0.0f, true)
        }
    }

    fun updateSpeedUpButton(fileKey: String?) {
        if (fileKey != null) {
            // The button is shown only while SpeedUpManager has a task for this key.
            val speedingUp = SpeedUpManager.tasks.containsKey(fileKey)
            val button = overlayView.speedUpButton
            if (button != null) {
                val label = overlayView.secondaryLabel
                if (label != null) {
                    if (!speedingUp) {
                        button.visibility = View.GONE
                        return
                    }
                    button.visibility = View.VISIBLE
                    // Premium users get a disabled "Speeding up" label. Other users get an enabled
                    // premium speed-up button.
                    if (FamilyPlanChecker.isPremium()) {
                        button.isEnabled = false
                        label.setVectorDrawableStart(R.drawable.ic_premium_24)
                        label.text = overlayView.context.getString(R.string.Speeding_up)
                        label.setBackgroundColor(overlayView.context.getColor(R.color.speed_up_btn_bg_color))
                        return
                    }
                    button.isEnabled = true
                    label.setVectorDrawableStart(R.drawable.ic_premium_white_24)
                    label.text = overlayView.context.getString(R.string.Premium_speed_up)
                    label.setBackgroundResource(R.drawable.bg_btn_premium)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun getFilePath(log: CallLog): String? {
            val url = log.`realmGet$fileUrl`()
            if (url != null) {
                // A null fileUrl or an empty path both give null. Otherwise the path is normalized
                // with an empty second argument.
                val path = FileUrls.getPath(url).takeIf { it.isNotEmpty() }
                if (path != null) {
                    return PathUtils.normalize(path, "")
                }
            }
            return null
        }

        @JvmStatic
        fun findVideoView(view: View, position: Int): JTGSYVideoView? {
            val pager = view.findViewById<View>(R.id.imagesPager) as ViewPager2
            // Child 0 of a ViewPager2 is its internal RecyclerView. The casts throw if imagesPager
            // is missing from the view.
            val recyclerView = pager.getChildAt(0) as RecyclerView
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                // Pages that are not laid out return null. So do image pages, which have no
                // gsyVideoView.
                val itemView = layoutManager.findViewByPosition(position)
                if (itemView != null) {
                    return itemView.findViewById(R.id.gsyVideoView)
                }
            }
            return null
        }
    }
}
