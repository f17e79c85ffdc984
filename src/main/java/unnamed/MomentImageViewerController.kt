/*
 * Drives a full-screen pager over a list of moment media files. createImageViewer builds the
 * viewer, shows it as a dialog fragment, wires the overlay's speed-up and more buttons, and
 * registers this object for fragment lifecycle callbacks and EventBus events. Overlay visibility
 * goes through one main-looper handler whose message 101 carries the overlay view, and each show
 * or hide clears that message first. Forward, save and share are suspend functions that do their
 * file work on Dispatchers.IO. Profile and timeout events recompute the current page's path key
 * and refresh the speed-up button from SpeedUpManager.tasks.
 */
package unnamed

import com.zenrimex.cyvabex.utils.ToastUtils

import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.kids.android.R
import com.stfalcon.imageviewer.viewer.view.ImageViewerView
import java.io.File
import java.util.AbstractList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zenrimex.cyvabex.moment.db.MomentFile

/**
 * 动态媒体大图查看器控制器，负责创建 ImageViewer、控制 overlay 显示及加速按钮状态；
 * 通过继承 [FragmentLifecycleListener] 接收 Fragment 生命周期回调。
 */
internal class MomentImageViewerController(
    private val fragment: MomentFragment,
    private val mediaList: AbstractList<MomentFile>,
    private val containerView: View,
    private val startIndex: Int = 0,
    private val speedUpEnabled: Boolean = false,
    private val overlayView: JTMomentOverlayView,
    private val callback: MomentActionListener? = null,
    private val selectionCallback: Function1<*, Unit>,
    private val viewerCallback: MomentViewerListener? = null,
) : FragmentLifecycleListener() {
    /**
     * Assigned in createImageViewer before the lifecycle and EventBus registrations, so callbacks
     * delivered through those registrations find it set.
     */
    lateinit var imageViewer: MomentImageViewer

    /**
     * Snackbars from forwardMedia anchor here; while it is null, those messages are skipped.
     */
    var anchorView: View? = null
    var initialized = true
    private val dismissTask = ControllerTask(this, 3)
    private val handler = CallbackHandler(Looper.getMainLooper(), 5, false)

    /**
     * Removing messages of this what before hiding leaves no queued message of that kind to run
     * after the view is GONE.
     */
    private fun cancelHideView(what: Int, view: View) {
        handler.removeMessages(what)
        view.visibility = View.GONE
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. The current page is found through its
     * layout manager, and the result is null when that page is not laid out or has no
     * gsyVideoView.
     */
    private fun findVideoView(root: View): JTGSYVideoView? {
        val pager = root.findViewById<ViewPager2>(R.id.imagesPager)
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!
            .findViewByPosition(pager.currentItem)?.findViewById(R.id.gsyVideoView)
    }

    private suspend fun forwardMedia(record: MomentFile) {
        val fragment = fragment
        // A c() value of 3 takes the video path, which is the only path that checks the duration
        // limit.
        val isPhoto = (record.c() != 3)
        // The duration is scaled by 1000 before the check, so 15 becomes 15000L. If shouldBlock
        // returns true, nothing is forwarded.
        if (!isPhoto && VideoLimitDialog.shouldBlock(record.`realmGet$duration`() * 1000L, fragment.childFragmentManager)) {
            return
        }
        // Waits for the first result of the pick-user dialog. If the flow ends without a value,
        // forwarding stops with no message.
        val event = DialogResultFlows.resultFlowOf(
            PickUserDialogBuilder(fragment.childFragmentManager, "type_share_forward", 1)
        ).firstOrNull() ?: return
        val persons = event.persons
        val type = if (isPhoto) "Photo" else "Movie"
        val uri = try {
            // 没有本地文件时先下载到本地，再转成 file:// Uri
            record.p()?.ifEmpty { null } ?: withContext(
                Dispatchers.IO,
                MomentFileDownloadTask(
                    isPhoto,
                    this,
                    MomentMediaKeys.objectKey(record),
                    record.q()?.ifEmpty { null }?.let { "encrypted://$it" }.orEmpty(),
                    null
                )
            ).let { Uri.fromFile(it as File).toString() }
        } catch (e: Throwable) {
            // Any failure while getting the uri aborts before any person is sent anything.
            anchorView?.let { SnackbarUtils.show(it, R.string.im_send_failed) }
            return
        }
        // One CallLog is built per selected person, and all of them reuse the same uri. Photos go
        // through sendLocalFileWithType and videos through sendLocalFile.
        for (peerPerson in persons) {
            val callLog = CallLog.i(peerPerson as Person, type, "")
            if (isPhoto) {
                ChatMessageSender.sendLocalFileWithType(callLog, uri)
            } else {
                ChatMessageSender.sendLocalFile(callLog, uri)
            }
        }
        // Shown once, after every person has been sent the file.
        anchorView?.let { SnackbarUtils.show(it, R.string.has_bean_sent) }
    }

    private suspend fun saveMedia(record: MomentFile) {
        val fragment = fragment
        val context = fragment.requireContext()
        // Only the first emission of the permission flow is checked. If it is unavailable, the
        // method returns before any loading dialog is launched.
        if (!AppModule.checkSavePermission(fragment).first().isAvailable) {
            return
        }
        // The loading dialog runs as its own job in the fragment's lifecycleScope. This handle is
        // what finally cancels.
        val result = fragment.lifecycleScope.launch(block = LoadingDialogTask(this, null, 0))
        try {
            val data = ROFileUrl()
            data.setLocalUriString(record.p())
            data.setEncryptedUrl(record.q())
            // The MIME type follows the same c() != 3 test: image/jpeg for photos, video/mp4
            // otherwise.
            data.setMimeType(if (record.c() != 3) "image/jpeg" else "video/mp4")
            withContext(Dispatchers.IO, MediaFileTask(data, context, null, 0))
        } catch (e: Throwable) {
            ToastUtils.show(R.string.Save_failed)
            return
        } finally {
            // Runs on success and after the catch's toast, so the loader is always cancelled and
            // dismissed before this method exits.
            result.cancel(null)
            dismissLoadingDialog()
        }
        // Reached only when the IO work threw nothing.
        ToastUtils.showWithIcon(R.string.Saved_to_photos, R.drawable.ic_custom_toast_img_save)
    }

    private suspend fun shareMedia(record: MomentFile) {
        val fragment = fragment
        val context = fragment.requireContext()
        val result = fragment.lifecycleScope.launch(block = LoadingDialogTask(this, null, 1))
        val file = try {
            val data = ROFileUrl()
            data.setLocalUriString(record.p())
            data.setEncryptedUrl(record.q())
            data.setMimeType(if (record.c() != 3) "image/jpeg" else "video/mp4")
            // A non-File result throws ClassCastException, which the catch turns into the
            // Share_failed toast.
            withContext(Dispatchers.IO, MediaFileTask(data, context, null, 1)) as File
        } catch (e: Throwable) {
            ToastUtils.show(R.string.Share_failed)
            return
        } finally {
            result.cancel(null)
            dismissLoadingDialog()
        }
        if (record.c() != 3) {
            ShareUtils.shareImage(fragment.requireContext(), file.absolutePath)
        } else {
            ShareUtils.shareVideo(fragment.requireContext(), file.absolutePath)
        }
    }

    /**
     * Finds the loading dialog by its class-name tag. If none is attached, the as? cast yields
     * null and nothing is dismissed.
     */
    private fun dismissLoadingDialog() {
        try {
            (fragment.childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name) as? LoadingDialogFragment)?.dismiss()
        } catch (e: IllegalStateException) {
            // 忽略 dismiss 时的 IllegalStateException
        }
    }

    /**
     * Any fragment attached under the parent fragment manager dismisses the viewer dialog. If
     * mediaList was empty, holder.dialog was never set and this does nothing.
     */
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, owner: androidx.fragment.app.FragmentActivity) {
        (imageViewer.holder.dialog as ViewerDialogFragment<*>?)?.dismiss()
    }

    /** visible 为 true 时 3 秒后隐藏 overlay，为 false 时立即隐藏。 */
    fun setOverlayVisible(visible: Boolean) {
        // Only one pending 101 is kept. Calling with true at 0 s and again at 2 s leaves a single
        // message due at 5 s.
        handler.removeMessages(101)
        if (visible) {
            handler.sendMessageDelayed(handler.obtainMessage(101, overlayView), 3000L)
        } else {
            // Hiding also happens after the pending message is removed, so a later delayed message
            // cannot act on it.
            overlayView.visibility = View.GONE
        }
    }

    fun startVideoLoad() {
        fragment.lifecycleScope.launch(block = VideoLoadTask(this, null))
    }

    fun createImageViewer(): MomentImageViewer {
        val context = containerView.context
        val imageViewerBuilder = ShareBuilder(
            mediaList,
            ViewerListener(this),
            ViewerListener(this),
            ViewerListener(this),
            ViewerListener(this)
        )
        imageViewerBuilder.startPosition = startIndex
        imageViewerBuilder.transitionView = containerView
        imageViewerBuilder.useDefaultStyle = true
        imageViewerBuilder.pageChangeListener = ViewerListener(this)
        imageViewerBuilder.overlayView = overlayView
        imageViewerBuilder.hideStatusBar = false
        imageViewerBuilder.clickListener = NetworkSource(this, 7)
        imageViewerBuilder.dismissListener = ViewerListener(this)
        val childFragmentManager = fragment.childFragmentManager
        val imageViewer = MomentImageViewer(context, imageViewerBuilder)
        // With an empty list no dialog is created or shown. The overlay wiring and registrations
        // below still run.
        if (!mediaList.isEmpty()) {
            val holder = imageViewer.holder
            val dialog = ViewerDialogFragment<MomentFile>(
                holder.viewerView as ImageViewerView,
                if ((holder.builder as ShareBuilder).useDefaultStyle) R.style.ImageViewerDialog_Default else 0,
                DialogShowListener(holder),
                DialogDismissListener(holder),
                HolderAction(holder, 1)
            )
            dialog.show(childFragmentManager, "ImageViewerDialog")
            holder.dialog = dialog
        }
        // Stored before the registrations at 221 and 230, whose handlers read imageViewer.
        this.imageViewer = imageViewer
        // Non-recursive, so only fragments directly under the parent fragment manager reach
        // onFragmentAttached.
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        val speedUpListener = OverlayClickListener(this, 1)
        // updateSpeedUpButton returns early while titleText or bottomControls is null, so both
        // must be assigned here first.
        overlayView.titleText = overlayView.findViewById(R.id.tvSpeedUp)
        val speedUpView = overlayView.findViewById<View>(R.id.cvSpeedUp)
        speedUpView.setOnClickListener(speedUpListener)
        overlayView.speedUpEnabled = speedUpEnabled
        overlayView.refreshSpeedUp()
        overlayView.bottomControls = speedUpView
        overlayView.findViewById<View>(R.id.ivMore).setOnClickListener(OverlayClickListener(this, 2))
        // The @Subscribe methods below receive events on the main thread after this registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        return imageViewer
    }

    /** 取消待执行的自动隐藏，并显示 overlay。 */
    fun showOverlay() {
        handler.removeMessages(101)
        overlayView.visibility = View.VISIBLE
    }

    /** 根据 key 是否在加速任务中更新加速按钮的可见性与样式。 */
    fun updateSpeedUpButton(imagePath: String) {
        // A key not in tasks hides the button. A key in tasks shows it: disabled with the
        // Speeding_up look when premium is active, enabled with Premium_speed_up otherwise.
        val containsKey = SpeedUpManager.tasks.containsKey(imagePath)
        val overlay = overlayView
        val view: View = overlay.bottomControls ?: return
        val vectorCompatTextView: VectorCompatTextView = overlay.titleText ?: return
        if (!containsKey) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        if (FamilyPlanChecker.isPremiumActive()) {
            view.isEnabled = false
            vectorCompatTextView.setVectorDrawableStart(R.drawable.ic_premium_24)
            vectorCompatTextView.setText(overlay.getContext().getString(R.string.Speeding_up))
            vectorCompatTextView.setBackgroundColor(overlay.getContext().getColor(R.color.speed_up_btn_bg_color))
        } else {
            view.isEnabled = true
            vectorCompatTextView.setVectorDrawableStart(R.drawable.ic_premium_white_24)
            vectorCompatTextView.setText(overlay.getContext().getString(R.string.Premium_speed_up))
            vectorCompatTextView.setBackgroundResource(R.drawable.bg_btn_premium)
        }
    }

    /** 按当前页的媒体刷新加速按钮。 */
    private fun updateSpeedUpForCurrent() {
        // The current pager position indexes mediaList directly. The key derivation matches
        // onTimeoutStatusChangedEvent.
        val index = imageViewer.currentPosition()
        val record = mediaList[index]
        val key = MomentMediaKeys.objectKey(record)
        val imagePath = resolveImagePath(key, "")
        updateSpeedUpButton(imagePath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: ProfileChangedEvent) {
        // Only profile changes that affectsSpeedUp accepts refresh the button.
        if (ProfileEvents.affectsSpeedUp(event)) {
            updateSpeedUpForCurrent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(event: TimeoutStatusChangedEvent) {
        val index = imageViewer.currentPosition()
        val mediaKey = MomentMediaKeys.objectKey(mediaList[index])
        val imagePath = resolveImagePath(mediaKey, "")
        // Events for any other key are ignored, so only the visible page's button changes.
        if (imagePath != event.key) return
        updateSpeedUpButton(imagePath)
    }
}
