/*
 * Packs many unrelated one-argument callbacks into a single Function1. Each constructor records a
 * caseId and up to four captured objects, and invoke switches on caseId, casting those captures
 * and its argument to the types that branch expects. The branches forward image frames to an
 * encoder listener, step drag and fling animations, and launch a credential sign-in activity.
 * Others draw file-transfer progress, pick a storage uploader, and move downloaded model files
 * under two locks. The rest build and track in-app purchase chains, publish a moment into the
 * local database, and settle deferred task results. Several branches mutate the holders and state
 * objects they captured, so repeated invocations of one instance build on each other through those
 * objects.
 */
package unnamed;




import com.zenrimex.cyvabex.exception.JTException;
import kotlin.Unit;
import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.profile.UserProfile;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.view.ProgressWheel;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.io.File;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPlatform;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

/**
 * Every branch casts captureB to captureE without checks. An instance must therefore be built with
 * the capture layout its caseId branch reads, and a mismatch shows up only when invoke runs, as a
 * ClassCastException.
 */
public final class MultiTaskFunction implements Function1 {
    /**
     * Selects the branch of invoke. Values 0 to 21 have their own cases. Any other value,
     * including a negative one, reaches the default case, which settles a PendingTask result from
     * an error.
     */
    public final int caseId;
    /**
     * The four captures are untyped and each case gives them its own meaning. The slot a
     * fixed-case constructor writes a parameter into does not always follow the parameter's
     * position.
     */
    public final Object captureB;
    public final Object captureE;
    public final Object captureC;
    public final Object captureD;

    /**
     * Builds the upload case (9). path is stored in captureE and scene in captureD, which is the
     * swapped order that case 9 reads back.
     */
    public MultiTaskFunction(ObjectHolder task, ROFileUrl roFileUrl, String path, String scene) {
        caseId = 9;
        this.captureB = task;
        this.captureC = roFileUrl;
        this.captureE = path;
        this.captureD = scene;
    }

    /**
     * General constructor with the case id last; the object parameters map in order to captureB
     * through captureE.
     */
    public MultiTaskFunction(Object captureB, Object captureC, Object captureD, Object captureE, int caseId) {
        this.caseId = caseId;
        this.captureB = captureB;
        this.captureC = captureC;
        this.captureD = captureD;
        this.captureE = captureE;
    }

    /**
     * Builds the frame case (0). The encoder goes to captureD and the secondary stream state to
     * captureC, matching the casts at the top of case 0.
     */
    public MultiTaskFunction(FrameStreamState stream, FrameEncoder encoder, FrameStreamState transFrame, String captureId) {
        caseId = 0;
        this.captureB = stream;
        this.captureD = encoder;
        this.captureC = transFrame;
        this.captureE = captureId;
    }

    /**
     * Writes the same slots as the general constructor above, with the case id first and captureE
     * typed as String; only the argument order differs.
     */
    public MultiTaskFunction(int caseId, Object captureB, Object captureC, Object captureD, String captureE) {
        this.caseId = caseId;
        this.captureB = captureB;
        this.captureE = captureE;
        this.captureC = captureC;
        this.captureD = captureD;
    }

    /**
     * Builds the moment case (17): the content text is stored in captureE, the extraInfo string in
     * captureB, the media list in captureC and the link in captureD.
     */
    public MultiTaskFunction(String content, String extraInfo, ArrayList mediaFiles, MomentLink link) {
        caseId = 17;
        this.captureE = content;
        this.captureB = extraInfo;
        this.captureC = mediaFiles;
        this.captureD = link;
    }

    /**
     * Builds the purchase-error case (8), with onSuccess in captureB, trace in captureC, product
     * info in captureD and the statistics map in captureE, the layout case 8 reads.
     */
    public MultiTaskFunction(Function1 onSuccess, IAPManager manager, JTVipPurchaseTrace trace,
            JTIAPProductInfo iapProductInfo, LinkedHashMap statisInfos) {
        caseId = 8;
        this.captureB = onSuccess;
        this.captureC = trace;
        this.captureD = iapProductInfo;
        this.captureE = statisInfos;
    }

    // Stores a new moment with its media files and optional link in the local database.
    private final Object publishMoment(Object data) {
        String content = (String) this.captureE;
        String extraInfo = (String) this.captureB;
        List mediaFiles = (List) this.captureC;
        MomentLink link = (MomentLink) this.captureD;
        ((Boolean) data).getClass();
        // Opens its own database handle. On success the handle is closed explicitly after the try
        // block; on failure it is closed through CloseUtil.closeFinally before the error
        // propagates.
        LocalDatabase db = AppServices.openDatabase();
        MomentRecord saved;
        try {
            // All writes below share one transaction, so a failure while attaching media or the
            // link discards the new record too.
            db.beginTransaction();
            try {
                MomentRecord record = new MomentRecord();
                record.id = UUID.randomUUID().toString();
                record.ownerUid = UserProfile.current().uid;
                record.ownerName = UserProfile.current().getDisplayName();
                // New moments sort ahead of existing ones: the new index is the smallest stored
                // sort index minus one, or 100 when the minimum is null because nothing is stored.
                // Example: a current minimum of 40 gives the new record 39.
                Number minIndex = db.where(MomentRecord.class).findMinimum();
                record.sortIndex = minIndex != null ? minIndex.longValue() - 1L : 100L;
                // A single server-clock reading feeds create, update and modify time, so the three
                // stamps are identical.
                long now = ServerClock.currentTimeMillis();
                record.createTime = now;
                record.updateTime = now;
                record.modifyTime = now;
                record.content = content;
                record.extraInfo = extraInfo;
                // Media files and the link are attached to the managed object returned by
                // copyToDb, not to the plain record, so they are written inside the same
                // transaction.
                MomentRecord managed = (MomentRecord) db.copyToDb(record);
                for (ROMediaFile file : (List<ROMediaFile>) mediaFiles) {
                    managed.mediaFiles().add(MomentDbHelper.copyMediaFile(db, file));
                }
                if (link != null) {
                    // Objects.requireNonNull throws when the link has no URL. That exception is
                    // caught below and becomes a JTException like any other failure in the block.
                    managed.setLink(MomentDbHelper.copyLink(db,
                            new MomentLinkBean(Objects.requireNonNull(link.getUrl()), link.realmGet$title(), link.getThumbnail())));
                }
                // The detached copy is taken while managed is still valid inside the transaction,
                // and it is the object the method returns.
                saved = (MomentRecord) db.copyFromDb(managed);
                saved.getClass();
                db.commitTransaction();
            } catch (Throwable e) {
                // Cancels only while a transaction is still open. The error is then logged and
                // rethrown as a JTException carrying the original message, so callers see one
                // exception type.
                if (db.isInTransaction()) {
                    db.cancelTransaction();
                }
                LogUtil.error("JTMoment", "onMomentPublishObservable fail", e);
                throw new JTException("onMomentPublishObservable fail:" + e.getMessage());
            }
        } catch (Throwable e) {
            // Rethrows the pending throwable after the finally block passes it, together with the
            // database, to CloseUtil.closeFinally.
            try {
                throw e;
            } finally {
                CloseUtil.closeFinally(db, e);
            }
        }
        db.close();
        return saved;
    }

    /**
     * Runs one frame of a drag-driven animation. It forwards the not-yet-applied part of the
     * animated value to scrollBy, and it stops the animation when the scroll cannot take all of it
     * or when stopCondition accepts the running total.
     */
    private final Object onDragAnimationFrame(Object data) {
        FloatHolder dragConsumed = (FloatHolder) this.captureB;
        ScrollHandler scrollHandler = (ScrollHandler) this.captureC;
        ScrollTarget scrollTarget = (ScrollTarget) this.captureD;
        FloatStopCondition stopCondition = (FloatStopCondition) this.captureE;
        AnimationScope scope = (AnimationScope) data;
        StateValue valueState = scope.valueState;
        Function0 onCancel = scope.onCancel;
        StateValue runningState = scope.runningState;
        // delta is the part of the animated value not applied yet; dragConsumed holds what has
        // been applied across earlier frames. Example: a value of 30 after 22 consumed gives a
        // delta of 8.
        float delta = ((Number) ((MutableStateImpl) valueState).getValue()).floatValue() - dragConsumed.value;
        boolean noDelta = FloatChecks.isApproximatelyZero(delta);
        Unit unit = Unit.INSTANCE;
        if (!noDelta) {
            // scrollBy returns the amount it consumed. A leftover that is not approximately zero
            // marks the animation as not running and runs onCancel, and dragConsumed is left
            // unchanged.
            if (!FloatChecks.isApproximatelyZero(delta - scrollHandler.scrollBy(scrollTarget, delta))) {
                ((MutableStateImpl) runningState).setValue(Boolean.FALSE);
                onCancel.invoke();
                return unit;
            }
            // Advanced only after a full consume, so dragConsumed stays equal to the total that
            // scrollBy accepted.
            dragConsumed.value += delta;
        }
        // The stop check also runs when delta was approximately zero, so a condition already met
        // by the current total still ends the animation.
        if ((Boolean) stopCondition.invoke(dragConsumed.value)) {
            ((MutableStateImpl) runningState).setValue(Boolean.FALSE);
            onCancel.invoke();
        }
        return unit;
    }

    /**
     * Sets the handled flag before navigating, so the flag is set even if navigate throws. The
     * route entry must be non-null, since getClass is its only check, and an empty list is passed
     * as the last argument.
     */
    private final Object navigateOnce(Object data) {
        BooleanHolder handled = (BooleanHolder) this.captureB;
        Navigator navigator = (Navigator) this.captureC;
        RouteTarget target = (RouteTarget) this.captureD;
        Bundle arguments = (Bundle) this.captureE;
        RouteEntry entry = (RouteEntry) data;
        entry.getClass();
        handled.value = true;
        navigator.navigate(target, arguments, entry, EmptyCollections.EMPTY_LIST);
        return Unit.INSTANCE;
    }

    /**
     * Completion handler for a transcription job. It settles result only if nothing completed it
     * first, producing either a cancelled result with partial output or a failure.
     */
    private final Object onTranscriptionEnded(Object data) {
        CompletableResult result = (CompletableResult) this.captureB;
        ActiveTranscription activeJob = (ActiveTranscription) this.captureC;
        StatusState status = (StatusState) this.captureD;
        TranscriptionJob job = (TranscriptionJob) this.captureE;
        Throwable error = (Throwable) data;
        if (!result.isCompleted()) {
            // Counts as a cancellation only when a cancel was requested and the error is also a
            // CancellationException. A CancellationException without a request, or a request with
            // any other error, takes the failure branch.
            if (activeJob.cancelRequested.get() && error instanceof CancellationException) {
                status.setStatus(TranscriptionStatus.CANCELLED);
                PartialTranscript partial;
                TranscriptionProgress lastProgress;
                // The cancelled result carries null in place of final output. It also carries the
                // last partial transcript's segments, or an empty list when none arrived, and the
                // progress recovered from the throwable, or a fresh TranscriptionProgress.
                result.complete(new TranscriptionResult(job.id, job.source, null,
                        (partial = activeJob.lastPartial) != null ? partial.segments : EmptyCollections.EMPTY_LIST,
                        (lastProgress = ProgressExtractor.fromThrowable(error)) == null ? new TranscriptionProgress() : lastProgress,
                        job.config));
            } else {
                status.setStatus(TranscriptionStatus.FAILED);
                // An uncompleted result with a null error still counts as a failure, reported as
                // an IllegalStateException so the result is never completed with a null cause.
                result.completeExceptionally(error == null
                        ? new IllegalStateException("Transcription task ended without a result") : error);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the person page with the captured activity, origin string, source and person. data
     * must be a non-null Boolean and source must be non-null; getClass is the only check on
     * either.
     */
    private final Object openPersonPage(Object data) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.captureB;
        String from = (String) this.captureE;
        PersonPageSource source = (PersonPageSource) this.captureC;
        Person person = (Person) this.captureD;
        ((Boolean) data).getClass();
        source.getClass();
        return PersonPageLauncher.open(activity, from, source, person);
    }

    /**
     * Dispatches on caseId. Each case unpacks its captures under local names and treats data as
     * the value its callback receives, and cases 17 to 21 delegate to the private methods above.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object data) {
        switch (this.caseId) {
            case 0: {
                FrameStreamState stream = (FrameStreamState) this.captureB;
                FrameEncoder encoder = (FrameEncoder) this.captureD;
                FrameStreamState transFrame = (FrameStreamState) this.captureC;
                String captureId = (String) this.captureE;
                // data is an image frame that this case closes on every exit, including the early
                // skips, through the closeFinally calls after the labelled block.
                ImageFrame frame = (ImageFrame) data;
                frame.getClass();
                Unit result;
                try {
                    Image image = frame.getImage();
                    // Breaking out of frameBlock early still returns Unit and closes the frame.
                    // This happens when there is no image, no stream output, or a failure while
                    // preparing a buffer.
                    frameBlock: {
                        if (image != null) {
                            StreamOutput pushStreamOut = stream.output;
                            if (pushStreamOut != null) {
                                // The output config turns the encoder's requested input format
                                // into the format passed to the listener; profile and rotation
                                // also come from that config.
                                int format = pushStreamOut.getConfig().resolveFormat(encoder.inputFormat);
                                int profile = pushStreamOut.getConfig().getProfile();
                                int width = image.getWidth();
                                int height = image.getHeight();
                                ByteBuffer buffer;
                                try {
                                    buffer = image.getPlanes()[0].getBuffer();
                                    // Output size at one and a half bytes per pixel, so 1280 by
                                    // 720 gives 1,382,400 bytes. The direct, native-order buffer
                                    // is replaced only when this exceeds its capacity, and a
                                    // missing buffer counts as capacity -1 so the first frame
                                    // allocates one.
                                    int frameSize = width * height * 3 / 2;
                                    Buffer current = stream.frameBuffer;
                                    if (frameSize > (current != null ? current.capacity() : -1)) {
                                        stream.frameBuffer = ByteBuffer.allocateDirect(frameSize).order(ByteOrder.nativeOrder());
                                    }
                                } catch (Throwable e) {
                                    FrameListener listener = encoder.listener;
                                    if (listener != null) {
                                        listener.log("skip frame:" + e.getMessage());
                                    }
                                    break frameBlock;
                                }
                                // cropSize is shared stream state: a zero entry means no crop, and
                                // an entry larger than the frame is clamped to the frame. Both
                                // fixes are written back, so later frames reuse the corrected
                                // size.
                                int[] cropSize = stream.cropSize;
                                int cropWidth = cropSize[0];
                                if (cropWidth == 0 || cropWidth > width) {
                                    cropSize[0] = width;
                                }
                                int cropHeight = cropSize[1];
                                if (cropHeight == 0 || cropHeight > height) {
                                    cropSize[1] = height;
                                }
                                // By operator precedence this is ((width - cropWidth) >> 1) & ~7:
                                // half the unused width, rounded down to a multiple of 8 so the
                                // crop sits near the centre. Example: width 1280 and crop 720 give
                                // 280; width 1000 and crop 990 give 5, which rounds down to 0.
                                int offsetX = width - cropSize[0] >> 1 & ~7;
                                int offsetY = height - cropSize[1] >> 1 & ~7;
                                // When rows are padded, rowStride divided by pixelStride exceeds
                                // the visible width. The listener then gets the padded width and
                                // an x offset of 0. Example: width 1080, rowStride 1088 and
                                // pixelStride 1 give a width of 1088.
                                int pixelStride = image.getPlanes()[0].getPixelStride();
                                int rowStride = image.getPlanes()[0].getRowStride();
                                if (width != rowStride / pixelStride) {
                                    width = rowStride / pixelStride;
                                    offsetX = 0;
                                }
                                ByteBuffer duplicate;
                                // With a secondary stream, both crop arrays are handed to
                                // ArrayUtils.copyInto and a duplicate of the plane buffer is
                                // taken. ByteBuffer.duplicate shares the bytes but has its own
                                // position and limit, so the two onFrame calls read independently.
                                if (transFrame != null) {
                                    ArrayUtils.copyInto(0, 0, cropSize, transFrame.cropSize, 14);
                                    duplicate = buffer.duplicate();
                                } else {
                                    duplicate = null;
                                }
                                // The first frame of each stream logs the time elapsed since that
                                // stream's startTime. The flag is set before the log call, so the
                                // log runs once per stream state.
                                if (!stream.firstFrameLogged) {
                                    stream.firstFrameLogged = true;
                                    FrameListener listener = encoder.listener;
                                    if (listener != null) {
                                        listener.log("first frame captureId=" + captureId + " cost="
                                                + (SystemClock.elapsedRealtime() - stream.startTime) + "ms");
                                    }
                                }
                                FrameListener listener = encoder.listener;
                                if (listener != null) {
                                    ByteBuffer frameBuffer = stream.frameBuffer;
                                    frameBuffer.getClass();
                                    listener.onFrame(captureId, buffer, 4, width, height, offsetX, offsetY, cropSize, frameBuffer,
                                            pushStreamOut.getConfig().getRotation(), format, profile);
                                }
                                // The secondary frame is sent only when the secondary stream has
                                // an output and a duplicate exists. Its buffer size uses
                                // image.getWidth() rather than the possibly padded width computed
                                // above.
                                if ((transFrame != null ? transFrame.output : null) != null && duplicate != null) {
                                    try {
                                        int secondarySize = image.getWidth() * height * 3 / 2;
                                        Buffer current = transFrame.frameBuffer;
                                        if (secondarySize > (current != null ? current.capacity() : -1)) {
                                            transFrame.frameBuffer = ByteBuffer.allocateDirect(secondarySize).order(ByteOrder.nativeOrder());
                                        }
                                    } catch (Throwable e) {
                                        FrameListener secondaryListener = encoder.listener;
                                        if (secondaryListener != null) {
                                            secondaryListener.log("skip secondary frame:" + e.getMessage());
                                        }
                                        // A failure while sizing the secondary buffer drops only
                                        // the secondary frame, because the primary onFrame call
                                        // has already run.
                                        break frameBlock;
                                    }
                                    if (!transFrame.firstFrameLogged) {
                                        transFrame.firstFrameLogged = true;
                                        FrameListener secondaryListener = encoder.listener;
                                        if (secondaryListener != null) {
                                            secondaryListener.log("first frame captureId=secondary cost="
                                                    + (SystemClock.elapsedRealtime() - transFrame.startTime) + "ms");
                                        }
                                    }
                                    FrameListener secondaryListener = encoder.listener;
                                    if (secondaryListener != null) {
                                        int[] secondaryCrop = transFrame.cropSize;
                                        ByteBuffer secondaryBuffer = transFrame.frameBuffer;
                                        secondaryBuffer.getClass();
                                        // Reuses the primary width, offsets, rotation, format and
                                        // profile, but passes the secondary stream's own crop
                                        // array and frameBuffer under the fixed capture id
                                        // "secondary".
                                        secondaryListener.onFrame("secondary", duplicate, 4, width, height, offsetX, offsetY,
                                                secondaryCrop, secondaryBuffer, pushStreamOut.getConfig().getRotation(), format, profile);
                                    }
                                }
                            }
                        }
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        AutoCloseUtil.closeFinally(frame, e);
                    }
                }
                AutoCloseUtil.closeFinally(frame, null);
                return result;
            }
            case 1: {
                FloatHolder dragConsumed = (FloatHolder) this.captureB;
                DecayCalculator flingDecay = (DecayCalculator) this.captureC;
                FloatHolder velocityLeft = (FloatHolder) this.captureD;
                VelocityCallback tryConsumeVelocity = (VelocityCallback) this.captureE;
                // One frame of a fling decay. The new part of the animated value goes to
                // flingDecay, and the remaining velocity is converted into velocityLeft for the
                // caller.
                AnimationScope animateContentSizeDecay = (AnimationScope) data;
                float floatValue = ((Number) ((MutableStateImpl) animateContentSizeDecay.valueState).getValue()).floatValue()
                        - dragConsumed.value;
                float consumed = flingDecay.consume(floatValue);
                // dragConsumed moves to the full current value even when part of the delta was not
                // consumed, so the next frame does not offer the leftover again.
                dragConsumed.value = ((Number) ((MutableStateImpl) animateContentSizeDecay.valueState).getValue()).floatValue();
                velocityLeft.value = ((Number) ((Function1) animateContentSizeDecay.converter.toValue)
                        .invoke(animateContentSizeDecay.velocity)).floatValue();
                // More than half a unit left unconsumed stops the animation. Example: offering 10
                // and consuming 9.2 leaves 0.8 and cancels; consuming 9.6 leaves 0.4 and the
                // animation continues.
                if (Math.abs(floatValue - consumed) > 0.5f) {
                    ((MutableStateImpl) animateContentSizeDecay.runningState).setValue(Boolean.FALSE);
                    animateContentSizeDecay.onCancel.invoke();
                }
                tryConsumeVelocity.getClass();
                return Unit.INSTANCE;
            }
            case 2: {
                // Starts the credential sign-in activity for a pending credential handle, unless
                // the cancellation signal has already fired.
                CancellationSignal cancellationSignal = (CancellationSignal) this.captureB;
                CredentialRequestContext request = (CredentialRequestContext) this.captureC;
                Context ctx = request.context;
                Executor executor = (Executor) this.captureD;
                CredentialCallback executeCallback = (CredentialCallback) this.captureE;
                PendingGetCredentialHandle pHandle = (PendingGetCredentialHandle) data;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                if (!CancellationHelper.isCancelled(cancellationSignal)) {
                    // The hidden activity receives the request's result receiver under the
                    // BEGIN_SIGN_IN key and the handle's pending intent; this case itself returns
                    // Unit as soon as startActivity is called.
                    Intent intent = new Intent(ctx, HiddenActivity.class);
                    IntentHelper.addResultReceiver(request.resultReceiver, intent, "BEGIN_SIGN_IN");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pHandle.a);
                    try {
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        if (!CancellationHelper.isCancelled(cancellationSignal)) {
                            executor.execute(new CallbackRunnable(executeCallback, 7));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Person person = (Person) this.captureB;
                TrackablePage trackFrom = (TrackablePage) this.captureC;
                Function0 firstAction = (Function0) this.captureD;
                Function0 secondAction = (Function0) this.captureE;
                BuiltInReader reader = (BuiltInReader) data;
                reader.getClass();
                String fromPath = trackFrom.getTrackFromPath();
                // The calling page's tracking path is stored in the person's extras before the
                // read chain is built, so the read step can see it.
                person.extras.put("arg_from_path", fromPath);
                // Starts from a single false value and flat-maps it into the read step built from
                // the reader, both actions and the person; the Observable is returned for the
                // caller to subscribe.
                Observable start = Observable.just(Boolean.FALSE);
                BuiltInReadStep readStep = new BuiltInReadStep(reader, firstAction, secondAction, person);
                return start.flatMap(new RxFunctionWrapper(readStep, 6));
            }
            case 4: {
                ConversationActionHandler handler = (ConversationActionHandler) this.captureB;
                String conversationId = (String) this.captureE;
                String tag = (String) this.captureC;
                TargetInfo target = (TargetInfo) this.captureD;
                Boolean it = (Boolean) data;
                Context requireContext = handler.fragment.requireContext();
                requireContext.getClass();
                // The conversation id is normalized before opening, and the target id is passed
                // only when a target was captured; otherwise null is passed.
                ConversationLauncher.open(requireContext, ConversationIds.normalize(conversationId), tag, null, null,
                        target != null ? target.getId() : null, 56);
                return Unit.INSTANCE;
            }
            case 5: {
                // Draws a file message row from a transfer state. An idle state changes nothing, a
                // running state shows a percentage, a done state hides the wheel, and any other
                // state shows a spinning wheel with a zero size.
                FileMessageHolder holder = (FileMessageHolder) this.captureB;
                BooleanHolder progressRestored = (BooleanHolder) this.captureC;
                ROFileUrl fileUrl = (ROFileUrl) this.captureD;
                String location = (String) this.captureE;
                TransferState state = (TransferState) data;
                Unit unit = Unit.INSTANCE;
                state.getClass();
                if (!(state instanceof TransferIdle)) {
                    boolean isCompleted = TransferStates.isDone(state);
                    View view = holder.contentView;
                    TextView sizeView = holder.sizeView;
                    ProgressWheel progressWheel = holder.progressWheel;
                    // contentView is activated whenever the transfer is not done, which covers
                    // both the running and the spinning states.
                    view.setActivated(!isCompleted);
                    if (state instanceof TransferRunning) {
                        // A running update first stops any spin left from an earlier non-running
                        // state.
                        if (progressWheel.spinning) {
                            progressWheel.stopSpinning();
                        }
                        TransferProgress progress = state.progress;
                        // A chunked transfer gives no percentage, so the row is left as it is and
                        // null is returned instead of Unit.
                        if (progress.chunked) {
                            DebugLog.warn("Chunked can not get percent!");
                            return null;
                        }
                        long current = progress.current;
                        long total = progress.total;
                        double percent;
                        // A total of zero or less gives 0 percent instead of a division by zero.
                        // Otherwise the quotient keeps two decimals with rounding mode 4,
                        // BigDecimal's ROUND_HALF_UP. Example: 1 of 3 bytes gives 33.33, so the
                        // wheel receives 0.3333.
                        if (total <= 0L) {
                            percent = 0.0;
                        } else {
                            percent = new BigDecimal(String.valueOf(current * 100.0))
                                    .divide(new BigDecimal(String.valueOf(total * 1.0)), 2, 4).doubleValue();
                        }
                        float f = (float) (percent / 100.0);
                        // progressRestored is shared across calls: the first running update after
                        // binding calls setInstantProgress, and every later one calls setProgress.
                        if (!progressRestored.value) {
                            progressRestored.value = true;
                            progressWheel.setInstantProgress(f);
                        } else {
                            progressWheel.setProgress(f);
                        }
                        // The left side is the progress fraction times the file length, so 0.3333
                        // of a 3000-byte file shows the formatted size of 999 bytes. The right
                        // side is the captured location string as given.
                        sizeView.setText(String.format(Locale.US, "%1$s / %2$s",
                                Arrays.copyOf(new Object[]{SizeFormat.format((long) (f * fileUrl.getLength())), location}, 2)));
                        // Visibility 0 is View.VISIBLE; the 8 used below is View.GONE.
                        progressWheel.setVisibility(0);
                    } else if (isCompleted) {
                        progressWheel.setVisibility(8);
                        if (progressWheel.spinning) {
                            progressWheel.stopSpinning();
                        }
                        sizeView.setText(location);
                    } else {
                        // Starts the spin by writing the wheel's own fields and invalidating it,
                        // only when it is not already spinning, so repeated states do not restart
                        // its animation clock.
                        if (!progressWheel.spinning) {
                            progressWheel.lastTimeAnimated = SystemClock.uptimeMillis();
                            progressWheel.spinning = true;
                            progressWheel.invalidate();
                        }
                        sizeView.setText(String.format(Locale.US, "%1$s / %2$s",
                                Arrays.copyOf(new Object[]{SizeFormat.format(0L), location}, 2)));
                        progressWheel.setVisibility(0);
                    }
                }
                return unit;
            }
            case 6: {
                ServerGroup serverGroup = (ServerGroup) this.captureB;
                ServerMember serverMember = (ServerMember) this.captureC;
                Context context = (Context) this.captureD;
                GroupMemberDialog dialog = (GroupMemberDialog) this.captureE;
                Boolean it = (Boolean) data;
                TagLogger logger = GroupMemberDialog.LOGGER;
                // Runs the member action on the app task runner and passes its outcome to a
                // handler holding the context, group, member and dialog.
                AppServices.taskRunner().execute(new GroupMemberAction(25, serverGroup, serverMember),
                        new GroupMemberResultHandler(context, serverGroup, serverMember, dialog), null);
                return Unit.INSTANCE;
            }
            case 7: {
                JTVipPurchaseTrace trace = (JTVipPurchaseTrace) this.captureB;
                JTIAPProductInfo productInfo = (JTIAPProductInfo) this.captureC;
                IAPManager mLoadManager = (IAPManager) this.captureD;
                LinkedHashMap statisInfos = (LinkedHashMap) this.captureE;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) data;
                IAPPurchaseState purchaseState = purchaseInfo.getPurchaseState();
                // Only the Purchased and Pending states are tracked; any other state calls
                // Branches.unexpected() and returns null instead of Unit.
                switch (purchaseState) {
                    case Purchased: {
                        String productId = productInfo.getProductId();
                        String orderId = purchaseInfo.getOrderId();
                        boolean isSubscription = productInfo.isSubscription();
                        String currencyCode = productInfo.getCurrencyCode();
                        long amountMicros = productInfo.getAmountMicros();
                        String platformName = null;
                        // The platform name is optional: it stays null when no manager was
                        // captured or when the manager reports no platform.
                        if (mLoadManager != null) {
                            IAPPlatform platform = mLoadManager.platform();
                            if (platform != null) {
                                platformName = PlatformNames.of(platform);
                            }
                        }
                        // Each tracking call receives MapUtils.copyOf(statisInfos) rather than the
                        // captured map itself.
                        PurchaseTracker.trackPurchased(trace, productId, orderId, isSubscription, currencyCode, amountMicros,
                                platformName, purchaseInfo.getPurchaseToken(), MapUtils.copyOf(statisInfos));
                        break;
                    }
                    case Pending: {
                        String productId = productInfo.getProductId();
                        String orderId = purchaseInfo.getOrderId();
                        boolean isSubscription = productInfo.isSubscription();
                        PurchaseTracker.trackPending(trace, productId, orderId, purchaseInfo.getPurchaseToken(),
                                MapUtils.copyOf(statisInfos), isSubscription);
                        break;
                    }
                    default:
                        Branches.unexpected();
                        return null;
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Function1 onSuccess2 = (Function1) this.captureB;
                JTVipPurchaseTrace trace = (JTVipPurchaseTrace) this.captureC;
                JTIAPProductInfo iapProductInfo = (JTIAPProductInfo) this.captureD;
                LinkedHashMap statisInfos = (LinkedHashMap) this.captureE;
                JTException response = (PurchaseException) data;
                response.getClass();
                int code = response.code;
                // onSuccess2 sees the exception first and may return an Observable to continue
                // with. Only a null return leads to tracking, failure reporting and the error
                // Observable below.
                Observable next = (Observable) onSuccess2.invoke(response);
                if (next == null) {
                    // Code -157 is tracked as a cancellation; every other code is tracked as a
                    // failure, with a message built by JTException.describe.
                    if (code == -157) {
                        PurchaseTracker.trackCancelled(trace, iapProductInfo.getProductId(), iapProductInfo.isSubscription(),
                                null, MapUtils.copyOf(statisInfos));
                    } else {
                        String productId = iapProductInfo.getProductId();
                        boolean isSubscription = iapProductInfo.isSubscription();
                        PurchaseTracker.trackFailed(trace, productId, JTException.describe(code, response.getMessage()), null,
                                MapUtils.copyOf(statisInfos), isSubscription);
                    }
                    String traceId = trace.traceId;
                    traceId.getClass();
                    iapProductInfo.getClass();
                    String account = AccountInfo.getUid();
                    account.getClass();
                    // The failure reporter is launched only when the user id is non-empty. It runs
                    // as a separate coroutine, and the error Observable is returned without
                    // waiting for it.
                    if (account.length() != 0) {
                        Coroutines.launch(AppScope.get(), null, null, new PurchaseFailureReporter(traceId, iapProductInfo, null), 3);
                    }
                    // Emits the original exception, so downstream handlers see the same code that
                    // was tracked.
                    next = Observable.error(response);
                }
                return next;
            }
            case 9: {
                ObjectHolder task = (ObjectHolder) this.captureB;
                ROFileUrl roFileUrl = (ROFileUrl) this.captureC;
                String path = (String) this.captureE;
                String scene = (String) this.captureD;
                ((List) data).getClass();
                // task.value holds the storage credentials response and must be filled before this
                // runs; getClass fails on null.
                Object ossData = task.value;
                ossData.getClass();
                String loadUrl = ((OSSResponse.GetOSSDataBean) ossData).getAbsolutePath();
                // For the "log" scene the remote file name is swapped for the local one: the
                // remote path up to and including its last '/' is joined with new
                // File(path).getName(). Example: remote dir/a.bin and local /tmp/app.log give dir/
                // joined with app.log.
                if (scene.equals("log")) {
                    loadUrl.getClass();
                    loadUrl = PathUtils.join(loadUrl.substring(0, StringSearch.lastIndexOf(6, loadUrl, "/") + 1),
                            new File(path).getName());
                }
                // MimeTypeMap returns null for an extension it does not know, and that null is
                // passed on to the uploader as the file type.
                String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(roFileUrl.getSuffix());
                String provider = ((OSSResponse.GetOSSDataBean) task.value).getProvider();
                RxCompletablePeek upload;
                // The provider string picks the uploader. Any value other than "aliyun" or
                // "linode" throws JTException(-116).
                if (kotlin.jvm.internal.Intrinsics.areEqual(provider, "aliyun")) {
                    // In this branch every credential field, including the security token, is
                    // null-checked before the upload is built, so a response missing one fails
                    // here rather than inside the uploader.
                    String endPoint = ((OSSResponse.GetOSSDataBean) task.value).getEndPoint();
                    endPoint.getClass();
                    String accessKeyId = ((OSSResponse.GetOSSDataBean) task.value).getAccessKeyId();
                    accessKeyId.getClass();
                    String accessKeySecret = ((OSSResponse.GetOSSDataBean) task.value).getAccessKeySecret();
                    accessKeySecret.getClass();
                    String securityToken = ((OSSResponse.GetOSSDataBean) task.value).getSecurityToken();
                    securityToken.getClass();
                    String bucketName = ((OSSResponse.GetOSSDataBean) task.value).getBucketName();
                    bucketName.getClass();
                    loadUrl.getClass();
                    upload = AliyunUploads.upload(path, fileType, endPoint, accessKeyId, accessKeySecret, securityToken,
                            bucketName, loadUrl);
                } else {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(provider, "linode")) {
                        throw new JTException(-116, null);
                    }
                    String endPoint2 = ((OSSResponse.GetOSSDataBean) task.value).getEndPoint();
                    endPoint2.getClass();
                    String accessKeyId2 = ((OSSResponse.GetOSSDataBean) task.value).getAccessKeyId();
                    accessKeyId2.getClass();
                    String accessKeySecret2 = ((OSSResponse.GetOSSDataBean) task.value).getAccessKeySecret();
                    accessKeySecret2.getClass();
                    String securityToken2 = ((OSSResponse.GetOSSDataBean) task.value).getSecurityToken();
                    String bucketName2 = ((OSSResponse.GetOSSDataBean) task.value).getBucketName();
                    bucketName2.getClass();
                    loadUrl.getClass();
                    upload = LinodeUploads.upload(path, fileType, endPoint2, accessKeyId2, accessKeySecret2, securityToken2,
                            bucketName2, loadUrl);
                }
                return upload;
            }
            case 10: {
                // Receives the downloaded temporary file and moves it to the model file's target
                // path, but only if this download is still the live one. Returns whether the
                // rename succeeded.
                ModelFileManager manager = (ModelFileManager) this.captureB;
                ModelFile modelFile = (ModelFile) this.captureC;
                ObjectHolder aimTaskWrapper = (ObjectHolder) this.captureD;
                String pathName = (String) this.captureE;
                File auxiliaryFile = (File) data;
                boolean renamed = false;
                // Locks nest as downloadLock, then stateLock. The task is checked once before the
                // file system is touched and again just before the rename, since the task may be
                // cancelled or replaced while the target is prepared.
                synchronized (manager.downloadLock) {
                    boolean canMove;
                    synchronized (manager.stateLock) {
                        Object aimTask = aimTaskWrapper.value;
                        // aimTaskWrapper acts as a late-initialized variable: reading it while
                        // unset throws the uninitialized-property error, so the throw null after
                        // that call does not run.
                        if (aimTask == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("task");
                            throw null;
                        }
                        if (!((DownloadTask) aimTask).cancelled) {
                            Object running = manager.runningTasks.get(pathName);
                            Object current = aimTaskWrapper.value;
                            if (current == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("task");
                                throw null;
                            }
                            // A move is allowed only when the task is not cancelled and is the
                            // same object registered as running under pathName. The path must also
                            // have no pending count recorded, or a count of zero.
                            if (running == (DownloadTask) current) {
                                Integer count = (Integer) manager.pendingCounts.get(pathName);
                                canMove = (count != null ? count.intValue() : 0) == 0;
                            } else {
                                canMove = false;
                            }
                        } else {
                            canMove = false;
                        }
                    }
                    moveBlock: {
                        if (canMove) {
                            File target = manager.resolveTarget(modelFile);
                            File parentFile = target.getParentFile();
                            // mkdirs returns false when the directory already exists, so a false
                            // result falls back to checking that the parent is a directory. A
                            // missing parent or a non-directory ends the move with renamed false.
                            if (!(parentFile != null && parentFile.mkdirs())) {
                                File parentFile1 = target.getParentFile();
                                if (!(parentFile1 != null && parentFile1.isDirectory())) {
                                    break moveBlock;
                                }
                            }
                            // available is cleared to null while the target is replaced, and it
                            // gets the rename result only if the second check passes.
                            modelFile.available = null;
                            // An existing target must be deleted first; if the delete fails,
                            // nothing is renamed.
                            if (!target.exists() || FileUtils.delete(target)) {
                                synchronized (manager.stateLock) {
                                    Object aimTask = aimTaskWrapper.value;
                                    if (aimTask == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("task");
                                        throw null;
                                    }
                                    if (!((DownloadTask) aimTask).cancelled) {
                                        Object running = manager.runningTasks.get(pathName);
                                        Object current = aimTaskWrapper.value;
                                        if (current == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("task");
                                            throw null;
                                        }
                                        if (running == (DownloadTask) current) {
                                            // The task's succeeded flag and the model file's
                                            // available field both take the rename result, so a
                                            // failed rename marks both false.
                                            renamed = auxiliaryFile.renameTo(target);
                                            Object finished = aimTaskWrapper.value;
                                            if (finished == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("task");
                                                throw null;
                                            }
                                            ((DownloadTask) finished).succeeded = renamed;
                                            modelFile.available = renamed;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return renamed;
            }
            case 11: {
                // Builds the store purchase chain. It waits one second on the computation
                // scheduler, switches to the main-thread scheduler, runs the purchase step and
                // then the verify step, and maps the result to a completable with the purchase
                // info.
                StorePurchaseFlow flow = (StorePurchaseFlow) this.captureB;
                IAPManager purchaseManager = (IAPManager) this.captureC;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.captureD;
                JTIAPProductInfo product = (JTIAPProductInfo) this.captureE;
                Boolean it = (Boolean) data;
                StoreFlowDefaults defaults = StorePurchaseFlow.DEFAULTS;
                it.getClass();
                Observable delayed = Observable.just(purchaseInfo).delay(1L, TimeUnit.SECONDS, Schedulers.computation());
                Scheduler ioScheduler = Schedulers.io();
                Observable onMain = delayed.observeOn(MainThread.scheduler());
                ProductPurchaseStep purchaseStep = new ProductPurchaseStep(flow, product, purchaseManager);
                Observable purchased = onMain.flatMap(new PurchaseFunctionWrapper(13, purchaseStep));
                StorePurchaseCallback verifyStep = new StorePurchaseCallback(flow, 7);
                Observable verified = purchased.flatMap(new PurchaseFunctionWrapper(14, verifyStep));
                PurchaseInfoMapper mapper = new PurchaseInfoMapper(0, purchaseInfo);
                RxCompletable completable = verified.flatMapCompletable(new PurchaseFunctionWrapper(15, mapper));
                StorePurchaseCallback errorStep = new StorePurchaseCallback(flow, 5);
                PurchaseConsumerWrapper errorConsumer = new PurchaseConsumerWrapper(25, errorStep);
                Action emptyAction = Functions.EMPTY_ACTION;
                // The completable is wrapped first with errorConsumer and the no-op
                // Functions.EMPTY_ACTION, then with the flow's finally action, in that order.
                RxCompletablePeek peeked = new RxCompletablePeek(completable, errorConsumer, emptyAction, 2);
                StoreFinallyAction finallyAction = new StoreFinallyAction(flow, 2);
                return new RxCompletableFinally(peeked, finallyAction, 2);
            }
            case 12: {
                // Same chain shape as case 11, built from the subscription flow's own purchase,
                // verify, error and finally steps, with mapper index 1.
                SubscriptionPurchaseFlow flow = (SubscriptionPurchaseFlow) this.captureB;
                IAPManager purchaseManager = (IAPManager) this.captureC;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.captureD;
                JTIAPProductInfo product = (JTIAPProductInfo) this.captureE;
                Boolean it = (Boolean) data;
                SubscriptionFlowDefaults defaults = SubscriptionPurchaseFlow.DEFAULTS;
                it.getClass();
                Observable delayed = Observable.just(purchaseInfo).delay(1L, TimeUnit.SECONDS, Schedulers.computation());
                Scheduler ioScheduler = Schedulers.io();
                Observable onMain = delayed.observeOn(MainThread.scheduler());
                SubscriptionPurchaseStep purchaseStep = new SubscriptionPurchaseStep(flow, product, purchaseManager);
                Observable purchased = onMain.flatMap(new PurchaseFunctionWrapper(20, purchaseStep));
                SubscriptionCallback verifyStep = new SubscriptionCallback(flow, 4);
                Observable verified = purchased.flatMap(new PurchaseFunctionWrapper(21, verifyStep));
                PurchaseInfoMapper mapper = new PurchaseInfoMapper(1, purchaseInfo);
                RxCompletable completable = verified.flatMapCompletable(new PurchaseFunctionWrapper(22, mapper));
                SubscriptionCallback errorStep = new SubscriptionCallback(flow, 2);
                PurchaseConsumerAdapter errorConsumer = new PurchaseConsumerAdapter(errorStep, 2);
                Action emptyAction = Functions.EMPTY_ACTION;
                RxCompletablePeek peeked = new RxCompletablePeek(completable, errorConsumer, emptyAction, 2);
                SubscriptionFinallyAction finallyAction = new SubscriptionFinallyAction(flow, 2);
                return new RxCompletableFinally(peeked, finallyAction, 2);
            }
            case 13: {
                // Same shape as case 11 with one extra stage: each item emitted by the purchase
                // step goes to nextConsumer through RxStreamPeek, with empty error and completion
                // handlers, before verification.
                RegisteredPurchaseFlow flow = (RegisteredPurchaseFlow) this.captureB;
                IAPManager purchaseManager = (IAPManager) this.captureC;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.captureD;
                JTIAPProductInfo product = (JTIAPProductInfo) this.captureE;
                Boolean it = (Boolean) data;
                RegisteredFlowDefaults defaults = RegisteredPurchaseFlow.DEFAULTS;
                it.getClass();
                Observable delayed = Observable.just(purchaseInfo).delay(1L, TimeUnit.SECONDS, Schedulers.computation());
                Scheduler ioScheduler = Schedulers.io();
                Observable onMain = delayed.observeOn(MainThread.scheduler());
                TriCallback purchaseStep = new TriCallback(flow, product, purchaseManager, 24);
                Observable purchased = onMain.flatMap(new PurchaseFunctionWrapper(27, purchaseStep));
                IndexedCallback nextStep = new IndexedCallback(22);
                PurchaseConsumerAdapter nextConsumer = new PurchaseConsumerAdapter(nextStep, 9);
                Consumer emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable peekedStream = new RxStreamPeek(purchased, nextConsumer, emptyConsumer, emptyAction);
                RegisteredCallback verifyStep = new RegisteredCallback(flow, 4);
                Observable verified = peekedStream.flatMap(new PurchaseFunctionWrapper(28, verifyStep));
                PurchaseInfoMapper mapper = new PurchaseInfoMapper(2, purchaseInfo);
                RxCompletable completable = verified.flatMapCompletable(new PurchaseFunctionWrapper(29, mapper));
                RegisteredCallback errorStep = new RegisteredCallback(flow, 2);
                PurchaseConsumerAdapter errorConsumer = new PurchaseConsumerAdapter(errorStep, 8);
                RxCompletablePeek peeked = new RxCompletablePeek(completable, errorConsumer, emptyAction, 2);
                RegisteredFinallyAction finallyAction = new RegisteredFinallyAction(flow, 2);
                return new RxCompletableFinally(peeked, finallyAction, 2);
            }
            case 14: {
                BooleanHolder um = (BooleanHolder) this.captureB;
                BooleanHolder ums = (BooleanHolder) this.captureC;
                VipPurchaseHandler handler = (VipPurchaseHandler) this.captureD;
                BooleanHolder onFinish = (BooleanHolder) this.captureE;
                // Chooses a side effect from the response's VIP type. The comparisons run in order
                // against VipType values, so only the first match applies, and an unknown type
                // passes the response through unchanged.
                BaseResponse response = (PurchaseResponse) data;
                Action emptyAction = Functions.EMPTY_ACTION;
                Consumer emptyConsumer = Functions.emptyConsumer();
                response.getClass();
                Observable next;
                // getData() must be non-null here, since each comparison casts it to VipData. A
                // matching branch emits the same response through a consumer built for that type:
                // Family gets both boolean holders and the handler, KidsPremium gets onFinish, and
                // PlatinumFamily gets both holders.
                if (kotlin.jvm.internal.Intrinsics.areEqual(VipType.Plus.getValue(), ((PurchaseResponse.VipData) response.getData()).getVipType())) {
                    RxJustStream just = Observable.just(response);
                    IndexedCallback callback = new IndexedCallback(26);
                    PurchaseConsumerAdapter consumer = new PurchaseConsumerAdapter(callback, 21);
                    next = new RxStreamPeek(just, consumer, emptyConsumer, emptyAction);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(VipType.Premium.getValue(),
                        ((PurchaseResponse.VipData) response.getData()).getVipType())) {
                    RxJustStream just = Observable.just(response);
                    IndexedCallback callback = new IndexedCallback(27);
                    PurchaseConsumerAdapter consumer = new PurchaseConsumerAdapter(callback, 22);
                    next = new RxStreamPeek(just, consumer, emptyConsumer, emptyAction);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(VipType.Family.getValue(),
                        ((PurchaseResponse.VipData) response.getData()).getVipType())) {
                    RxJustStream just = Observable.just(response);
                    TriCallback callback = new TriCallback(um, ums, handler, 25);
                    PurchaseConsumerAdapter consumer = new PurchaseConsumerAdapter(callback, 23);
                    next = new RxStreamPeek(just, consumer, emptyConsumer, emptyAction);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(VipType.KidsPremium.getValue(),
                        ((PurchaseResponse.VipData) response.getData()).getVipType())) {
                    RxJustStream just = Observable.just(response);
                    FlagSetter callback = new FlagSetter(onFinish, 2);
                    PurchaseConsumerAdapter consumer = new PurchaseConsumerAdapter(callback, 24);
                    next = new RxStreamPeek(just, consumer, emptyConsumer, emptyAction);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(VipType.PlatinumFamily.getValue(),
                        ((PurchaseResponse.VipData) response.getData()).getVipType())) {
                    RxJustStream just = Observable.just(response);
                    PairCallback callback = new PairCallback(2, um, ums);
                    PurchaseConsumerAdapter consumer = new PurchaseConsumerAdapter(callback, 25);
                    next = new RxStreamPeek(just, consumer, emptyConsumer, emptyAction);
                } else {
                    next = Observable.just(response);
                }
                return next;
            }
            case 15: {
                // Longest variant of the purchase chain. After the purchase step a peek consumer
                // runs, then flow steps 3 and 4 are flat-mapped in turn before mapping to a
                // completable; payment wrappers take the place of the purchase wrappers.
                MultiStepPurchaseFlow flow = (MultiStepPurchaseFlow) this.captureB;
                IAPManager purchaseManager = (IAPManager) this.captureC;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.captureD;
                JTIAPProductInfo product = (JTIAPProductInfo) this.captureE;
                Boolean it = (Boolean) data;
                MultiStepFlowDefaults defaults = MultiStepPurchaseFlow.DEFAULTS;
                it.getClass();
                Observable delayed = Observable.just(purchaseInfo).delay(1L, TimeUnit.SECONDS, Schedulers.computation());
                Scheduler ioScheduler = Schedulers.io();
                Observable onMain = delayed.observeOn(MainThread.scheduler());
                MultiStepPurchaseStep purchaseStep = new MultiStepPurchaseStep(flow, product, purchaseManager, 0);
                Observable purchased = onMain.flatMap(new PaymentFunctionWrapper(18, purchaseStep));
                MultiStepCallback nextStep = new MultiStepCallback(flow, 2);
                PaymentConsumerWrapper nextConsumer = new PaymentConsumerWrapper(7, nextStep);
                Consumer emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable peekedStream = new RxStreamPeek(purchased, nextConsumer, emptyConsumer, emptyAction);
                MultiStepCallback thirdStep = new MultiStepCallback(flow, 3);
                Observable third = peekedStream.flatMap(new PaymentFunctionWrapper(19, thirdStep));
                MultiStepCallback fourthStep = new MultiStepCallback(flow, 4);
                Observable fourth = third.flatMap(new PaymentFunctionWrapper(20, fourthStep));
                PurchaseInfoMapper mapper = new PurchaseInfoMapper(5, purchaseInfo);
                RxCompletable completable = fourth.flatMapCompletable(new PaymentFunctionWrapper(21, mapper));
                MultiStepCallback errorStep = new MultiStepCallback(flow, 1);
                PaymentConsumerWrapper errorConsumer = new PaymentConsumerWrapper(6, errorStep);
                RxCompletablePeek peeked = new RxCompletablePeek(completable, errorConsumer, emptyAction, 2);
                MultiStepFinallyAction finallyAction = new MultiStepFinallyAction(flow, 1);
                return new RxCompletableFinally(peeked, finallyAction, 2);
            }
            case 16: {
                ProcessorHost host = (ProcessorHost) this.captureB;
                StartProcessor startProcessor = (StartProcessor) this.captureC;
                FinishProcessor finishProcessor = (FinishProcessor) this.captureD;
                ResultCallback onObtainResult = (ResultCallback) this.captureE;
                TriggerEvent event = (TriggerEvent) data;
                // Replaces any pipeline already stored on the host with one built from the start
                // processor, finish processor and result callback, then returns a starter bound to
                // that host.
                host.pipeline = new ProcessorPipeline(startProcessor, finishProcessor, onObtainResult);
                return new PipelineStarter(host, 2);
            }
            case 17:
                return publishMoment(data);
            case 18:
                return onDragAnimationFrame(data);
            case 19:
                return navigateOnce(data);
            case 20:
                return onTranscriptionEnded(data);
            case 21:
                return openPersonPage(data);
            default: {
                // Settles onTask's result from the error passed in. A TaskException with code 3
                // launches a retry coroutine on the host scope and leaves the result open.
                // Otherwise a CancellationException cancels the result, any other error fails it,
                // and a null error completes it with the deferred value.
                TaskActionRunner runner = (TaskActionRunner) this.captureB;
                DeferredResult onTaskActionComplete = (DeferredResult) this.captureC;
                PendingTask onTask = (PendingTask) this.captureD;
                AnalyticsData analyticsData = (AnalyticsData) this.captureE;
                Throwable error = (Throwable) data;
                if (error instanceof TaskException && ((TaskException) error).code == 3) {
                    Coroutines.launch(runner.host.scope, null, null, new RetryTaskJob(runner, analyticsData, onTask, null), 3);
                } else {
                    CompletableResult result = onTask.result;
                    onTaskActionComplete.getClass();
                    if (error != null) {
                        if (error instanceof CancellationException) {
                            result.cancel((CancellationException) error);
                        } else {
                            result.completeExceptionally(error);
                        }
                    } else {
                        // getCompleted is read only when no error arrived, so on that path the
                        // deferred must already hold its value.
                        result.complete(onTaskActionComplete.getCompleted());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
