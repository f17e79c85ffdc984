/*
 * Adapter that holds one target object and an int kind, and serves many unrelated interfaces by
 * casting that target to whatever type each method needs. Those needs include barcode fields,
 * remote binder calls, task continuations, trace-to-message conversion, message schema lookup and
 * cache flag resolution. Only the kind-only constructor and the two-argument accept branch on
 * kind. Every other method relies on the caller having built the instance around a target of the
 * matching type, and a mismatched call fails with ClassCastException. Both fields are final, so an
 * instance never changes what it wraps. The static schema check touches no instance state.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_barcode.zzs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObjectAdapter implements BarcodeData, SupplierSource, FlagResolver, ClientCall,
        Continuation, EventConsumer, OnTokenCanceledListener, MessageSchemaSource, ConnectionStateListener,
        OnCompleteListener {

    /**
     * Set once by every constructor; traceMetrics builds new adapters around sub-traces rather
     * than reusing this one.
     */
    public final Object target;
    /**
     * Chooses the default target in the kind-only constructor and the branch in accept(Object,
     * Object): kind 16 sends a location-settings request, and any other kind sends a
     * usage-reporting call.
     */
    public final int kind;

    /**
     * Builds a default target from kind alone: 4 gives a velocity tracker, 13 the shared
     * default-value singleton, 20 an empty HashMap, and any other value an empty SparseArray.
     */
    public ObjectAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = new PlanarVelocityTracker(1);
                return;
            case 13:
                {
                    DefaultValue instance = DefaultValue.INSTANCE;
                    byte[] bytes = ByteConstants.DEFAULT_BYTES;
                    this.target = instance;
                    return;
                }
            case 20:
                this.target = new HashMap<>();
                return;
            default:
                this.target = new SparseArray<>();
                return;
        }
    }

    /**
     * General constructor; nothing checks that the target suits the kind, so the caller must pair
     * them to match the methods it will call.
     */
    public ObjectAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Wraps the owner's delegate rather than the owner itself.
     */
    public ObjectAdapter(MeasurementOwner owner) {
        this.kind = 19;
        this.target = owner.delegate;
    }

    /**
     * Opens an MPEG-4 MediaMuxer on the file's absolute path; an IOException from MediaMuxer when
     * the file cannot be opened propagates to the caller.
     */
    public ObjectAdapter(File destFile) throws IOException {
        this.kind = 7;
        this.target = new MediaMuxer(destFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Links both ways: the adapter wraps the output and the output's wrapper field points back
     * here, so writeMessage can pass this adapter to a schema and nested fields reach the same
     * output.
     */
    public ObjectAdapter(MessageOutput output) {
        this.kind = 25;
        Charset charset = TextEncoding.CHARSET;
        this.target = output;
        output.wrapper = this;
    }

    /**
     * Keeps only the result sink; the supplier is null-checked but not stored.
     */
    public ObjectAdapter(DelegatingSupplier supplier, ResultSink flutterResult) {
        this.kind = 12;
        Objects.requireNonNull(supplier);
        this.target = flutterResult;
    }

    /**
     * Stores the action that then() runs once the client task succeeds; the helper is null-checked
     * only after the fields are set.
     */
    public ObjectAdapter(RecaptchaHelper helper, RecaptchaAction action) {
        this.kind = 15;
        this.target = action;
        Objects.requireNonNull(helper);
    }

    /**
     * The response must be a ValueResponse, whose value goes to the sink; any other response type
     * throws ClassCastException.
     */
    @Override
    public void onResult(CallbackResponse response) {
        ((ResultSink) target).onSuccess(((ValueResponse) response).value);
    }

    @Override
    public void onError(String errorMessage) {
        // Maps the message to a Status before the failure is reported to the sink.
        Status status = StatusUtil.statusFor(errorMessage);
        ((ResultSink) target).onFailure(status);
    }

    /**
     * Takes both axis limits packed into one long, computes each axis velocity from its own
     * tracker capped by that axis limit, and packs the two results back into a long.
     */
    public long calculateVelocity(long maximumVelocity) {
        PlanarVelocityTracker tracker = (PlanarVelocityTracker) target;

        // Both components must be strictly positive; zero, negative or NaN limits fail the
        // comparison and raise an illegal-argument error with the described value.
        if (!(PackedVelocity.x(maximumVelocity) > 0.0f && PackedVelocity.y(maximumVelocity) > 0.0f)) {
            Errors.illegalArgument("maximumVelocity should be a positive value. You specified="
                    + PackedVelocity.describe(maximumVelocity));
        }
        return VelocityPacking.pack(
                ((AxisVelocityTracker) tracker.xTracker).computeVelocity(PackedVelocity.x(maximumVelocity)),
                ((AxisVelocityTracker) tracker.yTracker).computeVelocity(PackedVelocity.y(maximumVelocity)));
    }

    /**
     * The bundle is not passed on; the handler is only told that data arrived.
     */
    @Override
    public void onDataReceived(Bundle bundle) {
        ((ConnectionStateHandler) target).handleData();
    }

    @Override
    public void onStateChanged(int state) {
        ((ConnectionStateHandler) target).handleStateChange(state);
    }

    /**
     * Posts a dispatch to the shared handler only when a listener is registered, so an update with
     * no listener is dropped rather than queued.
     */
    public void postUpdate(RoutingState state, Set items) {
        if (((RoutingRegistry) target).listener != null) {
            CallManager.handler.post(new PendingDispatch(1, state, items));
        }
    }

    /**
     * Makes a binder call whose outcome completes the given TaskCompletionSource through a
     * callback object written into the parcel.
     */
    @Override
    public void accept(Object firstBuilder, Object resultBuilder) {
        switch (kind) {
            case 16:
                {
                    TaskCompletionSource source = (TaskCompletionSource) resultBuilder;
                    RemoteClient locationClient = (LocationClient) firstBuilder;
                    LocationSettingsRequest request = (LocationSettingsRequest) target;
                    RemoteProxy service = (LocationManagerServiceProxy) locationClient.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(0, source);
                    Parcel parcel = service.obtainParcel();
                    // The write order (request, callback binder, then a null string) is the parcel
                    // layout sent as transaction 63.
                    ParcelWriter.writeParcelable(parcel, request);
                    parcel.writeStrongBinder(callback);
                    parcel.writeString(null);
                    service.sendParcel(parcel, 63);
                    return;
                }
            default:
                {
                    UsageReportingOptions options = (UsageReportingOptions) target;
                    TaskCompletionSource source = (TaskCompletionSource) resultBuilder;
                    RemoteClient reportingClient = (UsageReportingClient) firstBuilder;
                    // The callbacks object carries both the options and the completion source, and
                    // it is the only thing written for transaction 2.
                    UsageReportingCallbacks callbacks = new UsageReportingCallbacks(options, source);
                    RemoteProxy service = (UsageReportingServiceProxy) reportingClient.getService();
                    Parcel parcel = service.obtainParcel();
                    BinderParcels.writeBinder(parcel, callbacks);
                    service.sendParcel(parcel, 2);
                    return;
                }
        }
    }

    /**
     * The event itself is ignored; every event refreshes the owner's session.
     */
    @Override
    public void accept(Object event) {
        ((SessionOwner) target).getSession().refresh();
    }

    /** Sends a one-way cancel call to the remote side; a remote failure is ignored. */
    @Override
    public void onCanceled() {
        CancellationHandle handle = (CancellationHandle) target;
        try {
            RemoteProxy proxy = (CancellationHandleProxy) handle;
            Parcel obtain = proxy.obtainParcel();
            try {
                // No reply parcel is passed, and finally recycles the request parcel whether or
                // not transact throws.
                proxy.remote.transact(2, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (RemoteException unused) {
        }
    }

    /**
     * Hands the finished task to the reporter under the label joinApplication, whether it
     * succeeded or failed.
     */
    @Override
    public void onComplete(Task task) {
        ((TaskReporter) ((PendingJoin) target).reporter).report("joinApplication", task);
    }

    /**
     * On success, runs the stored action on the obtained client. A config-fetch error becomes a
     * successful task with an empty string result; any other error becomes a failed task with the
     * same exception.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) target);
        }
        Exception exception = task.getException();
        Checks.checkNotNull(exception);
        if (!(exception instanceof RecaptchaConfigException)) {
            return Tasks.forException(exception);
        }
        // Level 4 is Log.INFO, so the message is written only when INFO logging is enabled for
        // this tag.
        if (android.util.Log.isLoggable("RecaptchaHandler", 4)) {
            android.util.Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
        }
        return Tasks.forResult("");
    }

    /**
     * Wraps the config source in a DelegatingSupplier with the constant 25, then in an executor
     * provider, then in a provider wrapper, and returns the outermost layer.
     */
    @Override
    public final Object buildSupplier() {
        return new ProviderWrapper(
            new ExecutorProvider(
                new DelegatingSupplier(
                    ((ConfigSource) target),
                    25
                )
            )
        );
    }

    /**
     * Compares the live task_record table with an expected shape: eleven columns, no foreign keys
     * and one index on id. A mismatch returns false with both schemas in the message; a match
     * returns true with no message.
     */
    public static SchemaCheckResult validateTaskRecordTable(DatabaseHandle _db) {
        HashMap columns = new HashMap(11);
        columns.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
        columns.put("status", new ColumnSchema(0, 1, "status", "INTEGER", null, true));
        columns.put("abnormalExit", new ColumnSchema(0, 1, "abnormalExit", "INTEGER", null, true));
        columns.put("url", new ColumnSchema(0, 1, "url", "TEXT", null, true));
        columns.put("taskName", new ColumnSchema(0, 1, "taskName", "TEXT", null, true));
        columns.put("saveName", new ColumnSchema(0, 1, "saveName", "TEXT", null, true));
        columns.put("savePath", new ColumnSchema(0, 1, "savePath", "TEXT", null, true));
        columns.put("extraInfo", new ColumnSchema(0, 1, "extraInfo", "TEXT", null, true));
        columns.put("downloadSize", new ColumnSchema(0, 1, "downloadSize", "INTEGER", null, true));
        columns.put("totalSize", new ColumnSchema(0, 1, "totalSize", "INTEGER", null, true));
        columns.put("isChunked", new ColumnSchema(0, 1, "isChunked", "INTEGER", null, true));

        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(1);
        List indexColumns = Arrays.asList(new String[]{"id"});
        int size = indexColumns.size();
        // One ASC entry per index column keeps orders the same length as indexColumns.
        ArrayList orders = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            orders.add("ASC");
        }
        indices.add(new IndexInfo("index_task_record_id", true, indexColumns, orders));
        TableSchema expected = new TableSchema("task_record", columns, foreignKeys, indices);
        TableSchema found = TableInfoReader.read(new ConnectionAdapter(_db), "task_record");
        if (!expected.equals(found)) {
            StringBuilder message = new StringBuilder();
            message.append("task_record(zlc.season.rxdownload4.recorder.TaskEntity).\n");
            message.append(" Expected:\n");
            message.append(expected);
            message.append("\n Found:\n");
            message.append(found);
            return new SchemaCheckResult(false, message.toString(), 3);
        }
        return new SchemaCheckResult(true, null, 3);
    }

    /**
     * The queued collection must be empty, since any element makes this throw before a listener
     * runs. Only entries of kind 2 are notified; other kinds are skipped.
     */
    public void notifyListeners() {
        ListenerRegistry2 instance = (ListenerRegistry2) this.target;
        Iterator iterator = instance.queued.iterator();
        if (iterator.hasNext()) {
            throw DialogBuilderKt.unexpectedElement(iterator);
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // onChange do not change this loop.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) instance.listeners) {
            switch (entry.kind) {
                case 2:
                    ((ChangeListener) entry.target).onChange();
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * The size must be computed with the same schema that writes the body, or the length prefix
     * will not match the bytes that follow; wire type 2 marks a length-delimited field.
     */
    public void writeMessage(int fieldNumber, Object message, WireSchema schema) throws WireException {
        MessageOutput output = (MessageOutput) target;
        SerializableMessage serializable = (SerializableMessage) message;

        // length-delimited field: tag, size, then the message body
        output.writeTag(fieldNumber, 2);
        output.writeUInt32(serializable.getSerializedSize(schema));
        // Passing this adapter lets the schema write nested fields into the same output.
        schema.writeTo(serializable, this);
    }

    /**
     * Gives the axis-aligned box spanning the extremes of the corner points, or null when there is
     * no corner array. For example, corners (2,5), (8,1) and (4,9) give Rect(2,1,8,9).
     */
    @Override
    public Rect getBoundingBox() {
        zzu barcode = (zzu) target;
        Point[] corners = barcode.e;
        if (corners != null) {
            int maxX = Integer.MIN_VALUE;
            int index = 0;
            int maxY = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int minX = Integer.MAX_VALUE;
            while (true) {
                Point[] points = barcode.e;
                if (index < points.length) {
                    minX = Math.min(minX, points[index].x);
                    maxX = Math.max(maxX, barcode.e[index].x);
                    minY = Math.min(minY, barcode.e[index].y);
                    maxY = Math.max(maxY, barcode.e[index].y);
                    index++;
                } else {
                    return new Rect(minX, minY, maxX, maxY);
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public Point[] getCornerPoints() {
        // Returns the barcode's own array field, not a copy built here.
        return ((zzu) target).e;
    }

    @Override
    public final int getFormat() {
        return ((zzu) target).a;
    }

    @Override
    public ShareText getUrl() {
        // Null when the wrapped barcode has no such sub-object.
        zzs bookmark = ((zzu) target).j;
        if (bookmark != null) {
            return new ShareText(bookmark.b, 4);
        }
        return null;
    }

    @Override
    public final int getValueType() {
        return ((zzu) target).d;
    }

    /** Mode 4 turns into 8 when the key has no entry; another mode turns into 4 when it has one. */
    @Override
    public final int resolveFlags(int mode, String key) {
        // An IOException from find counts as not found in the first check and leaves mode
        // unchanged in the second. For example, mode 4 with the key missing gives 8, mode 2 with
        // it present gives 4, and mode 2 with it missing stays 2.
        EntryStore store = ((CacheContext) target).store;
        boolean found = false;
        try {
            found = store.find(key) != null;
        } catch (IOException unused) {
        }
        if (!found && mode == 4) {
            return 8;
        }
        try {
            if (store.find(key) != null && mode != 4) {
                mode = 4;
            }
        } catch (IOException unused) {
        }
        return mode;
    }

    /**
     * Converts a trace into a message with its name, start time, duration, counters, sub-traces,
     * custom attributes and non-null sessions. Each sub-trace is converted recursively through a
     * new kind-3 adapter.
     */
    public TraceMetricMessage traceMetrics() {
        TraceMetricBuilder firstBuilder = TraceMetricMessage.newBuilder();
        firstBuilder.setName(((Trace) target).d);
        firstBuilder.setStartTime(((Trace) target).k.a);
        Trace trace = (Trace) target;
        firstBuilder.setDuration(trace.k.b(trace.n));
        for (Counter counter : (Collection<Counter>) ((Trace) target).e.values()) {
            String name = counter.a;
            firstBuilder.putCounter(counter.b.get(), name);
        }
        ArrayList subtraces = ((Trace) target).h;
        if (!subtraces.isEmpty()) {
            int size = subtraces.size();
            int i = 0;
            while (i < size) {
                Object element = subtraces.get(i);
                i++;
                Trace subtrace = (Trace) element;
                firstBuilder.addSubtrace(new ObjectAdapter(subtrace, 3).traceMetrics());
            }
        }
        Map<String, String> attribute = ((Trace) target).getAttributes();
        // copyOnWrite runs before each direct change to the builder's instance, so the change
        // lands on the builder's own copy rather than on a shared message.
        firstBuilder.copyOnWrite();
        TraceMetricMessage.customAttributes((TraceMetricMessage) firstBuilder.instance).putAll(attribute);
        Trace owner = (Trace) target;
        List sessions;
        // Copies under the list's own lock so concurrent changes cannot disturb iteration; null
        // sessions are dropped and the copy is made read-only.
        synchronized (owner.g) {
            ArrayList copy = new ArrayList<>();
            for (PerfSession session : (List<PerfSession>) owner.g) {
                if (session != null) {
                    copy.add(session);
                }
            }
            sessions = Collections.unmodifiableList(copy);
        }
        SessionMessage[] sessionMessages = PerfSession.b(sessions);
        // Sessions are added only when the conversion returns a non-null array.
        if (sessionMessages != null) {
            List messageList = Arrays.asList(sessionMessages);
            firstBuilder.copyOnWrite();
            TraceMetricMessage.addAllSessions((TraceMetricMessage) firstBuilder.instance, messageList);
        }
        return (TraceMetricMessage) firstBuilder.build();
    }

    /**
     * True only when the Play Store package reports a versionCode of at least 80837300. A missing
     * package source or any exception is logged as an error and gives false.
     */
    public boolean isPlayStoreCompatible() {
        MeasurementRuntime runtime = (MeasurementRuntime) target;
        try {
            PackageInfoSource packageSource = PackageInfoSources.from(runtime.context);
            if (packageSource == null) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.ensureInitialized(logger);
                logger.error.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            return packageSource.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
        } catch (Exception e) {
            MeasurementLogger logger = runtime.logger;
            MeasurementRuntime.ensureInitialized(logger);
            logger.error.logDetail(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    /**
     * Asks the two sources in array order and uses the first that supports the type, so the array
     * must hold at least two sources. When neither supports it, raise is called and then null is
     * returned.
     */
    @Override
    public MessageLayout createFactory(Class type) {
        for (int i = 0; i < 2; i++) {
            MessageSchemaSource source = ((MessageSchemaSource[]) target)[i];
            if (source.isSupported(type)) {
                return source.createFactory(type);
            }
        }

        Failures.raise("No factory is available for message type: ".concat(type.getName()));
        return null;
    }

    /**
     * Uses the same two-source order as createFactory, so a type counts as supported here exactly
     * when createFactory finds a source for it.
     */
    @Override
    public boolean isSupported(Class<?> cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageSchemaSource[]) target)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
