/*
 * Bundles many small callbacks into one object: a kind number plus three captured values. Each
 * interface method casts those values to the types its body needs, and where one interface carries
 * several bodies it switches on kind to pick one. Event persistence is the longest path. call logs
 * the event, runs a kind-26 instance inside the event store's transaction so apply writes the
 * event row, payload chunks and metadata rows, and then calls the work scheduler for the same
 * target. Kind 27 of apply reads such rows back, and its default branch builds client metrics. The
 * captured values and kind must match the method that is invoked, otherwise the casts throw
 * ClassCastException.
 */
package unnamed;

import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import io.reactivex.schedulers.Schedulers;

import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.MenuItem;

import androidx.camera.view.PreviewView;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.cameraview.AspectRatio;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper.GroupDeleteConfirmFunction;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.dialog.SocialBottomSheetDialogAdapter;
import kotlin.jvm.internal.Ref.LongRef;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class MultiCallback implements SizeFilter, ItemConsumer, RealmTransaction, Continuation, OnFailureListener, TransformationListener, NodeVisitor, SuccessContinuation, TrackInfoFactory, Realm.Transaction, FutureResolver, EmitterSource, UpdateListener2, CursorFunction {
    // Selects which of the captured callback bodies runs.
    public final int kind;
    /**
     * The three captured values. Their types are fixed by the constructor call and differ per
     * method and kind; nothing checks them until a method casts them.
     */
    public final Object primary;
    public final Object tertiary;
    public final Object secondary;

    /**
     * Builds the kind-11 callback that execute uses to add elapsed time to the daily usage of the
     * ROTalkiePods entry with this address; the LongRef receives the new total.
     */
    public MultiCallback(Realm realm, String address, kotlinx.coroutines.CoroutineScope scope, LongRef usageRef) {
        this.kind = 11;
        this.primary = realm;
        this.secondary = address;
        this.tertiary = usageRef;
    }

    /**
     * Always returns null. The event is written through the store before the work scheduler is
     * called for the same target.
     */
    @Override
    public Object call() {
        EventScheduler scheduler = (EventScheduler) this.primary;
        TransportTarget target = (TransportTarget) this.secondary;
        EventEntry event = (EventEntry) this.tertiary;
        EventStore store = scheduler.eventStore;
        TransportPriority priority = target.priority;
        String transportName = event.transportName;
        String backendName = target.backendName;
        String tag = TransportLog.tag("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message string is only built when debug logging is on for
        // this tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        }
        // Built as (store, event, target, 26), which puts the values where apply's case 26 reads
        // them; apply's argument is cast to the SQLiteDatabase that runInTransaction passes in.
        store.runInTransaction(new MultiCallback(store, event, target, 26));
        scheduler.workScheduler.schedule(target, 1, false);
        return null;
    }

    /**
     * Forwards the captured load and media info to each MediaListener passed in, together with the
     * dispatcher's window index as read at call time.
     */
    @Override
    public void accept(Object obj) {
        ListenerDispatcher dispatcher = (ListenerDispatcher) this.primary;
        LoadInfo loadInfo = (LoadInfo) this.secondary;
        MediaInfo mediaInfo = (MediaInfo) this.tertiary;
        ((MediaListener) obj).onEvent(dispatcher.windowIndex, loadInfo, mediaInfo);
    }

    /**
     * Three bodies share this method. Kind 26 stores one event and returns its row id or -1. Kind
     * 27 turns a cursor of event rows into PersistedEvent entries and returns null. Any other kind
     * builds ClientMetrics from a cursor of dropped-event counts.
     */
    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        switch (kind) {
            case 26:
                {
                    EventStore store = (EventStore) first;
                    EventEntry event = (EventEntry) second;
                    EncodedData payload = event.payload;
                    String transportName = event.transportName;
                    TransportTarget target = (TransportTarget) third;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    // One boxed zero, used as the initial next_request_ms and num_attempts.
                    Integer zero = 0;
                    // Database size is page_size times page_count. For example, 4096-byte pages
                    // times 2500 pages gives 10,240,000 bytes, which is compared with
                    // maxStorageBytes.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    EventStoreSettings config = store.config;
                    Long result;
                    // At or above the limit nothing is inserted: the drop is counted under
                    // CACHE_FULL for this transport name and -1 is returned instead of a row id.
                    if (usedBytes >= config.maxStorageBytes) {
                        store.recordDropped(1L, DropReason.CACHE_FULL, transportName);
                        result = -1L;
                    } else {
                        // Keeps one transport_contexts row per target. An existing id is reused;
                        // otherwise a row is inserted with next_request_ms 0 and its new id
                        // becomes the context_id.
                        Long existingId = EventStore.findContextId(database, target);
                        long rowId;
                        if (existingId != null) {
                            rowId = existingId;
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("backend_name", target.backendName);
                            contentValues.put("priority", Integer.valueOf(PriorityMapping.getValue(target.priority)));
                            contentValues.put("next_request_ms", zero);
                            byte[] extras = target.extras;
                            // extras is optional. When null the column is left out; when present
                            // it is stored as Base64 text using flag 0 (Base64.DEFAULT).
                            if (extras != null) {
                                contentValues.put("extras", Base64.encodeToString(extras, 0));
                            }
                            rowId = database.insert("transport_contexts", null, contentValues);
                        }
                        int maxBlobBytes = config.maxBlobBytesPerRow;
                        byte[] bytes = payload.bytes;
                        boolean inline;
                        // A payload no longer than maxBlobBytesPerRow is stored in the events row
                        // itself; a longer one is split across event_payloads rows.
                        if (bytes.length <= maxBlobBytes) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("context_id", Long.valueOf(rowId));
                        contentValues2.put("transport_name", transportName);
                        contentValues2.put("timestamp_ms", Long.valueOf(event.eventMillis));
                        contentValues2.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                        contentValues2.put("payload_encoding", payload.encoding.name);
                        contentValues2.put("code", event.code);
                        contentValues2.put("num_attempts", zero);
                        contentValues2.put("inline", Boolean.valueOf(inline));
                        // Non-inline events keep an empty payload blob here, so readers must check
                        // the inline column before using payload.
                        contentValues2.put("payload", inline ? bytes : new byte[0]);
                        contentValues2.put("product_id", event.productId);
                        long eventId = database.insert("events", null, contentValues2);
                        if (!inline) {
                            // The chunk count rounds up. With 2500 bytes and a 1000-byte limit it
                            // is 3, covering bytes 0–999, 1000–1999 and 2000–2499. Chunks are
                            // numbered from 1 so that case 27 can rebuild them in sequence_num
                            // order.
                            int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobBytes);
                            for (int sequence = 1; sequence <= chunkCount; sequence++) {
                                byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobBytes, Math.min(sequence * maxBlobBytes, bytes.length));
                                ContentValues contentValues3 = new ContentValues();
                                contentValues3.put("event_id", Long.valueOf(eventId));
                                contentValues3.put("sequence_num", Integer.valueOf(sequence));
                                contentValues3.put("bytes", chunk);
                                database.insert("event_payloads", null, contentValues3);
                            }
                        }
                        // Each metadata entry becomes its own event_metadata row tied to the new
                        // event id; an empty map writes none.
                        for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            ContentValues contentValues4 = new ContentValues();
                            contentValues4.put("event_id", Long.valueOf(eventId));
                            contentValues4.put("name", (String) entry.getKey());
                            contentValues4.put("value", (String) entry.getValue());
                            database.insert("event_metadata", null, contentValues4);
                        }
                        // On success the result is the id of the inserted events row.
                        result = eventId;
                    }
                    return result;
                }
            // Expects cursor columns 0 id, 1 transport name, 2 event millis, 3 uptime millis, 4
            // encoding name, 5 inline payload, 6 code, 7 inline flag and 8 product id. Appends one
            // PersistedEvent per row, with the captured target, to the captured list.
            case 27:
                {
                    EventStore store = (EventStore) first;
                    ArrayList arrayList = (ArrayList) second;
                    TransportTarget target = (TransportTarget) third;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Any non-zero stored value counts as inline.
                        int inline = cursor.getInt(7) != 0 ? 1 : 0;
                        // A fresh builder and metadata map for each row keep values from one row
                        // out of the next.
                        EventEntryBuilder builder = new EventEntryBuilder(1);
                        builder.metadata = new HashMap<>();
                        String string = cursor.getString(1);
                        // A null transport name is passed to Failures.nullValue and ends the loop;
                        // rows added before it stay in the list.
                        if (string == null) {
                            Failures.nullValue("Null transportName");
                            break;
                        }
                        builder.transportName = string;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);
                        if (inline != 0) {
                            String encodingName = cursor.getString(4);
                            // A null encoding column falls back to EventStore.DEFAULT_ENCODING;
                            // the chunked branch uses the same rule.
                            DataEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new DataEncoding(encodingName);
                            byte[] blob = cursor.getBlob(5);
                            builder.payload = new EncodedData(encoding, blob);
                        } else {
                            String encodingName = cursor.getString(4);
                            DataEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new DataEncoding(encodingName);
                            // Chunks are selected by event id and ordered by sequence_num, which
                            // is what lets plain concatenation rebuild the payload.
                            Cursor query = store.getDatabase()
                                    .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                    new String[]{String.valueOf(id)}, null, null, "sequence_num");
                            byte[] bytes;
                            try {
                                ArrayList chunks = new ArrayList<>();
                                int total = 0;
                                while (query.moveToNext()) {
                                    byte[] blob = query.getBlob(0);
                                    chunks.add(blob);
                                    total += blob.length;
                                }
                                // Works in two passes: first the chunk lengths are summed, then
                                // each chunk is copied at the running offset. Chunks of 1000, 1000
                                // and 500 bytes give a 2500-byte array filled at offsets 0, 1000
                                // and 2000.
                                bytes = new byte[total];
                                int offset = 0;
                                for (int i = 0; i < chunks.size(); i++) {
                                    byte[] chunk = (byte[]) chunks.get(i);
                                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                    offset += chunk.length;
                                }
                            } finally {
                                // The chunk cursor is closed even when reading throws.
                                query.close();
                            }
                            builder.payload = new EncodedData(encoding, bytes);
                        }
                        // code and product id are set only for non-null columns, so otherwise the
                        // builder keeps its own defaults.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6);
                        }
                        if (!cursor.isNull(8)) {
                            builder.productId = cursor.getInt(8);
                        }
                        EventEntry event = builder.build();
                        arrayList.add(new PersistedEvent(id, target, event));
                    }
                    return null;
                }
            // Expects cursor columns 0 log source, 1 drop reason number and 2 dropped count.
            // Groups counts per source in the captured map, then fills the captured MetricsBuilder
            // with those groups, a time window, storage use and the app namespace before building
            // ClientMetrics.
            default:
                {
                    EventStore store = (EventStore) first;
                    HashMap map = (HashMap) second;
                    MetricsBuilder metrics = (MetricsBuilder) third;
                    ArrayList logSources = (ArrayList) metrics.logSources;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonNumber = cursor.getInt(1);
                        // The reason number is compared with each known DropReason in turn. A
                        // number that matches none is logged and stays REASON_UNKNOWN, so reason
                        // is never null.
                        DropReason reason = DropReason.REASON_UNKNOWN;
                        if (reasonNumber != reason.getNumber()) {
                            DropReason candidate = DropReason.MESSAGE_TOO_OLD;
                            if (reasonNumber != candidate.getNumber()) {
                                candidate = DropReason.CACHE_FULL;
                                if (reasonNumber != candidate.getNumber()) {
                                    candidate = DropReason.PAYLOAD_TOO_BIG;
                                    if (reasonNumber != candidate.getNumber()) {
                                        candidate = DropReason.MAX_RETRIES_REACHED;
                                        if (reasonNumber != candidate.getNumber()) {
                                            candidate = DropReason.INVALID_PAYLOD;
                                            if (reasonNumber != candidate.getNumber()) {
                                                candidate = DropReason.SERVER_ERROR;
                                                if (reasonNumber != candidate.getNumber()) {
                                                    TransportLog.debug("SQLiteEventStore",
                                                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                                            reasonNumber);
                                                } else {
                                                    reason = candidate;
                                                }
                                            } else {
                                                reason = candidate;
                                            }
                                        } else {
                                            reason = candidate;
                                        }
                                    } else {
                                        reason = candidate;
                                    }
                                } else {
                                    reason = candidate;
                                }
                            } else {
                                reason = candidate;
                            }
                        }
                        long droppedCount = cursor.getLong(2);
                        // The first row for a source creates its list; later rows for that source
                        // append to it in cursor order.
                        if (!map.containsKey(logSource)) {
                            map.put(logSource, new ArrayList<>());
                        }
                        ((List) map.get(logSource)).add(new DroppedEvent(droppedCount, reason));
                    }
                    // Each source yields one LogSourceDrops that holds a read-only view of its
                    // list.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        int defaultCount = LogSourceDrops.DEFAULT_COUNT;
                        new ArrayList<>();
                        String key = (String) entry.getKey();
                        List list = Collections.unmodifiableList((List) entry.getValue());
                        logSources.add(new LogSourceDrops(key, list));
                    }
                    // now comes from the store's clock; the window runs from
                    // last_metrics_upload_ms up to this value.
                    long now = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    // The state row is read inside a transaction that is marked successful only
                    // after the window is built; endTransaction runs in finally either way.
                    database.beginTransaction();
                    TimeWindow window;
                    try {
                        Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                new String[0]);
                        try {
                            // global_log_event_state must hold a row. The first row is read, and
                            // on an empty table getLong throws.
                            stateCursor.moveToNext();
                            long lastUpload = stateCursor.getLong(0);
                            window = new TimeWindow(lastUpload, now);
                        } finally {
                            stateCursor.close();
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    metrics.window = window;
                    // Storage use is computed as in case 26, but the limit reported here comes
                    // from EventStoreSettings.DEFAULT.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    long maxBytes = EventStoreSettings.DEFAULT.maxStorageBytes;
                    StorageStats stats = new StorageStats(usedBytes, maxBytes);
                    metrics.storage = new StorageMetrics(stats);
                    metrics.appNamespace = (String) store.packageNameProvider.get();
                    // logSources is passed as an unmodifiable view; the window, storage and
                    // namespace are read back from the builder fields set above.
                    return new ClientMetrics((TimeWindow) metrics.window, Collections.unmodifiableList(logSources), (StorageMetrics) metrics.storage, (String) metrics.appNamespace);
                }
        }
    }

    /**
     * Entering a node does nothing; matching happens in leave.
     */
    @Override
    public void enter(TreeNode node, int depth) {
    }

    /**
     * Keeps sizes within 1920×1080 whose sides are multiples of 8 and groups them by reduced
     * aspect ratio. It then picks 4:3 or 16:9 by the requested size, and returns the first size in
     * that group that is at least as large as requested, or the group's last size. When neither
     * ratio occurs, it returns the input unchanged.
     */
    @Override
    public List filterSizes(ArrayList arrayList) {
        Size size = (Size) this.primary;
        CameraClient rtcCameraClient = (CameraClient) this.secondary;
        String str = (String) this.tertiary;
        androidx.collection.ArrayMap sizesByRatio = new androidx.collection.ArrayMap(0);
        int count = arrayList.size();
        int index = 0;
        while (index < count) {
            Object element = arrayList.get(index);
            index++;
            Size candidate = (Size) element;
            // For example, 1280×720 qualifies. 1920×1088 does not, because 1088 is above 1080, and
            // 1366×768 does not, because 1366 is not a multiple of 8.
            if (candidate.getWidth() <= 1920 && candidate.getHeight() <= 1080 && candidate.getWidth() % 8 == 0
                    && candidate.getHeight() % 8 == 0) {
                com.google.android.cameraview.Size cameraSize = new com.google.android.cameraview.Size(candidate.getWidth(),
                        candidate.getHeight());
                // Scans the existing ratio keys for this size's reduced ratio. If no key matches,
                // a new TreeSet holding only this size is stored under the key returned by
                // AspectRatio.a(width, height).
                Iterator iterator = sizesByRatio.keySet().iterator();
                while (true) {
                    Iterator keys = iterator;
                    boolean hasNext = keys.hasNext();
                    int height = cameraSize.b;
                    int width = cameraSize.a;
                    if (!hasNext) {
                        TreeSet treeSet = new TreeSet<>();
                        treeSet.add(cameraSize);
                        sizesByRatio.put(AspectRatio.a(width, height), treeSet);
                        break;
                    }
                    AspectRatio aspectRatio = (AspectRatio) keys.next();
                    // Greatest common divisor of width and height.
                    int divisor = width;
                    int remainder;
                    for (int rest = height; rest != 0; rest = remainder) {
                        remainder = divisor % rest;
                        divisor = rest;
                    }
                    // Dividing by the GCD reduces the size to its ratio. For 1920×1080 the loop
                    // goes 1920%1080=840, 1080%840=240, 840%240=120, 240%120=0, so the divisor is
                    // 120 and the ratio is 16:9.
                    int ratioX = width / divisor;
                    int ratioY = height / divisor;
                    // The first key with the same reduced ratio gets the size. A size already in
                    // that set is left alone, and the scan stops either way.
                    if (aspectRatio.a == ratioX && aspectRatio.b == ratioY) {
                        Set sortedSet = (SortedSet) sizesByRatio.get(aspectRatio);
                        if (sortedSet.contains(cameraSize)) {
                            break;
                        }
                        sortedSet.add(cameraSize);
                        break;
                    }
                }
            }
        }
        int fourByThree;
        // Cross-multiplying tests for 4:3 without division: 640×480 gives 1920 on both sides,
        // while 1280×720 gives 3840 against 2880.
        if (size.getWidth() * 3 == size.getHeight() * 4) {
            fourByThree = 1;
        } else {
            fourByThree = 0;
        }
        // The requested size's own ratio is tried first, and the other of 4:3 and 16:9 is the
        // fallback. A request of any other ratio prefers 16:9.
        AspectRatio preferred = fourByThree != 0 ? AspectRatio.a(4, 3) : AspectRatio.a(16, 9);
        AspectRatio fallback = fourByThree != 0 ? AspectRatio.a(16, 9) : AspectRatio.a(4, 3);
        SortedSet sortedSet2 = (SortedSet) sizesByRatio.get(preferred);
        if (sortedSet2 == null) {
            sortedSet2 = (SortedSet) sizesByRatio.get(fallback);
        }
        // With neither ratio among the filtered sizes, the input list is returned as passed in,
        // including the sizes the filter rejected.
        if (sortedSet2 == null) {
            CameraLogger logger = rtcCameraClient.logger;
            if (logger != null) {
                logger.info("no 4:3/16:9 size, use CameraX default captureId=".concat(str));
            }
            return arrayList;
        }
        Iterator it2 = sortedSet2.iterator();
        Object next;
        com.google.android.cameraview.Size current;
        // Walks the chosen set in its sort order and stops at the first entry whose local width
        // and height values are no smaller than the requested ones. next stays null when no entry
        // is large enough.
        do {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            next = it2.next();
            current = (com.google.android.cameraview.Size) next;
        } while (current.a < size.getWidth() || current.b < size.getHeight());
        com.google.android.cameraview.Size optimal = (com.google.android.cameraview.Size) next;
        // When no entry is large enough, the set's last element is used.
        if (optimal == null) {
            optimal = (com.google.android.cameraview.Size) sortedSet2.last();
        }
        CameraLogger logger2 = rtcCameraClient.logger;
        if (logger2 != null) {
            logger2.info("optimalSize=" + optimal + " captureId=" + str);
        }
        // On this path the result holds exactly one size, rebuilt as an android.util.Size from the
        // chosen entry.
        return CollectionsKt.listOf(new Size[]{new Size(optimal.a, optimal.b)});
    }

    /**
     * Copies the new crop rect, rotation, target rotation, sensor-to-buffer transform and
     * camera-transform flag into previewView.d, together with the request's resolution and a
     * front-facing flag. It then sets previewView.e and calls previewView.b() only after every
     * field is written.
     */
    @Override
    public void onTransformationInfoUpdate(TransformInfo event) {
        androidx.camera.view.d dVar = (androidx.camera.view.d) this.primary;
        CameraHandle camera = (CameraHandle) this.secondary;
        SurfaceRequestInfo request = (SurfaceRequestInfo) this.tertiary;
        PreviewView previewView = dVar.a;
        SysLog.debug("PreviewView", "Preview transformation info updated. " + event);
        boolean frontFacing;
        // Only a lens facing value of 0 sets frontFacing; every other value clears it.
        if (camera.getInfo().getLensFacing() == 0) {
            frontFacing = true;
        } else {
            frontFacing = false;
        }
        androidx.camera.view.c cVar = previewView.d;
        Size viewport = request.resolution;
        SysLog.debug("PreviewTransform", "Transformation info set: " + event + " " + viewport + " " + frontFacing);
        cVar.b_2 = event.cropRect;
        cVar.c = event.rotationDegrees;
        int targetRotation = cVar.e = event.targetRotation;
        cVar.a = viewport;
        cVar.f = frontFacing;
        cVar.g = event.hasCameraTransform;
        cVar.d = event.sensorToBufferTransform;
        // previewView.e becomes true when the target rotation is -1. Otherwise it is true only
        // when the current implementation is a TexturePreviewImpl; a null implementation gives
        // false.
        if (targetRotation != -1) {
            PreviewSurfaceImpl implementation = previewView.b_2;
            if (implementation == null || !(implementation instanceof TexturePreviewImpl)) {
                previewView.e = false;
            } else {
                previewView.e = true;
            }
        } else {
            previewView.e = true;
        }
        previewView.b();
    }

    /**
     * Runs the Realm transaction bodies. Case 12 works on the session passed in, while the other
     * cases use the Realm they captured. Any kind without its own case runs the file-URL update in
     * default.
     */
    @Override
    public void execute(Realm session) {
        int kind = this.kind;
        Object found = null;
        // -1 is used when case 12 finds no existing info and when case 18 finds no maximum
        // sortOrder.
        long missing = -1L;
        switch (kind) {
            // Adds the real time elapsed since the previous update to today's usage record of the
            // ROTalkiePods entry whose address matches exactly, and writes the new total into the
            // LongRef. With no matching entry nothing changes and the LongRef keeps its value.
            case 11:
                {
                    Realm realm = (Realm) this.primary;
                    String str = (String) this.secondary;
                    LongRef longRef = (LongRef) this.tertiary;
                    RealmQuery query = realm.where(ROTalkiePods.class);
                    query.equalTo("address", str, Case.SENSITIVE);
                    ROTalkiePods rOTalkiePods = (ROTalkiePods) query.findFirst();
                    if (rOTalkiePods != null) {
                        long now = Clock.now();
                        // Today's key is the current time formatted with DAY_FORMAT; usage records
                        // are matched on that string.
                        String format = DispatcherProvider2.DAY_FORMAT.format(new Date(now));
                        ManagedList usageList = rOTalkiePods.getDailyUsageList();
                        DailyUsage usage;
                        // Finding a record for today skips creation. Otherwise, including when the
                        // list is null, a new embedded DailyUsage with zero duration and today's
                        // key is added under kidsDailyUsageList.
                        findUsage: {
                            if (usageList != null) {
                                for (Object item : usageList) {
                                    if (Intrinsics.areEqual(((DailyUsage) item).getDay(), format)) {
                                        found = item;
                                        break;
                                    }
                                }
                                usage = (DailyUsage) found;
                                if (usage != null) {
                                    break findUsage;
                                }
                            }
                            usage = (DailyUsage) realm.createEmbeddedObject(DailyUsage.class, rOTalkiePods, "kidsDailyUsageList");
                            usage.setDay(format);
                            usage.setDuration(0L);
                            usage.setUpdatedAt(now);
                        }
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // elapsedRealtime does not follow wall-clock changes. For example, a
                        // lastElapsed of 40,000 and a current value of 100,000 add 60,000 to the
                        // duration.
                        long delta = elapsedRealtime - DispatcherProvider2.lastElapsed;
                        usage.setDuration(usage.getDuration() + delta);
                        ServiceScope serviceScope = DispatcherProvider2.scope;
                        // lastElapsed moves forward so that the next update adds only the time
                        // after this one; it moves only when an entry was found.
                        DispatcherProvider2.lastElapsed = elapsedRealtime;
                        usage.setUpdatedAt(now);
                        longRef.value = usage.getDuration();
                    }
                    return;
                }
            // Stores the incoming friend request info, then finds or creates the ROFriendRequest
            // for its uid. The request's info is replaced only when the new timestamp is later; in
            // that case the request is marked not expired and a detached copy goes into the
            // ReplyTracker. Otherwise the tracker is left unchanged.
            case 12:
                {
                    ServerBuddyInviteInfo serverInfo = (ServerBuddyInviteInfo) this.primary;
                    ImBuddyApplyInfo im = (ImBuddyApplyInfo) this.secondary;
                    ReplyTracker result = (ReplyTracker) this.tertiary;
                    ROFriendRequestInfo requestInfo = new ROFriendRequestInfo();
                    requestInfo.imdnId = serverInfo.getImdnId();
                    requestInfo.rid = im.getRid();
                    requestInfo.applyId = serverInfo.getApplyId();
                    requestInfo.message = serverInfo.getMessage();
                    requestInfo.from = serverInfo.getFrom();
                    requestInfo.time = im.getTime();
                    requestInfo.groupName = serverInfo.getGroupName();
                    // defaultRid is true only when the IM rid equals RidDefaults.DEFAULT_RID.
                    requestInfo.defaultRid = Intrinsics.areEqual(RidDefaults.DEFAULT_RID, im.getRid());
                    // From here on, reads use the managed object that copyToRealm returns.
                    ROFriendRequestInfo roFriendRequestInfo = (ROFriendRequestInfo) session.copyToRealm(requestInfo);
                    RealmQuery query = session.where(ROFriendRequest.class);
                    query.equalTo("uid", roFriendRequestInfo.getUid(), Case.SENSITIVE);
                    ROFriendRequest request = (ROFriendRequest) query.findFirst();
                    // A first request for a uid gets a new ROFriendRequest plus a person record
                    // built from the uid and the IM display name.
                    if (request == null) {
                        ROFriendRequest newRequest = new ROFriendRequest();
                        newRequest.uid = roFriendRequestInfo.getUid();
                        request = (ROFriendRequest) session.copyToRealm(newRequest);
                        request.setPerson(FriendFactory.createPerson(session, Person.create(null, roFriendRequestInfo.getUid(), im.getDisplayName()), true));
                    }
                    ROFriendRequestInfo current = request.getInfo();
                    // Missing current info counts as -1. With current 100 and new 200 the info is
                    // replaced, while equal timestamps keep the old info.
                    if ((current != null ? current.getTimestamp() : missing) < roFriendRequestInfo.getTimestamp()) {
                        request.setInfo(roFriendRequestInfo);
                        request.realmSet$expired(false);
                        // copyFromRealm gives a detached copy that stays readable after the
                        // transaction ends.
                        result.value = session.copyFromRealm(request);
                    }
                    return;
                }
            // Saves the moment log inside this transaction and hands a detached copy of the saved
            // object to the ReplyTracker.
            case 13:
                {
                    ReplyTracker replyTracker = (ReplyTracker) this.primary;
                    Realm memory = (Realm) this.secondary;
                    replyTracker.value = memory.copyFromRealm(MomentUtilsKt.saveMomentLogInTransaction(memory, (MomentInfoKeyInfo) this.tertiary, false));
                    return;
                }
            // Collects detached copies of the conversation's call logs into the captured list. It
            // then deletes every ConversationRecord whose uid equals the conversation uid and
            // refreshes the conversation's titles.
            case 14:
                {
                    Realm realm3 = (Realm) this.primary;
                    Conversation conversation = (Conversation) this.secondary;
                    ArrayList arrayList = (ArrayList) this.tertiary;
                    RealmResults logs = MemberQuery.findCallLogs(realm3, Person.ofConversation(conversation), false);
                    Iterator iterator = logs.iterator();
                    while (iterator.hasNext()) {
                        CallLog log = (CallLog) iterator.next();
                        boolean copyEnabled = CallLogCopier.enabled;
                        CallLog copy = CallLogCopier.copy(log);
                        // Logs for which CallLogCopier.copy returns null are skipped.
                        if (copy != null) {
                            arrayList.add(copy);
                        }
                    }
                    RealmQuery query = realm3.where(ConversationRecord.class);
                    query.equalTo("uid", conversation.getConversationUid(), Case.SENSITIVE);
                    query.findAll().deleteAllFromRealm();
                    ConversationTitles.refresh(conversation, false);
                    return;
                }
            // The results must hold at least one call log, because the first one supplies the peer
            // uid and type. All logs are copied out, and the peer's conversation is deleted only
            // when its last call log equals that first entry.
            case 15:
                {
                    RealmResults realmResults = (RealmResults) this.primary;
                    Realm realm4 = (Realm) this.secondary;
                    ArrayList arrayList3 = (ArrayList) this.tertiary;
                    CallLog first = (CallLog) realmResults.get(0);
                    String str2 = first.getPeerUid();
                    String endpoint = first.getPeerType();
                    Iterator iterator = realmResults.iterator();
                    while (iterator.hasNext()) {
                        CallLog log = (CallLog) iterator.next();
                        boolean copyEnabled = CallLogCopier.enabled;
                        CallLog copy = CallLogCopier.copy(log);
                        if (copy != null) {
                            arrayList3.add(copy);
                        }
                    }
                    Conversation conversation2 = MemberQuery.findConversation(realm4, str2, endpoint);
                    if (conversation2 != null && Intrinsics.areEqual(conversation2.getLastCallLog(), first)) {
                        MemberQuery.deleteConversation(realm4, conversation2);
                    }
                    return;
                }
            // When the sticker's file URL may be deleted, a detached copy of the sticker goes to
            // the tracker before the URL row is removed. The sticker itself is deleted in every
            // case. The copy comes first because a deleted Realm object can no longer be read.
            case 17:
                {
                    ROSticker sticker = (ROSticker) this.primary;
                    ReplyTracker replyTracker2 = (ReplyTracker) this.secondary;
                    Realm realm5 = (Realm) this.tertiary;
                    ROFileUrl fileUrl = sticker.getFileUrl();
                    if (FileUrlFactory.canDelete(fileUrl, sticker)) {
                        replyTracker2.value = realm5.copyFromRealm(sticker);
                        sticker.getFileUrl().deleteFromRealm();
                    }
                    sticker.deleteFromRealm();
                    return;
                }
            // New store content goes after the current maximum sortOrder of its type. A maximum of
            // 4 gives 5, and no rows of that type give -1 + 1 = 0.
            case 18:
                {
                    JTROStoreContent contentObj = (JTROStoreContent) this.primary;
                    Realm call = (Realm) this.secondary;
                    String str3 = (String) this.tertiary;
                    RealmQuery simpleQuery = call.where(JTROStoreContent.class);
                    simpleQuery.equalTo("type", str3, Case.SENSITIVE);
                    Number numberE = simpleQuery.max("sortOrder");
                    contentObj.setSortOrder((numberE != null ? numberE.longValue() : missing) + 1L);
                    call.copyToRealm(contentObj);
                    return;
                }
            // For each pack item whose file URL may be deleted, a detached copy is added to
            // removedItems and the URL row is deleted. All items and the pack are removed
            // afterwards, so removedItems lists only the items whose URL rows were deleted.
            case 19:
                {
                    ROStickerPack pack = (ROStickerPack) this.primary;
                    ArrayList removedItems = (ArrayList) this.secondary;
                    Realm roStickerPack = (Realm) this.tertiary;
                    ManagedList items = pack.getItems();
                    for (ROStickerPackItem item : (Iterable<ROStickerPackItem>) items) {
                        ROFileUrl fileUrl2 = item.getFileUrl();
                        if (FileUrlFactory.canDelete(fileUrl2, item)) {
                            removedItems.add(roStickerPack.copyFromRealm(item));
                            item.getFileUrl().deleteFromRealm();
                        }
                    }
                    pack.getItems().deleteAllFromRealm();
                    pack.deleteFromRealm();
                    return;
                }
            // Points the ROFileUrl with exactly this fileKey at the file as a file-scheme URI;
            // when no row matches, nothing is written.
            default:
                {
                    Realm realm6 = (Realm) this.primary;
                    String key = (String) this.secondary;
                    File desModel = (File) this.tertiary;
                    RealmQuery rORealmQuery3 = realm6.where(ROFileUrl.class);
                    rORealmQuery3.equalTo("fileKey", key, Case.SENSITIVE);
                    ROFileUrl roFileUrl = (ROFileUrl) rORealmQuery3.findFirst();
                    if (roFileUrl != null) {
                        roFileUrl.setLocalUriString(Uri.fromFile(desModel).toString());
                    }
                    return;
                }
        }
    }

    /**
     * Builds one TrackCandidate per config index, in order, each with that index's state and the
     * captured values; states needs at least configs.length entries.
     */
    @Override
    public RegularSeq createTrackInfos(int trackIndex, TrackGroupInfo configs, int[] states) {
        SelectionParams downloadHelper = (SelectionParams) this.primary;
        String ip = (String) this.secondary;
        String rtcpPT = (String) this.tertiary;
        ImmutableSeqBuilder builder = ImmutableSeq.builder();
        for (int i12 = 0; i12 < configs.length; i12++) {
            builder.add(new TrackCandidate(trackIndex, configs, i12, downloadHelper, states[i12], ip, rtcpPT));
        }
        return builder.build();
    }

    /**
     * Asks the first captured function for the executor to use with this request, starts a
     * GatewayAttempt on it and returns a pending result at once, without waiting for the attempt.
     */
    public GatewayResult executeGateway(GatewayRequest request, StatusListener statusChangeListener) {
        NoMetadata none = NoMetadata.INSTANCE;
        Function1 onAttemptDeliveryProvider = (Function1) this.primary;
        Function1 sendTriggerProvider = (Function1) this.secondary;
        FailedGatewayResult failed;
        try {
            Executor creator = (Executor) onAttemptDeliveryProvider.invoke(request);
            MultiTask onDone = new MultiTask(creator, 4);
            GatewayAttempt attempt = new GatewayAttempt(request, sendTriggerProvider, statusChangeListener, onDone);
            creator.execute(attempt);
            return new PendingGatewayResult(attempt);
        } catch (RejectedExecutionException deliveryRejected) {
            GatewayError error = new GatewayError(4, "Gateway attempt executor rejected the request", deliveryRejected);
            GatewayFailure failure = new GatewayFailure(error, 0, none, null);
            failed = new FailedGatewayResult(failure);
        } catch (RuntimeException e) {
            GatewayError error = new GatewayError(4, "Gateway attempt executor rejected the request", e);
            GatewayFailure failure = new GatewayFailure(error, 0, none, null);
            failed = new FailedGatewayResult(failure);
        }
        return failed;
    }

    /**
     * Clears the AtomicReference g of the PreviewView only if it still holds this stream, cancels
     * the stream's pending future and stops observing the camera state.
     */
    public void clearActiveStream() {
        androidx.camera.view.d dVar = (androidx.camera.view.d) this.primary;
        androidx.camera.view.a aVar = (androidx.camera.view.a) this.secondary;
        CameraHandle camera = (CameraHandle) this.tertiary;
        AtomicReference atomicReference = dVar.a.g;
        do {
            // compareAndSet succeeds only while the reference still holds this stream. If another
            // value has been stored, get() no longer returns it and the loop exits without the
            // IDLE call.
            if (atomicReference.compareAndSet(aVar, null)) {
                aVar.b(PreviewView.c.IDLE);
                break;
            }
        } while (atomicReference.get() == aVar);
        Future future = aVar.e;
        if (future != null) {
            // cancel(false) does not interrupt a task that is already running; clearing the field
            // keeps a later pass from cancelling the same future again.
            future.cancel(false);
            aVar.e = null;
        }
        // The observer is removed whether or not the reference was cleared.
        camera.getStateObservable().removeObserver(aVar);
    }

    /**
     * Adds an element node to the captured collection when the matcher accepts it against the
     * reference element; nodes of other types are ignored.
     */
    @Override
    public void leave(TreeNode node, int depth) {
        NodeMatcher matcher = (NodeMatcher) this.primary;
        ElementNode reference = (ElementNode) this.secondary;
        AbstractCollection matches = (NodeCollection) this.tertiary;
        if (node instanceof ElementNode) {
            ElementNode element = (ElementNode) node;
            if (matcher.matches(reference, element)) {
                matches.add(element);
            }
        }
    }

    /**
     * Adds a cancellation listener built from the context's JOB element and run on InlineExecutor.
     * It then launches the block, given the completer, in a scope made from the same context with
     * the captured start mode, and returns what the launch returns.
     */
    @Override
    public Object attachCompleter(FutureCompleter completer) {
        JobContext context = (JobContext) this.primary;
        StartMode start = (StartMode) this.secondary;
        SuspendFn block = (SuspendFn) this.tertiary;
        JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
        completer.addCancellationListener(new ContextRunnable(job, 25), InlineExecutor.INSTANCE);
        return CoroutineLaunch.launch(Scopes.of(context), null, start, new SuspendBlock(block, completer, null, 7), 1);
    }

    /**
     * Forwards the failure, together with the captured cancellation signal, executor and callback,
     * to a static helper on CredentialProviderPlayServicesImpl.
     */
    @Override
    public void onFailure(Exception exc) {
        CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ((CancellationSignal) this.primary,
                (Executor) this.secondary, (CredentialCallback) this.tertiary, exc);
    }

    /**
     * Kind 10 handles a group member's menu and every other kind a call conversation's menu. Kind
     * 10 returns true for every item, handled or not. The default branch returns false for any
     * item other than show details, delete calls and leave group.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        boolean handled = false;
        switch (kind) {
            case 10:
                {
                    JTSupportFragment activity = (JTSupportFragment) first;
                    ServerMember dialSpec = (ServerMember) second;
                    ServerGroup twoBucketJoiner = (ServerGroup) third;
                    int itemId = menuItem.getItemId();
                    // Show details opens a relation details page for the member; a uid that
                    // AccountIds.isServiceAccountHyphen accepts gets ServiceAccountDetailsFragment
                    // instead.
                    if (itemId == R.id.action_show_details) {
                        Person contactDetails = Person.fromServerMember(dialSpec);
                        JTRelationDetailsSupportFragment vizRelationDetailsFragment;
                        if (AccountIds.isServiceAccountHyphen(contactDetails.uid)) {
                            vizRelationDetailsFragment = new ServiceAccountDetailsFragment();
                        } else {
                            vizRelationDetailsFragment = new JTRelationDetailsSupportFragment();
                        }
                        // The same bundle, holding the person under key_relation, is set as the
                        // arguments and also passed to putNewBundle.
                        Bundle p10 = BundleKt.bundleOf(new Pair("key_relation", contactDetails));
                        vizRelationDetailsFragment.setArguments(p10);
                        vizRelationDetailsFragment.putNewBundle(p10);
                        activity.start(vizRelationDetailsFragment, 2);
                    } else if (itemId == R.id.action_remove_member) {
                        androidx.fragment.app.Fragment compatActivity;
                        ConfirmDialogBuilder askTemplate = new ConfirmDialogBuilder(compatActivity = (androidx.fragment.app.Fragment) activity);
                        askTemplate.message = compatActivity.getString(R.string.title_group_delete_members_little, MemberUtils.getDisplayName(dialSpec));
                        askTemplate.positiveText = compatActivity.getString(R.string.Delete);
                        askTemplate.negativeText = compatActivity.getString(R.string.Cancel);
                        askTemplate.onConfirm = new GroupDeleteConfirmFunction(compatActivity.requireActivity(), twoBucketJoiner,
                                CollectionsKt.listOf(new String[]{dialSpec.getMemberUid()}));
                        ErrorFactory2.show(askTemplate);
                    }
                    return true;
                }
            default:
                {
                    androidx.fragment.app.Fragment fragment = (CallsTabFragment) first;
                    CallConversation conversation = (CallConversation) second;
                    ServerGroup group = (ServerGroup) third;
                    int pageIndex = CallsTabFragment.PAGE_INDEX;
                    // Uses the same details lookup as kind 10, but pushes the page through the
                    // activity's navigator, so the host activity must be a MainSupportActivity.
                    if (menuItem.getItemId() == R.id.action_show_details) {
                        FragmentNavigator navigator = ((MainSupportActivity) fragment.requireActivity()).navigator;
                        Person person = Person.ofCallConversation(conversation);
                        JTRelationDetailsSupportFragment detailsFragment;
                        if (AccountIds.isServiceAccountHyphen(person.uid)) {
                            detailsFragment = new ServiceAccountDetailsFragment();
                        } else {
                            detailsFragment = new JTRelationDetailsSupportFragment();
                        }
                        Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
                        detailsFragment.setArguments(bundle);
                        detailsFragment.putNewBundle(bundle);
                        navigator.push(detailsFragment);
                    } else if (menuItem.getItemId() == R.id.action_delete_calls) {
                        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(fragment);
                        dialog.title = fragment.getString(R.string.Delete_call_title);
                        dialog.message = fragment.getString(R.string.Delete_call_message);
                        dialog.positiveText = fragment.getString(R.string.Delete);
                        dialog.negativeText = fragment.getString(R.string.Cancel);
                        Stream confirmations = DialogObservables.confirm(dialog);
                        ResultFilter filter = new ResultFilter(24);
                        LinkedStream confirmed = new LinkedStream(confirmations, filter, 3);
                        CallsMenuAction deleteCalls = new CallsMenuAction(conversation, 2);
                        new PeekStream(confirmed, deleteCalls, Callbacks.NO_OP_CONSUMER, Callbacks.NO_OP_ACTION).subscribeSilently();
                    } else {
                        // Leave group passes the fragment, the group and the item title to
                        // SharedCallbacks.leaveGroup.
                        if (menuItem.getItemId() != R.id.action_leave_group) {
                            return handled;
                        }
                        CharSequence title = menuItem.getTitle();
                        SharedCallbacks.leaveGroup(fragment, group, title);
                    }
                    return true;
                }
        }
    }

    /**
     * Three emitter sources. Kind 0 starts a friend request, and kind 16 fetches a file, sharing
     * one download per path. Any other kind shows a bottom sheet whose item clicks and dismissal
     * are sent to the emitter.
     */
    @Override
    public void subscribe(EventEmitter emitter) {
        switch (this.kind) {
            case 0:
                {
                    androidx.fragment.app.Fragment uIAction = (PersonActionFragment) this.primary;
                    Person person = (Person) this.secondary;
                    Integer str = (Integer) this.tertiary;
                    androidx.fragment.app.FragmentActivity activity = uIAction.requireActivity();
                    // fromQrCode is true only when the person's arg_from extra equals "QR Code".
                    boolean fromQrCode = Intrinsics.areEqual(person.extras.get("arg_from"), "QR Code");
                    EmitterCallback callback = new EmitterCallback(2, emitter, str);
                    // The request launches in the activity's lifecycle scope only while the
                    // activity is not finishing and its fragment state is not saved; otherwise
                    // nothing is launched here.
                    if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                        CoroutineLaunch.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, null, new FriendRequestBlock(activity, fromQrCode, person, callback, null), 3);
                    }
                    return;
                }
            case 16:
                {
                    File file = (File) this.primary;
                    String filePath = (String) this.secondary;
                    String destination = (String) this.tertiary;
                    // Without a given file, the target is the cache path that StorageHelper
                    // derives from filePath.
                    if (file == null) {
                        file = new File(StorageHelper.cachePathFor(filePath));
                    }
                    // An existing non-empty file completes at once with its path; an empty file
                    // counts as missing.
                    if (file.isFile() && file.length() > 0L) {
                        emitter.emitNext(new OssResponse(file.getAbsolutePath()));
                        emitter.onComplete();
                    } else {
                        DialogHost dialogHost = MediaUploader.instance;
                        DownloadSlot slot;
                        // Holding the lock makes the finished lookup and the pending registration
                        // one step, so two callers for the same path cannot both be first.
                        synchronized (dialogHost.lock) {
                            File done = (File) ((HashMap) dialogHost.finished).get(filePath);
                            if (done != null) {
                                slot = new DownloadSlot(done, false);
                            } else {
                                HashMap pending = (HashMap) dialogHost.pending;
                                Object waiting = pending.get(filePath);
                                if (waiting == null) {
                                    waiting = new ArrayList<>();
                                    pending.put(filePath, waiting);
                                }
                                List arrayList5 = (List) waiting;
                                arrayList5.add(new PendingDownload(emitter, file));
                                // first is true only for the caller whose PendingDownload made the
                                // list size 1; later callers for that path only add their emitter
                                // to the same list.
                                slot = new DownloadSlot(null, arrayList5.size() == 1);
                            }
                        }
                        File existing = slot.file;
                        if (existing != null) {
                            try {
                                // A finished download kept at another path is copied to the
                                // requested file, after creating parent directories; when both
                                // paths are equal, no copy is made.
                                if (!Intrinsics.areEqual(existing.getAbsolutePath(), file.getAbsolutePath())) {
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    FileDeleter3.copy(existing, file, 4);
                                }
                                emitter.emitNext(new OssResponse(file.getAbsolutePath()));
                                emitter.onComplete();
                            } catch (Throwable t10) {
                                emitter.emitError(t10);
                            }
                        } else if (slot.first) {
                            // The download writes to the target path plus ".temp". A leftover
                            // non-empty temp file is deleted before starting, and deleteOnExit is
                            // registered for it.
                            File tempFile = new File(StringUtils2.concat(file.getAbsolutePath(), ".temp"));
                            File parentFile2 = tempFile.getParentFile();
                            if (parentFile2 != null) {
                                parentFile2.mkdirs();
                            }
                            if (tempFile.length() > 0L) {
                                tempFile.delete();
                            }
                            tempFile.deleteOnExit();
                            // In pipeline order, the path is mapped with the destination, then
                            // downloaded into the temp file and handed to a handler given the file
                            // and path. Errors are then replaced through ErrorMapper and the
                            // completion step runs, followed by the UrlCleanup steps and the error
                            // callback. The whole chain is subscribed on the io scheduler.
                            Stream source = Stream.just(filePath);
                            StringLambda resolveFn = new StringLambda(destination, 22);
                            Stream resolved = source.map(new FunctionAdapter(9, resolveFn));
                            MultiTask downloadTask = new MultiTask(tempFile, 15);
                            Stream downloaded = resolved.flatMap(new FunctionAdapter(10, downloadTask));
                            FileResultHandler resultHandler = new FileResultHandler(13, file, filePath);
                            ConsumerAdapter onResult = new ConsumerAdapter(resultHandler, 24);
                            SharedCallbacks noOpConsumer = Callbacks.NO_OP_CONSUMER;
                            EmptyAction noOpAction = Callbacks.NO_OP_ACTION;
                            Stream handledStream = new PeekStream(downloaded, onResult, noOpConsumer, noOpAction).onErrorResumeWith(new ErrorMapper(17));
                            StringLambda completeFn = new StringLambda(filePath, 23);
                            ConsumerAdapter onComplete = new ConsumerAdapter(completeFn, 25);
                            Stream finished = new PeekStream(handledStream, onComplete, noOpConsumer, noOpAction).doFinally(new UrlCleanup(filePath, 2));
                            StringLambda failFn = new StringLambda(filePath, 24);
                            ScheduledStream scheduled = finished.doOnError(new ConsumerAdapter(failFn, 22)).subscribeOn(Schedulers.io());
                            UrlCleanup cleanup = new UrlCleanup(filePath, 1);
                            new LinkedStream(scheduled, cleanup, 2).subscribeSilently();
                        }
                    }
                    return;
                }
            // Sends item clicks and dismissal of a new bottom sheet to the emitter, uses titleRes
            // only when it is given, and shows the sheet through the host's child fragment manager
            // under a fixed tag.
            default:
                {
                    SocialBottomSheetDialogAdapter adapter = (SocialBottomSheetDialogAdapter) this.primary;
                    Number titleRes = (Integer) this.tertiary;
                    androidx.fragment.app.Fragment host = (androidx.fragment.app.Fragment) this.secondary;
                    CustomBottomSheetDialogFragment dialog = new CustomBottomSheetDialogFragment();
                    adapter.setOnItemClickListener(new ItemClickHandler(17, dialog, emitter));
                    dialog.onDismiss = new DismissHandler(emitter);
                    if (titleRes != null) {
                        dialog.titleRes = titleRes.intValue();
                    }
                    dialog.adapter = adapter;
                    dialog.show(host.getChildFragmentManager(), "CustomBottomSheetDialogFragment");
                    return;
                }
        }
    }

    /**
     * Kind 3 opens the HTTP connection for config update listening once both installation tasks
     * have finished; every other kind activates fetched config.
     */
    @Override
    public Object then(Task task) {
        int kind = this.kind;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        switch (kind) {
            case 3:
                {
                    ExpiryChecker expiryChecker = (ExpiryChecker) first;
                    Task installationTokenTask = (Task) second;
                    Task installationIdTask = (Task) third;
                    Task result;
                    // The auth token task is checked before the installation ID task, so when both
                    // fail, the token error is the one reported.
                    if (!installationTokenTask.isSuccessful()) {
                        result = Tasks.forException(new ConfigFetchException("Firebase Installations failed to get installation auth token for config update listener connection.",
                                installationTokenTask.getException()));
                    } else if (!installationIdTask.isSuccessful()) {
                        result = Tasks.forException(new ConfigFetchException("Firebase Installations failed to get installation ID for config update listener connection.",
                                installationIdTask.getException()));
                    } else {
                        HttpURLConnection httpURLConnection;
                        try {
                            URL url;
                            try {
                                url = new URL(expiryChecker.buildUrl(expiryChecker.namespace));
                            } catch (MalformedURLException e) {
                                Log.e("FirebaseRemoteConfig", "URL is malformed");
                                url = null;
                            }
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            String token = ((InstallationToken) installationTokenTask.getResult()).token;
                            // Request headers get the installation ID and the token from the
                            // completed tasks.
                            expiryChecker.setRequestHeaders(httpURLConnection, (String) installationIdTask.getResult(), token);
                        } catch (IOException e) {
                            // An IOException while opening the connection or setting headers
                            // yields a failed task instead of a thrown exception.
                            return Tasks.forException(new ConfigFetchException("Failed to open HTTP stream connection", e));
                        }
                        result = Tasks.forResult(httpURLConnection);
                    }
                    return result;
                }
            default:
                {
                    ConfigActivator activator = (ConfigActivator) first;
                    Task fetchedTask = (Task) second;
                    Task activeTask = (Task) third;
                    Task result;
                    // Activation needs a successful fetch with a non-null container; otherwise the
                    // result is FALSE.
                    if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                        ConfigContainer fetched = (ConfigContainer) fetchedTask.getResult();
                        if (activeTask.isSuccessful()) {
                            ConfigContainer active = (ConfigContainer) activeTask.getResult();
                            // When the active container has the same fetchTime as the fetched one,
                            // nothing is written and FALSE is returned.
                            if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                                return Tasks.forResult(Boolean.FALSE);
                            }
                        }
                        // Otherwise the fetched container is stored, and ActivateCallback runs on
                        // the activator's executor once the put task completes.
                        result = activator.storage.put(fetched).continueWith(activator.executor, new ActivateCallback(activator));
                    } else {
                        result = Tasks.forResult(Boolean.FALSE);
                    }
                    return result;
                }
        }
    }

    /**
     * Kind 21 constructor. host goes into secondary and titleRes into tertiary, matching the casts
     * in subscribe's default branch.
     */
    public MultiCallback(SocialBottomSheetDialogAdapter adapter, Integer titleRes, androidx.fragment.app.Fragment host) {
        this.kind = 21;
        this.primary = adapter;
        this.tertiary = titleRes;
        this.secondary = host;
    }

    /**
     * kind comes last, after the three values in primary, secondary, tertiary order.
     */
    public MultiCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Saves the token under a key for this scope, with the current time and app version. When no
     * token was stored before or the new token differs, it broadcasts a NEW_TOKEN intent for the
     * default app. Either way it returns the token as a completed task.
     */
    @Override
    public Task then(Object configUpdate) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.primary;
        String scope = (String) this.secondary;
        StoredToken previous = (StoredToken) this.tertiary;
        String token = (String) configUpdate;
        TokenStore store = FirebaseMessaging.d(messaging.b);
        String subtype = messaging.e();
        String appVersion = messaging.h.b();
        // Writing under the store's monitor keeps concurrent saves from interleaving; commit
        // writes synchronously, so the value is saved before any broadcast.
        synchronized (store) {
            String encoded = StoredToken.encode(System.currentTimeMillis(), token, appVersion);
            // A null encoding writes nothing.
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit();
                editor.putString(TokenStore.tokenKey(subtype, scope), encoded);
                editor.commit();
            }
        }
        if (previous == null || !token.equals(previous.token)) {
            AppInstance app = messaging.a;
            app.ensureAlive();
            // Only the app named [DEFAULT] gets the broadcast; ensureAlive is called before each
            // read of the app name.
            if ("[DEFAULT]".equals(app.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureAlive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.name);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new BroadcastDispatcher(messaging.b).dispatch(intent);
            }
        }
        // The task carries the token whether or not it changed.
        return Tasks.forResult(token);
    }
}
