/*
 * Runs a full-screen CameraX screen that shows a live preview, takes a photo on tap and offers
 * long-press capture, with flash cycling, lens flipping, pinch and drag zoom, and tap to focus.
 * initView reads options from the intent or saved state, sizes the preview, wires the buttons and
 * observers, then launches bindCameraUseCases on the lifecycle scope. bindCameraUseCases builds
 * preview, video and image use cases from lensFacing, flashModeState and rotationState, and binds
 * them with a chain of fallbacks. The capture, zoom and focus handlers read the camera,
 * imageCapture and useCaseGroup fields that the bind leaves behind, so they do nothing until a
 * bind has succeeded.
 */
package com.zenrimex.cyvabex.ui.camera

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.cyvabex.kids.android.R

import java.util.Collections
import java.util.concurrent.Executors

import kotlinx.coroutines.guava.await
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.cyvabex.databinding.ActivityCameraBinding
import androidx.activity.addCallback
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.doOnAttach
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import unnamed.CameraConfig
import java.util.concurrent.TimeUnit
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.trello.rxlifecycle3.android.ActivityEvent
import unnamed.CameraActivityAction
import unnamed.CaptureControlAttachAction
import unnamed.CaptureSizes
import unnamed.FunctionAdapter
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.functions.Functions
import unnamed.EditedMediaTask
import unnamed.FontUtils
import unnamed.Logger
import com.trello.rxlifecycle3.RxLifecycle
import unnamed.PhotoSavedCallback
import unnamed.ShutterFeedback
import unnamed.StorageHelper
import unnamed.ThemeUtils
import com.jakewharton.rxbinding2.view.RxView
import unnamed.ZoomGestureListener
import unnamed.ZoomStateHandler

/**
 * The activity is both the capture-button listener and the preview's touch listener, so button
 * callbacks and preview gestures arrive in methods below and act on the same camera fields.
 */
class JTCameraActivity : BaseActivityKt<ActivityCameraBinding>(), JTCaptureButtonClickListener, View.OnTouchListener {

    @JvmField
    var outputFile: ROMediaFile? = null
    @JvmField
    var doneButton: TextView? = null
    @JvmField
    var camera: Camera? = null
    @JvmField
    var useCaseGroup: VideoCapture<Recorder>? = null
    @JvmField
    var recording: Recording? = null
    @JvmField
    var imageCapture: ImageCapture? = null
    @JvmField
    var zoomDetector: ScaleGestureDetector? = null
    val showDoneButton by lazy {
        intent.getBooleanExtra(EXTRA_DONE_BUTTON, false)
    }
    /**
     * Holds a CameraX lens value, where 0 is front and 1 is back, so the default is the back lens;
     * bindCameraUseCases uses it modulo the config count to pick a CameraConfig, and takePicture
     * compares it with 0 to mirror the saved photo.
     */
    @JvmField
    var lensFacing = 1
    @JvmField
    var canCapture = true
    @JvmField
    val cameraConfigs: ArrayList<CameraConfig> = ArrayList()
    /**
     * Holds an index from 0 to 2 into flashModeValues, flashIconAttrs and flashLabelIds;
     * bindCameraUseCases reads a null value as 0.
     */
    @JvmField
    val flashModeState = MutableLiveData<Int>()
    @JvmField
    val rotationState = MutableLiveData<Int>()
    /**
     * -1 means no drag-zoom start ratio has been captured for the current long press.
     */
    @JvmField
    var lastZoomRatio: Float = -1F
    /**
     * The two private constants equal CameraX AspectRatio values (4:3 is 0, 16:9 is 1), which lets
     * this index go straight into Recorder.Builder.setAspectRatio.
     */
    @JvmField
    val cameraSelectorIndex = if (JTApp.isPad) CAMERA_ASPECT_RATIO_4_3 else CAMERA_ASPECT_RATIO_16_9
    /**
     * Photo-save callbacks run on this single thread; onDestroy shuts it down, and onTouch checks
     * isShutdown before it starts a focus.
     */
    @JvmField
    val cameraExecutor = Executors.newSingleThreadExecutor()
    @JvmField
    var bindJob: Job? = null
    /**
     * Stays true while the current gesture has had only one pointer; only then does an ACTION_UP
     * start tap to focus.
     */
    @JvmField
    var singleTouch = true

    override fun getPageName(): String = "JTCameraActivity"

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressed = CameraActivityAction(this, 1))

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)!!
        insetsController.hide(1)
        insetsController.setAppearanceLightStatusBars(false)

        if (!ThemeUtils.isNightMode(this)) {
            binding.ivSend.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
        ProHelper.getInstance().setCameraSendBackground(this, binding.ivSend)

        // Saved state takes priority over the intent extra, so a recreated activity keeps the lens
        // the user flipped to; on first launch the extra is used, and if it is missing the value
        // stays 1 (back).
        lensFacing = savedInstanceState?.getInt(KEY_LENS_FACING, lensFacing)
            ?: intent.getIntExtra(EXTRA_LENS_FACING, lensFacing)
        // Only restored from saved state, so it is null on a first launch.
        outputFile = savedInstanceState?.let { BundleCompat.getParcelable(it, EXTRA_OUTPUT_FILE, ROMediaFile::class.java) }
        // If the extra is missing, both bits are set (1 or 2 gives 3), so tap and long press are
        // both allowed.
        val flags = intent.getIntExtra(EXTRA_FLAGS, FLAG_CLICK or FLAG_LONG_CLICK)

        val previewLp = binding.previewView.layoutParams as ConstraintLayout.LayoutParams
        val ratio = if (cameraSelectorIndex == CAMERA_ASPECT_RATIO_16_9) Pair(16, 9) else Pair(4, 3)
        // Example: on a phone the index is 16:9, so the ratio is "V,9:16"; on a pad it is 4:3,
        // which gives "V,4:3" in landscape and "V,3:4" in portrait.
        previewLp.dimensionRatio = if (JTApp.isPad && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            "V,${ratio.first}:${ratio.second}"
        } else {
            "V,${ratio.second}:${ratio.first}"
        }
        binding.previewView.layoutParams = previewLp
        binding.previewView.setOnTouchListener(this)
        binding.cameraLayout.setPreviewView(binding.previewView)
        binding.cameraLayout.setCaptureControlView(binding.captureControlView)

        binding.captureControlView.setMaxDuration(MAX_RECORDING_TIME)
        binding.captureControlView.setOnCaptureButtonClickListener(this)
        binding.captureControlView.setClickEnabled(flags and FLAG_CLICK != 0)
        binding.captureControlView.setLongClickEnabled(flags and FLAG_LONG_CLICK != 0)
        // Keep the capture controls clear of the system bars and cutouts
        binding.captureControlView.doOnLayout { view ->
            val insets = ViewCompat.getRootWindowInsets(view)!!.getInsets(647)
            // Margins only grow past an inset that overlaps the view. Example: insets.top 80 and
            // view.top 20 give a top margin of 60. With a parent height of 2000 and view.bottom
            // 1950 the gap below is 50, so insets.bottom 120 gives a bottom margin of 70.
            val topMargin = (insets.top - view.top).coerceAtLeast(0)
            val bottomMargin = (insets.bottom - ((view.parent as View).height - view.bottom)).coerceAtLeast(0)
            if (topMargin > 0 || bottomMargin > 0) {
                val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = topMargin
                mlp.bottomMargin = bottomMargin
                view.layoutParams = mlp
            }
        }

        // The prompt is set only when both gestures are enabled.
        if (flags and FLAG_CLICK != 0 && flags and FLAG_LONG_CLICK != 0) {
            binding.captureControlView.setPrompts(getString(R.string.Camera_capture_description))
        }

        val emptyConsumer = Functions.emptyConsumer<Any>()
        val emptyAction = Functions.EMPTY_ACTION
        // Each click stream runs its action through doOnEach and ends at DESTROY, so the action
        // cannot run on a destroyed activity. The base bindUntilEvent and
        // RxLifecycle.bindUntilEvent on lifecycleSubject bind to the same DESTROY event.
        ObservableDoOnEach(
            RxView.clicks(binding.captureControlView.flashView),
            FunctionAdapter(CameraActivityAction(this, 3), 9),
            emptyConsumer,
            emptyAction,
            emptyAction,
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        val lifecycle = lifecycleSubject
        ObservableDoOnEach(
            RxView.clicks(binding.captureControlView.flipView),
            FunctionAdapter(CameraActivityAction(this, 4), 10),
            emptyConsumer,
            emptyAction,
            emptyAction,
        )
            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
            .subscribe()
        ObservableDoOnEach(
            RxView.clicks(binding.ivEdit),
            FunctionAdapter(CameraActivityAction(this, 5), 11),
            emptyConsumer,
            emptyAction,
            emptyAction,
        )
            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
            .subscribe()
        ObservableDoOnEach(
            RxView.clicks(binding.ivSend),
            FunctionAdapter(CameraActivityAction(this, 6), 8),
            emptyConsumer,
            emptyAction,
            emptyAction,
        )
            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
            .subscribe()

        // The done button lives in a ViewStub and is inflated only when the launch asked for it.
        if (showDoneButton) {
            val view = findViewById<ViewStub>(R.id.doneButtonContainer)?.inflate()
            val textView = view!! as TextView
            FontUtils.applyFont(textView)
            textView.setOnClickListener(CameraActivityAction(this, 7))
            doneButton = textView
        }
        // With a done button, it is the only extra view in both control modes; without one, the
        // normal mode shows edit and send and the long-press mode shows send only.
        val doneView = doneButton
        if (doneView != null) {
            binding.captureControlView.addNormalViews(doneView)
            binding.captureControlView.addLongPressViews(doneView)
        } else {
            binding.captureControlView.addNormalViews(binding.ivEdit, binding.ivSend)
            binding.captureControlView.addLongPressViews(binding.ivSend)
        }

        // Observed with this activity as owner, so the actions run only while it is started and
        // are removed on destroy.
        flashModeState.observe(this, Observer(CameraActivityAction(this, 0)))
        rotationState.observe(this, Observer(CameraActivityAction(this, 2)))

        binding.captureControlView.doOnAttach(CaptureControlAttachAction(this))
        // bindJob keeps a handle to the first bind so it can be tracked or cancelled later.
        bindJob = lifecycleScope.launch {
            bindCameraUseCases()
        }
    }

    /**
     * Suspends until the camera provider is ready, then builds all use cases from the current
     * lens, flash and rotation state. Because it unbinds everything first, calling it again after
     * a lens or flash change replaces the old binding rather than adding to it.
     */
    suspend fun bindCameraUseCases() {
        val aspectRatio = cameraSelectorIndex
        val provider = ProcessCameraProvider.getInstance(this).await()
        // The modulo keeps any lensFacing inside the config list, for example 1 with one config
        // picks index 0.
        val cameraConfig: CameraConfig = cameraConfigs[lensFacing % cameraConfigs.size]
        val cameraSelector = cameraConfig.selector
        val qualities = cameraConfig.qualities
        val rotation = rotationState.value ?: 0
        val selectedFlashMode = flashModeState.value ?: 0
        // A null state gives index 0, which maps to capture flash mode 2 in flashModeValues.
        val captureFlashMode = flashModeValues[selectedFlashMode]
        // The same best size feeds the resolution strategy of both preview and still capture, so
        // the two use cases request matching output.
        val size = CaptureSizes.findBestSize(provider, cameraSelector, CaptureSizes.DEFAULT_LIMIT)

        val previewBuilder = Preview.Builder()
        val previewResolution = ResolutionSelector.Builder()
            .setAspectRatioStrategy(if (aspectRatio == CAMERA_ASPECT_RATIO_16_9) AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY else AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
            .setResolutionStrategy(ResolutionStrategy(size, 3))
            .build()
        previewBuilder.setResolutionSelector(previewResolution)
        val preview = previewBuilder.build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        var quality: Quality
        // Below Android N the recorder is limited to SD; otherwise HD is used when this camera
        // lists it, or else the first listed quality.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            quality = Quality.SD
        } else {
            quality = Quality.HD
            if (!qualities.contains(quality)) {
                // first() needs a non-empty list, so each CameraConfig must list at least one
                // quality.
                quality = qualities.first()
            }
        }
        val recorderBuilder = Recorder.Builder()
        // QualitySelector.from checks the quality before the try block, so a rejected quality
        // throws out of bindCameraUseCases instead of taking the fallback path.
        recorderBuilder.setQualitySelector(QualitySelector.from(quality))
        recorderBuilder.setAspectRatio(aspectRatio)
        // Same video settings with a 1.5 Mbps bit rate
        recorderBuilder.setTargetVideoEncodingBitRate(1500000)
        val recorder = recorderBuilder.build()
        val videoBuilder = VideoCapture.Builder(recorder)
        videoBuilder.setMirrorMode(2)
        videoBuilder.setTargetRotation(rotation)
        useCaseGroup = videoBuilder.build()

        val imageBuilder = ImageCapture.Builder()
        imageBuilder.setCaptureMode(1)
        imageBuilder.setResolutionSelector(
            ResolutionSelector.Builder()
                .setAspectRatioStrategy(if (aspectRatio == CAMERA_ASPECT_RATIO_16_9) AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY else AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                .setResolutionStrategy(ResolutionStrategy(size, 3))
                .build(),
        )
        imageBuilder.setTargetRotation(rotation)
        imageBuilder.setFlashMode(captureFlashMode)
        imageCapture = imageBuilder.build()

        // Drops every use case bound to this provider before the new set is bound.
        provider.unbindAll()

        // Removes the previous camera's zoom observer so ZoomStateHandler is not left on a camera
        // that is no longer bound and is not registered twice.
        camera?.let {
            it.cameraInfo.zoomState.removeObservers(this)
        }

        // Falls back from preview, photo and video, to preview and photo, to preview only. The
        // ordering matters: each step drops the use case most likely to make the combination
        // unsupported.
        try {
            camera = provider.bindToLifecycle(this, cameraSelector, preview, imageCapture, useCaseGroup)
        } catch (e: IllegalArgumentException) {
            // Retry with fewer use cases when the combination is not supported
            Logger.error(
                "JTCameraActivity",
                "bindCameraUseCases failed, first try fallback...",
                e
            )
            try {
                camera = provider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            } catch (e: IllegalArgumentException) {
                Logger.error(
                    "JTCameraActivity",
                    "bindCameraUseCases failed, second try fallback...",
                    e
                )
                camera = provider.bindToLifecycle(this, cameraSelector, preview)
            }
        } catch (e: Exception) {
            // Any other failure returns early, so the zoom observer is not attached and the flash
            // button keeps its old visibility.
            Logger.error("JTCameraActivity", "bindCameraUseCases failed", e)
            return
        }

        // Reached only after one of the bind attempts has set camera.
        val cameraInfo = camera!!.cameraInfo
        cameraInfo.zoomState.observe(this, ZoomStateHandler(this))

        // The flash button is shown only if the bound camera reports a flash unit.
        binding.captureControlView.flashView.apply {
            visibility = if (cameraInfo.hasFlashUnit()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        Logger.log(Log.DEBUG, "JTCameraActivity", "bindCameraUseCases ok")
    }

    /**
     * Setting camera to null makes zoom and tap-to-focus return early until the next bind.
     */
    suspend fun unbindCameraUseCases() {
        val provider = ProcessCameraProvider.getInstance(this).await()
        provider.unbindAll()
        camera?.let {
            it.cameraInfo.zoomState.removeObservers(this)
            camera = null
        }
        Logger.log(Log.DEBUG, "JTCameraActivity", "unbindCameraUseCases ok")
    }

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        // Paints the window black behind the preview before any content is laid out.
        window.setBackgroundDrawable(ColorDrawable(getColor(android.R.color.black)))
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_camera

    override fun getTitleStr(): String = ""

    override fun finish() {
        super.finish()
        // Applies a custom exit animation with no enter animation for the screen below.
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    override fun getTrackFrom(): String = "camera"

    /**
     * Writes one photo to a new file from StorageHelper. The result arrives on cameraExecutor
     * through PhotoSavedCallback, so it is off the main thread.
     */
    fun takePicture() {
        if (canCapture) {
            Logger.log(Log.DEBUG, "JTCameraActivity", "onClicked")

            val capture = imageCapture ?: return

            val photoFile = StorageHelper.createPhotoFile()
            val metadata = ImageCapture.Metadata()
            // For the front lens (0) the saved image is flipped horizontally.
            metadata.isReversedHorizontal = lensFacing == 0
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build()

            capture.takePicture(
                outputOptions,
                cameraExecutor,
                PhotoSavedCallback(this, 6),
            )

            // Cleared right after the request is queued, so further taps are ignored while
            // canCapture stays false.
            canCapture = false
            ShutterFeedback.play(this)
        }
    }

    override fun onClicked() = takePicture()

    // Long-press capture is allowed once the video use case is built.
    override fun onLongClick(): Boolean = useCaseGroup != null

    /**
     * Closes any active recording and resets the zoom sentinel, so the next long-press drag starts
     * from the current zoom ratio.
     */
    override fun onLongClickEnd(duration: Long, over: Boolean) {
        recording?.close()
        recording = null
        lastZoomRatio = -1F
    }

    /**
     * Maps the drag offset onto the range from the start ratio to the maximum. Example: start 1.0,
     * max 8.0 and offset 0.5 give 1.0 + 7.0 × 0.5 = 4.5. Offset 0 keeps the start ratio and offset
     * 1 reaches the maximum.
     */
    override fun onMoveWhenLongClick(offset: Float) {
        val zoomState = camera?.cameraInfo?.zoomState?.value ?: return
        if (lastZoomRatio == -1F) lastZoomRatio = zoomState.zoomRatio
        camera?.cameraControl?.setZoomRatio(lastZoomRatio + (zoomState.maxZoomRatio - lastZoomRatio) * offset)
    }

    /**
     * A positive drawable id shows the toolbar with that icon; zero or less hides the toolbar.
     */
    fun updateNavigationIcon(@DrawableRes icon: Int) {
        if (icon > 0) {
            binding.toolbar.setNavigationIcon(icon)
            binding.toolbar.visibility = View.VISIBLE
        } else {
            binding.toolbar.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit result is handled, and only when both outputFile and its editUri
        // exist; then EditedMediaTask processes the edited Uri together with the original file.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT) {
            outputFile?.let { outputFile ->
                outputFile.editUri?.let {
                    val uri = Uri.parse(it)
                    if (uri != null) {
                        lifecycleScope.launch(block = EditedMediaTask(this, uri, outputFile, null, 19))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the photo callback thread after the rest of the teardown.
        cameraExecutor.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that initView reads first, so a flipped lens survives recreation.
        outState.putInt(KEY_LENS_FACING, lensFacing)
        outputFile?.let {
            outState.putParcelable(EXTRA_OUTPUT_FILE, it)
        }
    }

    /**
     * Creates the pinch detector on first touch and feeds it every event. Always returns true, so
     * the preview consumes the whole gesture and receives its ACTION_UP.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var zoomDetector = zoomDetector
        if (zoomDetector == null) {
            zoomDetector = ScaleGestureDetector(this, ZoomGestureListener(this, 1)).also {
                this.zoomDetector = it
            }
        }
        zoomDetector.onTouchEvent(event)
        // Parsed as DOWN or (MOVE and singleTouch). DOWN resets the flag from the pointer count; a
        // MOVE with a second finger clears it, and it stays cleared until the next DOWN, so
        // pinches never trigger a focus.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE && singleTouch) {
            singleTouch = event.pointerCount == 1
        } else if (event.action == MotionEvent.ACTION_UP && singleTouch) {
            val x = event.x
            val y = event.y

            // A do-while(false) block used so each break skips the focus when no camera is bound
            // or the executor is shut down.
            do {
                camera ?: break
                if (cameraExecutor.isShutdown) {
                    break
                }
                val factory = binding.previewView.meteringPointFactory

                // Focus on the tapped point, cancelled automatically after 3 seconds
                val point = factory.createPoint(x, y, 0.15F)
                val builder = FocusMeteringAction.Builder(point)
                builder.setAutoCancelDuration(3000L, TimeUnit.MILLISECONDS)
                val action = builder.build()

                camera!!.cameraControl.startFocusAndMetering(action)
                // Draws the focus marker at the tap position in preview coordinates.
                binding.focusView.showFocus(Point(x.toInt(), y.toInt()))
            } while (false)
        }
        return true
    }

    companion object {

        const val REQUEST_EDIT = 1

        private const val EXTRA_DONE_BUTTON = "done_button"
        const val EXTRA_OUTPUT_FILE = "output_file"
        const val EXTRA_LENS_FACING = "lens_facing"
        private const val KEY_LENS_FACING = "lens_facing"

        const val EXTRA_FLAGS = "extra_flags"
        /**
         * Bit flags for EXTRA_FLAGS; they combine with or, for example 3 enables both gestures.
         */
        const val FLAG_CLICK = 1 shl 0
        const val FLAG_LONG_CLICK = 1 shl 1

        private const val MAX_RECORDING_TIME = 60000

        /**
         * Opens the camera for a result: which gestures capture (FLAG_CLICK, FLAG_LONG_CLICK), the
         * done button, and the front or back lens, as onCreate reads them.
         */
        @JvmStatic
        fun launch(fragment: androidx.fragment.app.Fragment, flags: Int, doneButton: Boolean, frontCamera: Boolean, requestCode: Int) {
            // The lens extra is stored as a CameraX lens constant, the same meaning lensFacing
            // holds.
            val intent = Intent(fragment.requireContext(), JTCameraActivity::class.java)
                .putExtra(EXTRA_FLAGS, flags)
                .putExtra(EXTRA_DONE_BUTTON, doneButton)
                .putExtra(EXTRA_LENS_FACING, if (frontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
            fragment.startActivityForResult(intent, requestCode)
        }

        private const val CAMERA_ASPECT_RATIO_4_3 = 0
        private const val CAMERA_ASPECT_RATIO_16_9 = 1

        // Capture flash modes for the off, on and auto entries
        @JvmField
        val flashModeValues: ArrayList<Int> = arrayListOf(2, 1, 0)

        /**
         * Kept in the same order as flashModeValues, so one flashModeState index selects the
         * matching mode, icon and label.
         */
        @JvmField
        val flashIconAttrs: ArrayList<Int> = arrayListOf(
            R.attr.JTCamFlashOff,
            R.attr.JTCamFlashOn,
            R.attr.JTCamFlashAuto,
        )

        @JvmField
        val flashLabelIds: ArrayList<Int> = arrayListOf(
            R.string.Camera_flash_off,
            R.string.Camera_flash_on,
            R.string.Camera_flash_auto,
        )
    }
}
