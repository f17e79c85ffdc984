/*
 * Suspending helpers that change the per-use-case capture configurations kept in a
 * CameraRequestController and submit them again. Each update helper replaces one entry in
 * controller.configs, merges every entry with CameraRequestController.mergeConfigs and returns
 * what applyConfig returns. The shared map must therefore be changed before the merge. The invoke
 * operator wraps a runner's ingest call with start and finish events.
 */
package unnamed

import android.hardware.camera2.CaptureRequest
import android.util.Log

class CameraControlJob {

    /** Runs [request] through [runner], reporting start and finish to [log]. */
    suspend operator fun invoke(
        log: ((IngestEvent) -> Unit)?,
        runner: SessionRunner,
        request: IngestRequest
    ) {
        // If ingest throws, INGEST_FINISHED is never reported.
        log?.invoke(IngestEvent.INGEST_STARTED)
        runner.ingest(request)
        log?.invoke(IngestEvent.INGEST_FINISHED)
    }

    internal suspend fun removeParametersAsync(
        controller: CameraRequestController,
        cameraCaptureUseCaseAdapter: CameraUseCaseId,
        list: List<CaptureRequest.Key<*>>
    ): Any? {
        val configs = controller.configs
        if (DebugLog.isEnabled("CXCP")) {
            Log.d("CXCP", "UseCaseCameraRequestControlImpl#removeParametersAsync: [$cameraCaptureUseCaseAdapter] keys = $list")
        }
        // A missing entry is created empty, so removing keys still leaves a stored state for that
        // use case.
        val state = configs.getOrPut(cameraCaptureUseCaseAdapter) { CameraConfigState() }
        val builder = CaptureConfigBuilder(0)
        builder.addOptions(state.optionsBuilder.options)
        for (key in list) {
            val option = CaptureOptionMapper.toOption(key)
            builder.options.removeOption(option)
        }
        // A new state object replaces the old one, with copies of the parameters and listeners and
        // the same template. Holders of the old object see no change.
        configs[cameraCaptureUseCaseAdapter] = CameraConfigState(
            builder,
            state.parameters.toMutableMap(),
            state.listeners.toSet(),
            state.template
        )
        val merged = CameraRequestController.mergeConfigs(controller.configs)
        return controller.applyConfig(merged, null)
    }

    internal suspend fun updateCamera2ConfigAsync(
        controller: CameraRequestController,
        config: CameraMetadataHolder,
        entries: Map<CaptureRequest.Key<*>, Any>
    ): Any? {
        if (DebugLog.isEnabled("CXCP")) {
            Log.d("CXCP", "UseCaseCameraRequestControlImpl#updateCamera2ConfigAsync")
        }
        val configs = controller.configs
        val type = CameraUseCaseId.CAMERA2_CAMERA_CONTROL
        val builder = CaptureConfigBuilder(0)
        builder.addOptions(config)
        // Unlike removal, this overwrites the Camera2 control entry with only the given options
        // and entries, so earlier parameters for it are dropped.
        configs[type] = CameraConfigState(builder, LinkedHashMap(entries))
        val merged = CameraRequestController.mergeConfigs(controller.configs)
        return controller.applyConfig(merged, null)
    }
}
