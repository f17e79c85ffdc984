package unnamed

import androidx.camera.camera2.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.launch

class CaptureSessionController(
    cameraContext: CameraContext,
    private val cameraId: CameraIdProvider,
    private val scope: ExecutorScope,
    private val flashState: FlashState,
) : CaptureProcessor {

    companion object {
        // Whether the device has the TorchIsClosedAfterImageCapturingQuirk.
        val torchClosedAfterCapture: Boolean = QuirksRegistry.instance()
            .get(TorchIsClosedAfterImageCapturingQuirk::class.java) != null
    }

    /** Whether the flash is enabled, used when deciding a config's flash mode. */
    private val flashEnabled = LazyValue2(FlashEnabledProvider(cameraContext, 1))

    /** Lazily created session that performs the captures. */
    private val sessionProvider = LazyValue2(SessionFactory3(this, 13))

    override fun createSequence(
        captureMode: Int,
        flashMode: Int
    ): CaptureSequence {
        return CaptureSequence(
            sessionProvider.value,
            captureMode,
            flashMode
        )
    }

    /**
     * Sets the session's target state.
     */
    override fun setTargetState(targetState: Int) {
        // The same lazily created session serves sequences, target state and submissions.
        val session: Session = sessionProvider.value
        session.targetState = targetState
    }

    /**
     * Submits the captures to the session and, when a config ends up with flash mode 2 while
     * the torch state is 1, launches a follow-up action on the submitted captures.
     */
    override suspend fun submitCaptures(
        captureConfigs: List<CaptureConfig>,
        captureMode: Int,
        flashType: FlashType,
        flashTypeOption: Int,
        captureRequestOption: Int,
        processingFlashResult: Int
    ): List<ListenableFuture<Void?>?> {
        // Resolves each config's effective flash mode. Capture mode 3 with flash disabled gives 4.
        // Modes -1 and 5 give 2. Other modes are kept. For example, mode 5 under capture mode 0
        // counts; mode -1 under capture mode 3 with flash off does not.
        val hasTorchOn = captureConfigs.any { captureConfig ->
            val isFlashEnabled = flashEnabled.value as Boolean
            var flashMode = captureConfig.flashMode
            val overriddenMode = if (captureMode == 3 && !isFlashEnabled) {
                4
            } else if (flashMode == -1 || flashMode == 5) {
                2
            } else {
                -1
            }
            if (overriddenMode != -1) {
                flashMode = overriddenMode
            }
            flashMode == 2
        }
        // The follow-up only runs if some config resolves to mode 2 and the torch state is 1.
        val launchDeferreds = hasTorchOn && flashState.torchState.value == 1

        val captureSession: Session = sessionProvider.value
        val submissions: List<ListenableFuture<Void?>?> = captureSession
            .submitCaptures(
                captureConfigs,
                captureMode,
                flashType,
                flashTypeOption,
                captureRequestOption,
                processingFlashResult
            )

        if (launchDeferreds) {
            // Launched after submission so the action receives the futures; the submissions are
            // returned without waiting for it.
            scope.coroutineScope.launch(
                block = ProcessCapturesAction(submissions, this, null, 8)
            )
        }

        return submissions
    }
}
