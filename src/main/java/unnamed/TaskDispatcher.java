/*
 * Resets a camera use case after a capture session error, with kind deciding what target is. 0
 * rebuilds a picture-capture pipeline and retries its in-flight request, 1 resets a preview
 * pipeline, 2 forwards the error to every callback of an ErrorCallbackGroup, and any other value
 * calls onSessionReset on a recording use case. Cases 0 and 1 act only while the use case has a
 * camera attached. The picture path calls checkMainThread throughout, so it must run on the main
 * thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class TaskDispatcher implements ErrorCallback {
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(SessionSetup session, SessionFailure failure) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PictureCapture capture = (PictureCapture) target;
                if (capture.getCamera() != null) {
                    PictureRequestManager manager = capture.takePictureManager;
                    CollectionUtils.checkMainThread();
                    // The manager stays paused while the pipeline is rebuilt, and is unpaused only
                    // after the new session config is set.
                    manager.paused = true;
                    PendingCapture pending = manager.capturingRequest;
                    if (pending != null) {
                        CollectionUtils.checkMainThread();
                        // Only an unfinished request is aborted: it is marked aborted, its capture
                        // future is cancelled and its callback gets the failure. Its completion is
                        // then finished with null.
                        if (!pending.captureCompleter.future.isDone()) {
                            CaptureException exception = new CaptureException(3, "The request is aborted silently and retried.", null);
                            CollectionUtils.checkMainThread();
                            pending.aborted = true;
                            CaptureFuture captureFuture = pending.captureFuture;
                            Objects.requireNonNull(captureFuture);
                            captureFuture.cancel(true);
                            pending.callback.notifyFailure(exception);
                            pending.completion.complete(null);
                            PictureRequestManager owner = pending.manager;
                            CaptureRequest request = pending.request;
                            CollectionUtils.checkMainThread();
                            SysLog.debug("TakePictureManagerImpl", "Add a new request for retrying.");
                            // addFirst puts the retried request ahead of any already queued ones.
                            owner.newRequests.addFirst(request);
                            owner.issueNextRequest();
                        }
                    }
                    capture.clearPipeline(true);
                    String cameraId = capture.getCameraId();
                    CaptureConfig config = (CaptureConfig) capture.currentConfig;
                    StreamSettings streamSettings = capture.attachedStreamSettings;
                    // The new builder is kept in sessionBuilder, and its built config becomes the
                    // sole entry of an unmodifiable list; a null build result throws before the
                    // session is updated.
                    Object[] builtConfigs = {(capture.sessionBuilder = capture.createPipeline(cameraId, config, streamSettings)).build()};
                    ArrayList configList = new ArrayList(1);
                    Object builtConfig = builtConfigs[0];
                    Objects.requireNonNull(builtConfig);
                    configList.add(builtConfig);
                    capture.updateSessionConfig(Collections.unmodifiableList(configList));
                    capture.notifyReset();
                    PictureRequestManager resumedManager = capture.takePictureManager;
                    CollectionUtils.checkMainThread();
                    resumedManager.paused = false;
                    resumedManager.issueNextRequest();
                    break;
                }
                break;
            case 1:
                PreviewUseCase preview = (PreviewUseCase) target;
                if (preview.getCamera() != null) {
                    preview.resetPipeline((PreviewSettings) preview.currentConfig, preview.attachedStreamSettings);
                    preview.notifyReset();
                    break;
                }
                break;
            case 2:
                ArrayList callbacks = ((ErrorCallbackGroup) target).callbacks;
                int size = callbacks.size();
                // The size is read once; each callback receives the same session and failure.
                for (int index = 0; index < size; index++) {
                    ((ErrorCallback) callbacks.get(index)).onError(session, failure);
                }
                break;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                ((RecordingUseCase) target).onSessionReset();
                break;
        }
    }
}
