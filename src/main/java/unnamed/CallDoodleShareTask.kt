/*
 * Builds a shareable image of the call doodle and opens a share dialog for it. The doodle state is
 * copied and loaded into a writer. The call background is drawn, fitted to the screen, into a
 * bitmap, and doodle data is generated from these on the IO dispatcher. That data is then rendered
 * through a square preview layout, cropped back to screen size and compressed into a per-run cache
 * file, whose path goes to the dialog. Bitmaps are recycled and the anchor view re-enabled on
 * every exit; the temporary directory is deleted unless the dialog was shown.
 */
package unnamed

import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.exception.JTException
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import com.zenrimex.cyvabex.dialog.ActionDialogArgs
import com.zenrimex.cyvabex.dialog.JTShareDialogFragment
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.cyvabex.kids.android.R
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class CallDoodleShareTask(
    private val activity: CallActivity,
    private val doodleSource: DoodleController,
    private val doodleLayout: DoodleLayout,
    private val anchorView: View,
    private val uid: String,
    private val userName: String?,
    private val tracking: Bundle,
) {
    suspend fun run() {
        // A random UUID gives each run its own directory, so two runs never write to the same
        // preview file.
        val tempDir = File(activity.cacheDir, "call-doodle-${UUID.randomUUID()}")
        val imageFile = File(tempDir, "preview.jpg")
        // These holders let the outer finally recycle whichever bitmaps were created, even when a
        // later step throws.
        val previewBitmapRef = BitmapRef(0)
        val output = BitmapRef(0)
        // Set once the dialog is shown; it reads the image from tempDir, so the files stay
        var keepFiles = false

        try {
            try {
                // toMutableList gives the writer its own lists, so later edits to the live doodle
                // do not change what is written.
                val snapshot = doodleSource.snapshot()
                    .let { src ->
                        DoodleSnapshot(
                            src.actions.toMutableList(),
                            src.undoneActions.toMutableList(),
                            src.shapes.toMutableList(),
                            src.undoneShapes.toMutableList(),
                            src.width,
                            src.height,
                        )
                    }

                val writer = DoodleWriter().apply { load(snapshot) }

                val doodleDensity = doodleSource.viewSize
                // Converts the view size to density-independent units, rounding half up, with a
                // minimum of 1. For example, 1080 at density 2.75 gives 392.7 + 0.5, so 393; a
                // zero size gives 1.
                val sourceSize = (doodleDensity / Resources.getSystem().displayMetrics.density + 0.5f).toInt().coerceAtLeast(1)
                // A missing background throws into the catch below, which logs the failure and
                // shows the failure toast.
                val adaptiveBitmap = activity.callDoodleBackground() ?: throw JTException("empty call doodle background")
                val (contentWidth, contentHeight) = DisplayMetricsHelper.realMetrics(activity).let { it.widthPixels to it.heightPixels }
                val contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)
                // Fit the background into the screen, centered on black
                val contentScale = min(contentWidth.toFloat() / adaptiveBitmap.width, contentHeight.toFloat() / adaptiveBitmap.height)
                val contentLeft = (contentWidth - adaptiveBitmap.width * contentScale) / 2f
                val contentTop = (contentHeight - adaptiveBitmap.height * contentScale) / 2f
                Canvas(contentBitmap).apply {
                    drawColor(Color.BLACK)
                    drawBitmap(
                        adaptiveBitmap,
                        null,
                        RectF(
                            contentLeft,
                            contentTop,
                            contentWidth - contentLeft,
                            contentHeight - contentTop,
                        ),
                        null,
                    )
                }
                // Held here both as generateAsync's input and so the finally block can recycle it.
                previewBitmapRef.bitmap = contentBitmap

                val doodleData = withContext(Dispatchers.IO) {
                    tempDir.generateAsync(writer, imageFile, previewBitmapRef, contentWidth, contentHeight, sourceSize)
                }

                val previewSize = max(contentWidth, contentHeight)

                val previewLayout = DoodleLayoutFactory.create(activity, previewSize, sourceSize, 5, true)
                try {
                    previewLayout.setDisplayOffsetEnabled(false)
                    previewLayout.loadDoodleJson(doodleData, true)
                    val previewBitmap = previewLayout.doodleCachedBitmap ?: throw JTException("empty call doodle preview")
                    // The preview layout is square; keep the screen-sized center
                    val cropLeft = (previewSize - contentWidth) / 2
                    val cropTop = (previewSize - contentHeight) / 2
                    val croppedBitmap = Bitmap.createBitmap(previewBitmap, cropLeft, cropTop, contentWidth, contentHeight)
                    output.bitmap = croppedBitmap
                    // Bitmap.createBitmap may return the source object itself, and that one is now
                    // owned by output, so only a distinct copy's source is recycled.
                    if (croppedBitmap !== previewBitmap) previewBitmap.recycle()
                } finally {
                    // Runs even if loading or cropping throws, so the preview layout is always
                    // cleared and released.
                    previewLayout.clear()
                    previewLayout.release()
                }

                withContext(Dispatchers.IO) {
                    output.compressToAsync(imageFile)
                }

                // If any check fails, no dialog appears and no toast is shown; keepFiles stays
                // false, so the files are deleted.
                val canShow = activity.lifecycleRegistry.state.isAtLeast(LifecycleState.STARTED) &&
                    doodleLayout.isAttachedToWindow &&
                    !activity.dialogFragmentManager().isStateSaved()
                if (canShow) {
                    val dialog = JTCallDoodleShareDialogFragment()
                    dialog.arguments = ActionDialogArgs.build(
                        activity.getString(R.string.Doodle_share_title),
                        arrayListOf(
                            JTShareDialogFragment.JTAction(
                                ACTION_CHAT,
                                ThemeUtils.resolveResourceId(activity, R.attr.JTChatIcon24),
                                0,
                                activity.getString(R.string.Send_to_chat),
                            ),
                            JTShareDialogFragment.JTAction(
                                ACTION_SAVE_MEMORIES,
                                ThemeUtils.resolveResourceId(activity, R.attr.icMemories),
                                R.drawable.ic_premium_circle_16,
                                activity.getString(R.string.Save_to_memories),
                            ),
                            JTShareDialogFragment.JTAction(
                                ACTION_SAVE_PHOTOS,
                                ThemeUtils.resolveResourceId(activity, R.attr.icIMPopMenuSave),
                                0,
                                activity.getString(R.string.Save_to_photos),
                            ),
                            JTShareDialogFragment.JTAction(
                                ACTION_SHARE,
                                ThemeUtils.resolveResourceId(activity, R.attr.JTExternalShareIcon24),
                                0,
                                activity.getString(R.string.Share),
                            ),
                        ),
                    ).apply {
                        // The dialog receives only the file path and reads the image itself, which
                        // is why the files must outlive this method.
                        putString("image", imageFile.absolutePath)
                        putInt("sourceSize", sourceSize)
                        putString("uid", uid)
                        putString("name", userName)
                        putBundle("tracking", tracking)
                    }
                    dialog.show(activity.dialogFragmentManager(), "JTCallDoodleShareDialogFragment")
                    // Set only after show returns, so a throw from show still leads to cleanup.
                    keepFiles = true
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported as a share failure.
                throw e
            } catch (error: Throwable) {
                // Only the exception's class name is logged, not its message.
                Logger.error(tag, "prepare call doodle share failed, type=${error.javaClass.simpleName}")
                ToastUtils.show(R.string.Share_failed)
            }
        } finally {
            anchorView.isEnabled = true
            // The bitmaps are no longer needed in any outcome, since the image now lives in
            // imageFile.
            output.bitmap?.recycle()
            previewBitmapRef.bitmap?.recycle()

            if (!keepFiles) {
                // NonCancellable lets the cleanup run even when run was cancelled, so the
                // temporary directory is not left behind.
                withContext(NonCancellable + Dispatchers.IO) {
                    tempDir.cleanupDoodlePreviewAsync()
                }
            }
        }
    }

    /**
     * These ids are given to the dialog's actions in the order they are listed.
     */
    private companion object {
        private const val ACTION_CHAT = 0
        private const val ACTION_SAVE_MEMORIES = 1
        private const val ACTION_SAVE_PHOTOS = 2
        private const val ACTION_SHARE = 3
    }

    /**
     * Used only as the Logger tag.
     */
    private val tag = "JTCallDoodleShareDialogFragment"
}
