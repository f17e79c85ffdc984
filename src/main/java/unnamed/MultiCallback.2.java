/*
 * Routes many single-method callback interfaces through one object whose constructor captures an
 * integer kind plus two opaque values, target and payload. Methods that switch on kind pick a
 * branch by it and cast target and payload to that branch's types. The other methods ignore kind
 * and always use one fixed pair of types. Building an instance whose target or payload does not
 * match the branch that later runs fails with ClassCastException at call time. The work covers
 * event-store batch loading and cleanup, subtitle sample writing, camera surface and snapshot
 * futures, worker result futures, coroutine emitters and choice-dialog clicks.
 */
package unnamed;

import io.reactivex.Observable;


import com.google.common.base.Supplier;
import kotlin.Unit;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.TextureVideoView;
import com.zenrimex.cyvabex.webview.SuperJsWebView;
import com.cyvabex.cloud.zmf.ZmfVideo;
import com.cyvabex.kids.android.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.reflect.KProperty;

/**
 * One instance may be handed out as any of these interfaces, but only the interface whose branch
 * matches kind (or that ignores kind) sees correctly typed target and payload.
 */
public final class MultiCallback implements ZmfVideo.RenderCallback, ImageAvailableListener, FutureResolver, Expandable, MigrationStep, Consumer2, Continuation, ResultConverter, EmitterSource, GuardedAction, BaseQuickAdapter.OnItemClickListener, RecordVisitor, PacketListCallback, StopCondition, FutureTransform {
    /**
     * Selects the branch in switching methods; any value not listed in a switch falls to that
     * method's default branch.
     */
    public final int kind;
    /**
     * Receiver the chosen branch acts on, cast on every call rather than stored typed.
     */
    public final Object target;
    /**
     * Second captured value for the branch, such as a listener, id list, executor or string.
     */
    public final Object payload;

    public MultiCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object execute() {
        // Kind 20 deletes stored events by id; any other kind records dropped-event counts through
        // the metrics store.
        int switching_field = this.kind;
        Object param0 = this.payload;
        UploadCoordinator res_var = (UploadCoordinator) this.target;
        switch (switching_field) {
            case 20: {
                Iterable iterable = (Iterable) param0;
                SqliteEventDatabase eventDatabase = (SqliteEventDatabase) res_var.eventStore;
                // When the iterable has no ids, no delete statement is compiled or run.
                if (iterable.iterator().hasNext()) {
                    // The joined id text is appended directly after the IN keyword, so the delete
                    // removes exactly the listed rows.
                    String str = "DELETE FROM events WHERE _id in ".concat(SqliteEventDatabase.joinIds(iterable));
                    eventDatabase.getDatabase().compileStatement(str).execute();
                }
                return null;
            }

            default:
                // Each map entry pairs a key string with a drop count; each one is recorded with
                // the INVALID_PAYLOD reason and that count.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) param0).entrySet()) {
                    ((SqliteEventDatabase) res_var.metricsStore).recordDroppedEvent(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void accept(Object obj) {
        int switching_field = this.kind;
        Object param0 = this.payload;
        Object res_var = this.target;
        switch (switching_field) {
            case 5: {
                ImagePreviewBinder binder = (ImagePreviewBinder) res_var;
                FrameLayout frameLayout = (FrameLayout) param0;
                String str = (String) obj;
                View view = (View) frameLayout.getParent();
                View imageView = view.findViewById(R.id.image);
                binder.idleHandler = new IdleHandlerTask(binder, view, frameLayout, str, imageView);
                // The task runs once the calling thread's message queue goes idle, so the calling
                // thread needs a Looper; the handler is also kept on the binder.
                Looper.myQueue().addIdleHandler(binder.idleHandler);
                return;
            }

            case 14: {
                SubtitleSampleWriter writer = (SubtitleSampleWriter) res_var;
                AtomicLong atomicLong = (AtomicLong) param0;
                TimedCues timedCues = (TimedCues) obj;
                long startTimeUs = timedCues.startTimeUs;
                CueList cueList = timedCues.cues;
                // The cue list is encoded together with its duration, and the sample is always
                // added to the writer's list, whether or not it is written below.
                byte[] bytes = CueEncoding.encode(timedCues.durationUs, cueList);
                SubtitleSample sample = new SubtitleSample(startTimeUs, bytes);
                writer.samples.add(sample);
                long endTimeUs = timedCues.endTimeUs;
                // Long.MIN_VALUE + 1 marks an unset time
                if (endTimeUs != -9223372036854775807L) {
                    // Tracks the largest end time seen; the first real end replaces the unset
                    // marker. Example: unset, then end 5000 gives 5000, then end 3000 leaves 5000.
                    atomicLong.set(atomicLong.get() == -9223372036854775807L ? endTimeUs : Math.max(atomicLong.get(), endTimeUs));
                }
                long seekTimeUs = writer.seekTimeUs;
                // Writes only when no seek time is set or the cue ends at or after it. Example:
                // with seek 10000, a cue ending at 8000 stays in the list but is not written, and
                // a cue with an unset end is never written once a seek is set.
                if (seekTimeUs == -9223372036854775807L || endTimeUs >= seekTimeUs) {
                    writer.writeSample(sample);
                }
                return;
            }

            case 15: {
                SuperJsWebView superJsWebView = (SuperJsWebView) res_var;
                String str3 = (String) param0;
                Long l5 = (Long) obj;
                int i3 = SuperJsWebView.CLASS_FLAGS;
                // Forwards the captured string under event code 3; the delivered Long plays no
                // part.
                superJsWebView.sendJsEvent(3, str3);
                return;
            }

            default: {
                VideoCompletionHandler handler = (VideoCompletionHandler) res_var;
                MediaPlayer mediaPlayer = (MediaPlayer) param0;
                Boolean bool = (Boolean) obj;
                // Passes completion on to the video view's listener when one is registered; with
                // none set, the call does nothing.
                MediaPlayer.OnCompletionListener listener = ((TextureVideoView) handler.videoView).onCompletionListener;
                if (listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
                return;
            }
        }
    }

    @Override
    public Object applyToDatabase(Object param) {
        SqliteEventDatabase resVar = (SqliteEventDatabase) this.target;
        EventContext eventContext = (EventContext) this.payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) param;
        StoreConfig config = resVar.config;
        // First loads up to maxBatchSize events for the requested context, then tops the batch up
        // from the other priorities.
        ArrayList arrayList2 = resVar.loadEvents(sQLiteDatabase, eventContext, config.maxBatchSize);
        // Enum order decides which remaining priority fills the spare capacity first; the
        // requested priority is skipped because it was already loaded.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != eventContext.priority) {
                // Example: maxBatchSize 100 with 70 loaded leaves 30 for the next priority; when
                // nothing is left the loop stops.
                int leftSize = config.maxBatchSize - arrayList2.size();
                if (leftSize <= 0) {
                    break;
                }
                EventContextBuilder contextBuilder = EventContext.builder();
                contextBuilder.setBackendName(eventContext.backendName);
                if (priority == null) {
                    Checks.nullValue("Null priority");
                    return null;
                }
                contextBuilder.priority = priority;
                // The new context copies backend name and extras, so it differs from the request
                // only in priority.
                contextBuilder.extras = eventContext.extras;
                arrayList2.addAll(resVar.loadEvents(sQLiteDatabase, contextBuilder.build(), leftSize));
            }
        }
        HashMap newHashMap = new HashMap<>();
        // Builds a clause such as event_id IN (3,7,9) with commas between ids and none after the
        // last.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList2.size(); i++) {
            builder.append(((StoredEvent) arrayList2.get(i)).id);
            if (i < arrayList2.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // One query fetches metadata for every loaded event at once instead of querying per event.
        Cursor cursor = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long j = cursor.getLong(0);
                // Groups metadata rows into a set per event id, creating the set on the first row
                // seen for that id.
                Set metadataSet = (Set) newHashMap.get(j);
                if (metadataSet == null) {
                    metadataSet = new HashSet<>();
                    newHashMap.put(j, metadataSet);
                }
                metadataSet.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        ListIterator listIterator = arrayList2.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent event = (StoredEvent) listIterator.next();
            long id = event.id;
            // Events with no metadata rows stay in the list unchanged.
            if (!newHashMap.containsKey(id)) {
                continue;
            }
            EventDataBuilder dataBuilder = event.data.toBuilder();
            for (MetadataEntry metadata : (Set<MetadataEntry>) newHashMap.get(id)) {
                dataBuilder.addMetadata(metadata.name, metadata.value);
            }
            EventContext context = event.context;
            EventData data = dataBuilder.build();
            // Replaces the event in place through the iterator, so batch order is kept and only
            // the data gains metadata.
            listIterator.set(new StoredEvent(id, context, data));
        }
        return arrayList2;
    }

    @Override
    public boolean check() {
        PlaybackLoader loader = (PlaybackLoader) this.target;
        TimeRange range = (TimeRange) this.payload;
        // Once finished is set, later checks return true at once without refreshing or advancing.
        if (!loader.finished) {
            loader.refresh();
            // The resolved start is written back into the range, so the range itself changes on
            // each unfinished check.
            long start = range.start = TimeRange.resolve(loader.timeline, range.start);
            // Advances to start plus length. Example: start resolves to 2000 with length 500, so
            // the loader advances to 2500; finished becomes true when advance returns false.
            loader.finished = !loader.advance(loader.source, start + range.length);
        }
        return loader.finished;
    }

    @Override
    public void visit(DynamicRecord record) {
        HashSet peerUris = (HashSet) this.target;
        RecordStore store = (RecordStore) this.payload;
        // The peer URI comes from accountType and accountId, and every visited record is stamped
        // with it.
        String uri = AccountIds.buildUserUri(record.getString("accountType"), record.getString("accountId"));
        record.putString("peerUri", uri);
        // Only the first record seen for each URI in this set updates the conversation, so which
        // record becomes latestLog depends on visit order.
        if (!peerUris.contains(uri)) {
            peerUris.add(uri);
            DynamicRecord conversation = store.getOrCreate(uri, "Conversation");
            conversation.putString("name", record.getString("name"));
            conversation.putRecord("latestLog", record);
            conversation.put(record.get("timestamp"), "latestTime");
        }
    }

    @Override
    public void onImageAvailable(ImageSurfaceProvider provider) {
        int switching_field = this.kind;
        Object param0 = this.payload;
        Object res_var = this.target;
        switch (switching_field) {
            case 1: {
                // Both branches call the payload listener, passing the target in place of the
                // provider given to this method.
                Delayer delayer = (Delayer) res_var;
                ((ImageAvailableListener) param0).onImageAvailable(delayer);
                return;
            }

            default: {
                SurfaceSource surfaceSource = (SurfaceSource) res_var;
                ((ImageAvailableListener) param0).onImageAvailable(surfaceSource);
                return;
            }
        }
    }

    @Override
    public Object attach(FutureCompleter completer) {
        int switchingField = this.kind;
        Object payload1 = this.payload;
        Object res_var = this.target;
        switch (switchingField) {
            case 2: {
                MultiTypeHolder holder = (MultiTypeHolder) res_var;
                PendingValue previous = (PendingValue) holder.pending;
                // Any earlier pending completer is cancelled before replacement, so the holder
                // keeps at most one pending value.
                if (previous != null) {
                    FutureCompleter previousCompleter = (FutureCompleter) previous.completer;
                    Objects.requireNonNull(previousCompleter);
                    previousCompleter.cancel();
                }
                holder.pending = new PendingValue(completer, payload1);
                // The returned string is only a label for the future, not its result.
                return StringFormatter.withPrefix(payload1, "PendingValue ");
            }

            case 9: {
                RxWorker worker = (RxWorker) res_var;
                ResultSource source = (ResultSource) payload1;
                // Work is scheduled on the executor held in params.c, while results are observed
                // through the serial task executor held in params.e.b.
                WorkerParameters params = worker.b;
                ExecutorService executorService = params.c;
                TaskScheduler defaultScheduler = SchedulerDefaults.DEFAULT;
                TaskScheduler scheduler = new ExecutorTaskScheduler(executorService);
                SerialTaskExecutor taskExecutor = (SerialTaskExecutor) params.e.b;
                ExecutorTaskScheduler observeScheduler = new ExecutorTaskScheduler(taskExecutor);
                CompleterCallback callback = new CompleterCallback(completer, 19);
                try {
                    ResultListener9 listener = new CallbackResultListener(callback, observeScheduler);
                    try {
                        ScheduledSubscription subscription = new ScheduledSubscription(listener, source);
                        // The listener receives the subscription before scheduling, so it can
                        // dispose of it before any result arrives.
                        listener.onSubscribe(subscription);
                        TaskHandle handle = scheduler.schedule(subscription);
                        SequentialSlot slot = subscription.slot;
                        // The scheduled handle is recorded in the subscription's slot, linking the
                        // subscription to the running task.
                        SlotHelper.replace(slot, handle);
                        return "converted single to future";
                    } catch (NullPointerException nullPointerException) {
                        // A NullPointerException is rethrown as is; other non-fatal throwables are
                        // wrapped in a new one carrying the original as cause.
                        throw nullPointerException;
                    } catch (Throwable e) {
                        FatalErrors.throwIfFatal(e);
                        NullPointerException nullPointerException2 = new NullPointerException("subscribeActual failed");
                        nullPointerException2.initCause(e);
                        throw nullPointerException2;
                    }
                } catch (NullPointerException nullPointerException3) {
                    throw nullPointerException3;
                } catch (Throwable e) {
                    FatalErrors.throwIfFatal(e);
                    NullPointerException nullPointerException4 = new NullPointerException("subscribeActual failed");
                    nullPointerException4.initCause(e);
                    throw nullPointerException4;
                }
            }

            case 16: {
                SurfaceRecreator recreator = (SurfaceRecreator) res_var;
                AtomicReference atomicReference = (AtomicReference) payload1;
                // Publishes the completer through the shared reference, so code holding that
                // reference can complete the surface-recreation future.
                atomicReference.set(completer);
                String str = "SurfaceRequest-surface-recreation(" + recreator.hashCode() + ")";
                return str;
            }

            case 19: {
                TextureViewPreview preview = (TextureViewPreview) res_var;
                Surface surface = (Surface) payload1;
                SysLog.debug("TextureViewImpl", "Surface set on Preview.");
                // The surface is supplied with the main-thread executor, and the outcome reaches
                // the completer through the dispatcher.
                preview.surfaceRequest.supplySurface(surface, ExecutorProvider.mainThread(), new CallbackDispatcher(completer, 9));
                String str2 = "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]";
                return str2;
            }

            default: {
                Executor executor2 = (Executor) res_var;
                Supplier supplier = (Supplier) payload1;
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // Cancelling the future sets the shared flag inline; the runnable below receives
                // that same flag along with the supplier and completer.
                completer.addCancellationListener(new CancelFlagTask(atomicBoolean, 1), InlineExecutor.INSTANCE);
                executor2.execute(new MultiRunnable(atomicBoolean, completer, supplier, 20));
                return Unit.VALUE;
            }
        }
    }

    @Override
    public boolean onFrame(String str, int i, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, int i6) {
        // Only the name and the second, fourth and fifth integers reach the render update; the
        // result is always false.
        MtcZmfVideoView.applyRenderUpdate((MtcZmfVideoView) this.target, (RenderTarget) this.payload, str, i2, i4, i5);
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) this.target;
        SingleChoiceBottomSheetDialogFragment singleChoiceBottomSheetDialogFragment = (SingleChoiceBottomSheetDialogFragment) this.payload;
        KProperty[] properties = SingleChoiceBottomSheetDialogFragment.bindingProperties;
        // The item is read from the captured adapter rather than from the adapter passed to the
        // click.
        SingleChoiceBottomSheetDialogFragment.SingleChoiceData item = (SingleChoiceBottomSheetDialogFragment.SingleChoiceData) baseQuickAdapter.getItem(i);
        // A null item leaves the dialog open and emits nothing.
        if (item != null) {
            ListenerReleaser listenerReleaser = singleChoiceBottomSheetDialogFragment.emitter;
            if (listenerReleaser != null) {
                int choiceIndex = item.choiceIndex;
                ChoiceObserver observer = listenerReleaser.observer;
                // Emits the choice followed by completion only while the emitter is not released.
                if (!((AtomicBoolean) listenerReleaser.released).get()) {
                    observer.onNext(choiceIndex);
                    observer.onComplete();
                }
            }
            // Any non-null item dismisses the dialog, even when no emitter is attached.
            singleChoiceBottomSheetDialogFragment.dismiss();
        }
    }

    @Override
    public void subscribe(DisposableObserverWrapper wrapper) {
        int switching_field = this.kind;
        Object param0 = this.payload;
        Object res_var = this.target;
        switch (switching_field) {
            case 8: {
                JobContext context = (JobContext) res_var;
                SuspendFunction2 block = (SuspendFunction2) param0;
                JobContext merged = ContextMerger.merge(EmptyJobContext.INSTANCE, context, true);
                DefaultDispatcher defaultDispatcher = DefaultDispatchers2.DEFAULT;
                // Adds the default dispatcher only when the merged context is not that dispatcher
                // and has no interceptor, so a context with its own interceptor keeps it.
                JobContext combined = merged != defaultDispatcher && merged.get(InterceptorKeys.KEY) == null ? merged.plus(defaultDispatcher) : merged;
                EmitterCoroutine coroutine = new EmitterCoroutine(combined, wrapper);
                // The cancellable is attached before the block starts, so disposing the wrapper
                // cancels the coroutine even if disposal happens early.
                wrapper.setCancellable(new CoroutineCancellable(coroutine));
                LaunchMode.DEFAULT.invoke(block, coroutine, coroutine);
                return;
            }

            default: {
                Activity activity = (Activity) res_var;
                String str = (String) param0;
                // The activity result is delivered to the wrapper through the registered callback
                // under the "JTLaunchAd" key.
                ResultLauncher launcher = ((HostActivity) activity).resultRegistry.register("JTLaunchAd", new ResultContracts(3), new EmitterResultCallback(wrapper, 1));
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("extra_try_show_ad", true);
                intent.putExtra("extra_from_track", str);
                // The splash screen is launched with flags asking it to try showing an ad and
                // naming the tracking source.
                launcher.launch(intent, null);
                return;
            }
        }
    }

    @Override
    public void process(List list) {
        // Hands the packet list, the output handler and the stats logger to TaskRunner.a.
        TaskRunner.a((OutputHandler) this.target, (TasksStatsLogger) this.payload, list);
    }

    @Override
    public Object then(Task task) {
        TaskRegistry registry = (TaskRegistry) this.target;
        String key = (String) this.payload;
        // Removal happens while holding the registry's monitor, and the same task is returned
        // unchanged to the continuation chain.
        synchronized (registry) {
            ((KeyedMap) registry.pendingTasks).remove(key);
            return task;
        }
    }

    @Override
    public ProcessorContext convert(Observable stream) {
        RequestSource requestSource = (RequestSource) this.target;
        RequestPayload requestPayload = (RequestPayload) this.payload;
        TaskInvoker invoker = new TaskInvoker(5, requestSource, requestPayload);
        // Each upstream item is mapped asynchronously through an invoker that captures the request
        // source and payload.
        return stream.mapAsync(new FunctionAdapter(invoker, 10));
    }

    @Override
    public ExecutableFuture apply(Object v) {
        CaptureStage stage = (CaptureStage) this.target;
        ArrayList arrayList2 = (ArrayList) this.payload;
        Void unused = (Void) v;
        CapturePipeline pipeline = (CapturePipeline) stage.pipeline;
        // Quality and rotation come from the first settings entry, defaulting to 100 and 0; an
        // empty list throws at get(0).
        Integer quality = (Integer) ((CaptureSettings) arrayList2.get(0)).options.getOrDefault(CaptureSettings.OPTION_QUALITY, 100);
        Objects.requireNonNull(quality);
        int intValue = quality;
        Integer rotation = (Integer) ((CaptureSettings) arrayList2.get(0)).options.getOrDefault(CaptureSettings.OPTION_ROTATION, 0);
        Objects.requireNonNull(rotation);
        int intValue2 = rotation;
        ProcessorHolder processorHolder = ((CaptureSession) pipeline.session).processorHolder;
        // Without a processor holder the method returns a failed result with a pipeline-not-ready
        // exception instead of a snapshot future.
        if (processorHolder != null) {
            FrameProcessor processor = (FrameProcessor) processorHolder.processor;
            FutureCompleter completer = new FutureCompleter();
            completer.cancellationFuture = new ListenableFutureValue();
            CompleterResolver resultFuture = new CompleterResolver(completer);
            completer.future = resultFuture;
            completer.tag = ErrorFactory2.class;
            try {
                SnapshotRequest request = new SnapshotRequest(intValue, intValue2, completer);
                // The request carries the completer, so the processor completes the snapshot
                // future; the tag is changed only once execute returns.
                processor.execute(new ResultCallback7(21, processor, request), new ClockSource2(completer, 4));
                completer.tag = "DefaultSurfaceProcessor#snapshot";
            } catch (Exception e) {
                // Any exception while building or submitting the request fails the result future
                // rather than propagating.
                resultFuture.setException(e);
            }
            // Callers receive the result future wrapped by FutureWrappers.nonCancellable, not the
            // bare completer future.
            return FutureWrappers.nonCancellable(resultFuture);
        }
        Exception e2 = new Exception("Failed to take picture: pipeline is not ready.");
        return new ImageFormats(e2, 1);
    }
}
