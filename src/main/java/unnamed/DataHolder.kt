/*
 * Packs many unrelated components into one class. The constructor that is called sets kind and
 * decides what the four untyped slots, first to fourth, hold. Each method casts those slots to the
 * types its own component uses, so a method works only on an instance built for that component and
 * otherwise fails with a cast exception. The cache-index storage built from a database helper
 * needs initialize before exists, load, the store methods or delete; onUpdate and onRemove queue
 * per-id changes in third, and storeIncremental writes them in one transaction. Other instances
 * keep an ordered loader registry, pick weighted base addresses with timed exclusions, load region
 * metadata once per file, track weakly referenced active resources, append to a log file, order a
 * dependency graph, report upload outcomes and build route descriptors.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.android.gms.location.LocationRequest
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.dalviza.talk.stt.runtime.SpeechRuntime
import com.cyvabex.kids.android.R
import io.realm.internal.OsSchemaInfo
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Collections
import java.util.Random
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared holder for several unrelated components; [kind] tells which one an instance represents
 * and how the four generic slots are used.
 */
class DataHolder : CacheIndexStorage, OSSCompletedCallback<PutObjectRequest, PutObjectResult>, InstanceProvider, HolderRole {
    /**
     * Process-wide values, plus static helpers used by the decoding, address-exclusion and
     * view-binding paths.
     */
    companion object {
        /**
         * Singleton returned by getInstance. It is assigned only inside that synchronized method.
         */
        @JvmField
        var instance: DataHolder? = null

        /**
         * Column order for cache index rows. load reads the columns by position 0, 1 and 2, so
         * reordering this array breaks those cursor reads.
         */
        @JvmField
        val COLUMNS = arrayOf("id", "key", "metadata")

        /**
         * Factory placed in the second slot of each loader registry built from an ObjectPool.
         */
        @JvmField
        val DEFAULT_FACTORY = LoaderFactory(22)

        /**
         * Returned by buildLoader when no loader was built only because every matching entry was
         * already being built further up the call stack.
         */
        @JvmField
        val EMPTY_LOADER = NoopLoader(2)

        @JvmField
        val LOCK = Any()

        /**
         * Switches to the IO dispatcher so the blocking reader work in ReadTask stays off the
         * caller's dispatcher. The caller suspends until the task returns the DecodeInfo.
         */
        @JvmStatic
        suspend fun readOnIo(holder: DataHolder, reader: AudioReader, cancellationRef: ValueRef, collector: ChunkCollector): DecodeInfo {
            return withContext(Dispatchers.IO, ReadTask(holder, reader, collector, cancellationRef, null, 1))
        }

        /**
         * Drops every entry whose expiry time is at or before now. Keys are gathered first and
         * removed in a second pass, because removing from a HashMap while iterating its entries
         * throws ConcurrentModificationException. Example: with now 100, entries expiring at 100
         * and 150 leave only the 150 entry.
         */
        @JvmStatic
        fun <K> removeExpired(now: Long, map: HashMap<K, Long>) {
            val expired = ArrayList<K>()
            for (entry in map.entries) {
                if (entry.value <= now) {
                    expired.add(entry.key)
                }
            }
            var i = 0
            while (i < expired.size) {
                map.remove(expired[i])
                i++
            }
        }

        /**
         * Rejects a decoded chunk whose format is invalid, or whose frames would push the running
         * count past the configured maximum duration. samplesSoFar is compared against per-channel
         * sample counts.
         */
        @JvmStatic
        fun validateChunk(holder: DataHolder, pcm: DecodedPcm, samplesSoFar: Long) {
            // Only an instance whose first slot holds a TranscriptionConfig, as the
            // config-runtime-engine constructor sets up, can validate.
            val config = holder.first as TranscriptionConfig
            val sampleRate = pcm.sampleRate
            val samples = pcm.samples
            val channelCount = pcm.channelCount
            // The interleaved buffer must hold a whole number of frames. For example, 5 samples
            // with 2 channels fails.
            if (sampleRate <= 0 || channelCount <= 0 || samples.size % channelCount != 0) {
                throw TranscriptionException(ErrorCode.AUDIO_CONVERSION_FAILED, "Decoder emitted an invalid PCM format", null)
            }
            val maxDuration = config.maxDuration
            // Splits the duration into whole seconds and, below, the nanoseconds left over past
            // the last whole second.
            val wholeSeconds = DurationMath.toLong(maxDuration, TimeUnitKind.SECONDS)
            val rate = sampleRate.toLong()
            // Maximum number of samples per channel the configured duration allows, saturating on overflow.
            val maxSamples = if (wholeSeconds <= Long.MAX_VALUE / rate) {
                // Example: 2.5 s at 16000 Hz gives wholeSeconds 2 and a leftover of 500000000 ns.
                // That leftover yields 500000000 * 16000 / 1000000000 = 8000, plus 2 * 16000 =
                // 32000, for a limit of 40000 frames. The guard above keeps wholeSeconds * rate
                // from overflowing.
                DurationMath.wholeNanos(maxDuration) % 1000000000L * rate / 1000000000L + wholeSeconds * rate
            } else {
                Long.MAX_VALUE
            }
            // Written as samplesSoFar > max - chunkFrames instead of adding the chunk to
            // samplesSoFar, so no sum can overflow when max is Long.MAX_VALUE. Example: max 40000,
            // 39000 so far and a 2000-frame chunk gives 39000 > 38000, so the method throws.
            if (samplesSoFar > maxSamples - samples.size.toLong() / channelCount) {
                throw TranscriptionException(
                    ErrorCode.INPUT_LIMIT_REACHED,
                    "Decoded audio exceeds the maximum duration of " + DurationMath.format(maxDuration),
                    null
                )
            }
        }

        /**
         * Looks up the radio button, subtitle and title children in that order. It returns a
         * kind-25 holder whose first slot is the root layout, or reports the first child that is
         * missing.
         */
        @JvmStatic
        fun bind(view: View): DataHolder? {
            // Tracks the id currently being looked up, so the failure message names the first
            // child that was not found.
            var missingId = R.id.radioButton
            val button = ViewFinder.find(view, R.id.radioButton) as RadioButton?
            if (button != null) {
                missingId = R.id.subtitle
                val subtitle = ViewFinder.find(view, R.id.subtitle) as AppCompatTextView?
                if (subtitle != null) {
                    missingId = R.id.title
                    val title = ViewFinder.find(view, R.id.title) as AppCompatTextView?
                    if (title != null) {
                        return DataHolder(view as ConstraintLayout, button, subtitle, title, 25)
                    }
                }
            }
            NullChecks.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return null
        }

        /**
         * Synchronized so that concurrent first calls create just one instance. Kind 0 falls into
         * the constructor's default branch, which leaves an empty ArrayDeque in fourth.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DataHolder {
            var current = instance
            if (current == null) {
                current = DataHolder(0)
                instance = current
            }
            return current
        }
    }

    /**
     * Fixed at construction. After the constructors, only toString reads it, and there only kind
     * 19 changes the output.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose meaning depends on kind. Each method casts it to the type its component
     * expects.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot, for example the database helper of the cache index or the emitter of an upload
     * callback.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot, for example the pending cache-index changes, the loader registry's in-progress
     * set, or the open log writer.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot, for example the cache table name, the random source for address selection, or
     * the log directory config.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Sets up the components that need only a kind: 5 for active resources, 13 for address
     * selection, 21 for a dependency graph and 22 for a weak map. Any other kind gets null slots
     * and an ArrayDeque in fourth.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                val executor = Executors.newSingleThreadExecutor(ActiveResourcesThreadFactory(0))
                second = HashMap<ResourceKey, ResourceReference>()
                third = ReferenceQueue<ActiveResource>()
                first = executor
                // The cleaner task receives this holder and starts at once. That is why second,
                // third and first are all assigned before execute is called.
                executor.execute(ReferenceQueueCleaner(this, 1))
            }
            13 -> {
                val random = Random()
                // third caches the chosen address per list of (location, weight) pairs. first and
                // second map excluded locations and excluded priorities to their expiry times.
                third = HashMap<List<Pair<String, Int>>, BaseAddress?>()
                fourth = random
                first = HashMap<String, Long>()
                second = HashMap<Int, Long>()
            }
            21 -> {
                first = SimpleObjectPool(10)
                // second holds the edges that visit walks. The list in third and the set in fourth
                // start empty.
                second = EdgeMap(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
            22 -> {
                second = WeakHashMap<Any?, Any?>()
                fourth = StateHolder(23)
            }
            else -> {
                first = null
                second = null
                third = null
                fourth = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Streams decoded chunks from input.source to the handler, then flushes the processor and
     * returns the total sample count with the format. Typed failures pass through unchanged. IO
     * failures become AUDIO_SOURCE_UNREADABLE, and any other exception becomes
     * AUDIO_DECODING_FAILED.
     */
    suspend fun decode(input: AudioInput, handler: ChunkHandler): DecodeResult {
        // These boxes are handed to the collector and the read task, which lets those objects
        // store values this method reads afterwards, such as the processor and a cancellation
        // cause.
        val resourceRef = ValueRef()
        val cancellationRef = ValueRef()
        val processorRef = ValueRef()
        val sessionRef = ValueRef()
        try {
            val reader = AudioReader(input.source)
            // total counts samples delivered to the handler, including the final flush, and
            // becomes the result's count. progress is passed only to the collectors.
            val total = LongCounter()
            val progress = LongCounter()
            val info: DecodeInfo
            val session = sessionRef.value as AudioDecoderSession?
            if (session != null) {
                session.run(ChunkCollector(processorRef, this, progress, handler, total, null, 0))
                info = DecodeInfo(session.format())
            } else {
                info = readOnIo(this, reader, cancellationRef, ChunkCollector(processorRef, this, progress, handler, total, null, 1))
            }
            // Flush what the processor still buffers once the source is exhausted.
            val processor = processorRef.value as PcmProcessor?
            if (processor != null) {
                // The empty array with the end flag returns any remaining chunks. Each one is
                // still delivered and counted, so the returned total includes the tail.
                for (chunk in processor.process(ShortArray(0), true)) {
                    handler.invoke(chunk)
                    total.value += chunk.samples.size.toLong()
                }
            }
            return DecodeResult(total.value, info.format)
        } catch (e: TranscriptionException) {
            throw e
        } catch (e: AudioSourceException) {
            throw e
        } catch (e: IOException) {
            throw TranscriptionException(ErrorCode.AUDIO_SOURCE_UNREADABLE, "Audio source cannot be read", e)
        } catch (e: CancellationException) {
            // Prefers the cancellation cause stored through cancellationRef, falling back to the
            // caught exception.
            throw (cancellationRef.value as CancellationException?) ?: e
        } catch (e: Exception) {
            throw TranscriptionException(ErrorCode.AUDIO_DECODING_FAILED, "Audio decoding failed", e)
        } finally {
            // runCatching keeps a close failure from replacing the result or the exception already
            // on its way out.
            runCatching { (processorRef.value as PcmProcessor?)?.close() }
            runCatching { sessionRef.value as AudioDecoderSession? }
            resourceRef.value as AudioResource?
        }
    }

    /**
     * Uses double-checked loading. The ConcurrentHashMap in fourth records loaded file names; it
     * is checked without the lock and again under it, so concurrent callers decode each file once
     * per holder. Entries are routed into the store in third by region key.
     */
    fun loadMetadata(fileName: String): MetadataLookup {
        if (!(fourth as ConcurrentHashMap<String, String>).containsKey(fileName)) {
            synchronized(this) {
                if (!(fourth as ConcurrentHashMap<String, String>).containsKey(fileName)) {
                    // Both argument and state errors from opening or decoding are rethrown as
                    // IllegalStateException naming the file.
                    val entries: Collection<RegionMetadata> = try {
                        val stream = MetadataResourceReader.open(fileName)
                        MetadataDecoder.decode(stream)
                    } catch (e: IllegalArgumentException) {
                        throw IllegalStateException("Failed to read file $fileName", e)
                    } catch (e: IllegalStateException) {
                        throw IllegalStateException("Failed to read file $fileName", e)
                    }
                    for (entry in entries) {
                        val store = third as MetadataStore
                        val byRegion = store.byRegion as KeyedMetadataMap
                        // Region code "001" marks non-geographical entries.
                        if ((byRegion.keyExtractor as MetadataKeyExtractor).keyOf(entry) as String != "001") {
                            byRegion.add(entry)
                            continue
                        }
                        (store.nonGeographic as KeyedMetadataMap).add(entry)
                    }
                    (fourth as ConcurrentHashMap<String, String>).put(fileName, fileName)
                }
            }
        }
        // Returns the shared store, which also holds entries from files loaded earlier.
        return third as MetadataStore
    }

    /**
     * Checks the permission once and caches the result in third; 0 is
     * PackageManager.PERMISSION_GRANTED. While the permission is missing, each call logs at level
     * 3 (Log.DEBUG) if that level is enabled for the tag.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        if (third as Boolean? == null) {
            third = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(third as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return third as Boolean
    }

    /**
     * Same scheme as the network-state check, but the cached result lives in second.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (second as Boolean? == null) {
            second = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(second as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return second as Boolean
    }

    /**
     * Records version 1 for feature 1 under the uid in first, then drops and recreates the table
     * named in fourth, which discards its rows. Both callers run it inside their own transaction,
     * and initialize must already have set both slots.
     */
    @Throws(DatabaseAccessException::class)
    fun initializeTable(database: SQLiteDatabase) {
        FeatureVersionTable.setVersion(database, 1, first as String)
        database.execSQL("DROP TABLE IF EXISTS " + (fourth as String))
        database.execSQL("CREATE TABLE " + (fourth as String) + " (id INTEGER PRIMARY KEY NOT NULL,key TEXT NOT NULL,metadata BLOB NOT NULL)")
    }

    /**
     * Stores the name in first and the file in second, under the directory from the config in
     * fourth. It creates missing parent directories and the file, then opens a buffered writer
     * into third. On any failure, closeWriter resets the slots and the method returns false.
     */
    fun openWriter(name: String): Boolean {
        first = name
        val file = File((fourth as LogDirectoryConfig).directory, name)
        second = file
        if (!file.exists()) {
            try {
                val parentFile = (second as File).parentFile
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                (second as File).createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                closeWriter()
                return false
            }
        }
        try {
            // The true flag opens the file in append mode, so existing log content is kept.
            third = BufferedWriter(FileWriter(second as File, true))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            closeWriter()
            return false
        }
    }

    /**
     * Finds the cached entry for the item's unique key. If the entry has a path, the method stops
     * whichever other layout was playing and toggles play on this item's layout. Without a path,
     * the key is kept in first only when keepPending is true.
     */
    fun play(item: DoodleItem, keepPending: Boolean) {
        val key = item.uniqueKey
        if (TextUtils.isEmpty(key)) {
            AppLog.write("JTDoodleGlide", "can not play due to invalid unique key")
            return
        }
        val entry = ((fourth as StateHolder).cache as DoodleCache).get(key) as DoodleCacheEntry?
        val path: String? = if (entry != null) entry.path else null
        if (!TextUtils.isEmpty(path)) {
            // Held weakly, so a remembered layout does not keep a discarded view alive.
            val ref = third as WeakReference<DoodleLayout>?
            var previous: DoodleLayout? = if (ref != null) ref.get() else null
            // The same layout is not stopped here. The toggle below handles it, so playing the
            // current item again stops it.
            if (previous == item.layout()) {
                previous = null
            }
            if (previous != null) {
                previous.stopPlay()
            }
            if (item.layout().playing) {
                item.layout().stopPlay()
            } else {
                item.layout().prepare()
                item.layout().play(path, false)
            }
            // Remembers this layout as the current one and clears any pending key, because the
            // item was handled.
            third = WeakReference(item.layout())
            first = null
            return
        }
        if (keepPending) {
            first = key
            return
        }
        first = null
    }

    /**
     * Removes entries whose model class is RemoteUrl or a supertype of it and whose data class is
     * InputStream or a supertype of it. Their factories are returned in registry order. An entry
     * registered for a broad type such as Object therefore matches too.
     */
    fun removeUrlLoaders(): ArrayList<ResourceLoaderFactory> {
        val removed: ArrayList<ResourceLoaderFactory>
        synchronized(this) {
            removed = ArrayList()
            val iterator = (first as ArrayList<LoaderEntry>).iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.modelClass.isAssignableFrom(RemoteUrl::class.java) && entry.dataClass.isAssignableFrom(InputStream::class.java)) {
                    // Removing through the iterator avoids ConcurrentModificationException.
                    iterator.remove()
                    removed.add(entry.factory)
                }
            }
        }
        return removed
    }

    /**
     * Holds the lock across the removal and the append, so no other synchronized caller sees the
     * registry without a URL loader in between. The nested synchronized calls re-enter the same
     * monitor.
     */
    fun replaceUrlLoaders(factory: ResourceLoaderFactory): ArrayList<ResourceLoaderFactory> {
        val removed: ArrayList<ResourceLoaderFactory>
        synchronized(this) {
            removed = removeUrlLoaders()
            append(RemoteUrl::class.java, InputStream::class.java, factory)
        }
        return removed
    }

    /**
     * Drops excluded addresses and sorts the rest with PriorityComparator. It then takes the
     * leading run that shares the first candidate's priority. A run of one is returned directly;
     * otherwise the method makes a weighted random pick that is cached per run.
     */
    fun selectBaseAddress(addresses: List<BaseAddress>): BaseAddress? {
        val selections = third as HashMap<List<Pair<String, Int>>, BaseAddress?>
        val candidates = applyExclusions(addresses)
        // With zero or one candidate left there is nothing to choose between, so it returns that
        // candidate or null.
        if (candidates.size < 2) {
            return IterableUtils.first(candidates, null) as BaseAddress?
        }
        Collections.sort(candidates, PriorityComparator(5))
        val samePriority = ArrayList<Pair<String, Int>>()
        var index = 0
        val priority = candidates[0].priority
        var position = 0
        while (position < candidates.size) {
            val candidate = candidates[position]
            if (priority == candidate.priority) {
                samePriority.add(Pair(candidate.serviceLocation, candidate.weight))
                position++
                continue
            }
            // Reached at the first different priority. If only the first candidate had the top
            // priority, it is returned without a random draw.
            if (samePriority.size == 1) {
                return candidates[0]
            }
            break
        }
        // A run seen before returns its cached choice, so repeated calls keep the same address
        // instead of drawing again.
        val cached = selections[samePriority]
        if (cached == null) {
            val group = candidates.subList(0, samePriority.size)
            var totalWeight = 0
            for (i in group.indices) {
                totalWeight += group[i].weight
            }
            // Weighted random pick among the addresses sharing the best priority.
            val target = (fourth as Random).nextInt(totalWeight)
            var cumulative = 0
            var selected: BaseAddress? = null
            while (true) {
                if (index >= group.size) {
                    // Covers the loop running past the end of the group by taking its last
                    // address.
                    selected = IterableUtils.last(group) as BaseAddress
                    break
                }
                selected = group[index]
                cumulative += selected.weight
                if (target < cumulative) {
                    break
                }
                index++
            }
            selections[samePriority] = selected
            return selected
        }
        return cached
    }

    /**
     * Queues the entry under its id, replacing any earlier queued change for that id. The next
     * storeIncremental writes it.
     */
    override fun onUpdate(entry: CacheEntry) {
        (third as SparseArray<CacheEntry?>).put(entry.id, entry)
    }

    @Throws(DatabaseAccessException::class)
    override fun exists(): Boolean {
        val version: Int
        try {
            val readableDatabase = (second as CacheDatabaseHelper).readableDatabase
            version = FeatureVersionTable.getVersion(readableDatabase, 1, first as String)
        } catch (e: SQLException) {
            throw DatabaseAccessException(e)
        }
        return version != -1
    }

    @Throws(IOException::class)
    override fun storeIncremental(content: HashMap<String, CacheEntry>) {
        val pending = third as SparseArray<CacheEntry?>
        // With nothing queued, the method returns without opening the database.
        if (pending.size() == 0) {
            return
        }
        try {
            val writableDatabase = (second as CacheDatabaseHelper).writableDatabase
            writableDatabase.beginTransactionNonExclusive()
            var index = 0
            try {
                while (index < pending.size()) {
                    val entry = pending.valueAt(index)
                    if (entry == null) {
                        writableDatabase.delete(fourth as String, "id = ?", arrayOf(Integer.toString(pending.keyAt(index))))
                    } else {
                        writeEntry(writableDatabase, entry)
                    }
                    index++
                }
                writableDatabase.setTransactionSuccessful()
                // Cleared only after every write succeeded. If a write throws, the queue is kept
                // for the next call.
                pending.clear()
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (e: SQLException) {
            throw DatabaseAccessException(e)
        }
    }

    /**
     * Example: uid 255 gives "ff" in first and the table name "ExoPlayerCacheIndexff" in fourth.
     * This must run before the other storage methods, which read both slots.
     */
    override fun initialize(uid: Long) {
        val hex = java.lang.Long.toHexString(uid)
        first = hex
        fourth = "ExoPlayerCacheIndex$hex"
    }

    @Throws(IOException::class)
    override fun storeFully(content: HashMap<String, CacheEntry>) {
        try {
            val writableDatabase = (second as CacheDatabaseHelper).writableDatabase
            writableDatabase.beginTransactionNonExclusive()
            try {
                initializeTable(writableDatabase)
                for (entry in content.values) {
                    writeEntry(writableDatabase, entry)
                }
                writableDatabase.setTransactionSuccessful()
                (third as SparseArray<*>).clear()
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (e: SQLException) {
            throw DatabaseAccessException(e)
        }
    }

    /**
     * With removed true, any queued change for the id is dropped and nothing is written for it.
     * Otherwise a null is queued, which storeIncremental turns into a row delete.
     */
    override fun onRemove(entry: CacheEntry, removed: Boolean) {
        val pending = third as SparseArray<CacheEntry?>
        val id = entry.id
        if (removed) {
            pending.delete(id)
            return
        }
        pending.put(id, null)
    }

    /**
     * Resolves the four providers and the runtime settings and builds a new ServiceRepository on
     * each call. Missing settings fail the non-null check.
     */
    override fun get(): Any? {
        val service = (first as RemoteServiceProvider).get() as RemoteService
        val workScheduler = (second as WorkSchedulerProvider).get() as TaskScheduler
        val resultScheduler = (third as ResultSchedulerProvider).get() as TaskScheduler
        val store = (fourth as LocalStoreProvider).get() as LocalStore
        val settings = RuntimeSettingsModule.settings
        ProvisionChecks.requireNonNull(settings)
        return ServiceRepository(service, workScheduler, resultScheduler, store, settings)
    }

    @Throws(IOException::class)
    override fun load(content: HashMap<String, CacheEntry>, idToKey: SparseArray<String>) {
        val helper = second as CacheDatabaseHelper
        StateAssertions.check((third as SparseArray<*>).size() == 0)
        try {
            val readableDatabase = helper.readableDatabase
            if (FeatureVersionTable.getVersion(readableDatabase, 1, first as String) != 1) {
                val writableDatabase = helper.writableDatabase
                writableDatabase.beginTransactionNonExclusive()
                try {
                    initializeTable(writableDatabase)
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }
            }
            val cursor = helper.readableDatabase.query(fourth as String, COLUMNS, null, null, null, null, null)
            cursor.use {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val key = cursor.getString(1)
                    val blob = cursor.getBlob(2)
                    val stream = ByteArrayInputStream(blob)
                    // The metadata column holds the bytes writeEntry produced with the same codec,
                    // so both sides must change together.
                    val metadata = ContentMetadataCodec.read(DataInputStream(stream))
                    content[key] = CacheEntry(id, key, metadata)
                    idToKey.put(id, key)
                }
            }
        } catch (e: SQLiteException) {
            // Both maps are cleared on failure, so the caller never sees a partial load.
            content.clear()
            idToKey.clear()
            throw DatabaseAccessException(e)
        }
    }

    @Throws(DatabaseAccessException::class)
    override fun delete() {
        val helper = second as CacheDatabaseHelper
        val uid = first as String
        try {
            val tableName = "ExoPlayerCacheIndex$uid"
            val writableDatabase = helper.writableDatabase
            writableDatabase.beginTransactionNonExclusive()
            try {
                try {
                    // Checks sqlite_master first, so a database without the versions table does
                    // not fail on the delete.
                    if (DatabaseUtils.queryNumEntries(writableDatabase, "sqlite_master", "tbl_name = ?", arrayOf("ExoPlayerVersions")) > 0L) {
                        writableDatabase.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?", arrayOf(Integer.toString(1), uid))
                    }
                } catch (e: SQLException) {
                    throw DatabaseAccessException(e)
                }
                writableDatabase.execSQL("DROP TABLE IF EXISTS $tableName")
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (e: SQLException) {
            throw DatabaseAccessException(e)
        }
    }

    @Synchronized
    fun activate(key: ResourceKey, resource: ActiveResource) {
        val ref = ResourceReference(key, resource, third as ReferenceQueue<ActiveResource>)
        val previous = (second as HashMap<ResourceKey, ResourceReference>).put(key, ref)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * A null list fails the argument check. Null elements are skipped, and filters already present
     * by equals are not added again. Insertion order is kept.
     */
    fun addControlFilters(filters: ArrayList<IntentFilter?>?) {
        if (filters != null) {
            if (!filters.isEmpty()) {
                val size = filters.size
                var i = 0
                while (i < size) {
                    val filter = filters[i]
                    i++
                    if (filter != null) {
                        val controlFilters = third as ArrayList<IntentFilter>
                        if (!controlFilters.contains(filter)) {
                            controlFilters.add(filter)
                        }
                    }
                }
            }
            return
        }
        ArgumentChecks.fail("filters must not be null")
    }

    /**
     * Appends ids in order and skips ones already present. An empty or null id fails the argument
     * check and stops the loop, but ids added earlier in the same call remain.
     */
    fun addGroupMemberIds(memberIds: ArrayList<String?>) {
        if (!memberIds.isEmpty()) {
            val size = memberIds.size
            var i = 0
            while (i < size) {
                val memberId = memberIds[i]
                i++
                val groupMemberIds = second as ArrayList<String?>
                if (TextUtils.isEmpty(memberId)) {
                    ArgumentChecks.fail("groupMemberId must not be empty")
                    return
                }
                if (!groupMemberIds.contains(memberId)) {
                    groupMemberIds.add(memberId)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeEntry(database: SQLiteDatabase, entry: CacheEntry) {
        val stream = ByteArrayOutputStream()
        ContentMetadataCodec.write(entry.metadata, DataOutputStream(stream))
        val bytes = stream.toByteArray()
        val values = ContentValues()
        values.put("id", entry.id)
        values.put("key", entry.key)
        values.put("metadata", bytes)
        database.replaceOrThrow(fourth as String, null, values)
    }

    @Synchronized
    fun append(modelClass: Class<*>, dataClass: Class<*>, factory: ResourceLoaderFactory) {
        val entry = LoaderEntry(modelClass, dataClass, factory)
        val entries = first as ArrayList<LoaderEntry>
        entries.add(entries.size, entry)
    }

    fun applyExclusions(addresses: List<BaseAddress>): ArrayList<BaseAddress> {
        // SystemClock.elapsedRealtime is monotonic since boot, so expiry values stored in first
        // and second must use the same clock.
        val now = SystemClock.elapsedRealtime()
        val excludedLocations = first as HashMap<String, Long>
        removeExpired(now, excludedLocations)
        val excludedPriorities = second as HashMap<Int, Long>
        removeExpired(now, excludedPriorities)
        val available = ArrayList<BaseAddress>()
        var index = 0
        while (index < addresses.size) {
            val address = addresses[index]
            // An address is kept only when neither its location nor its priority is still
            // excluded. The input order is preserved.
            if (!excludedLocations.containsKey(address.serviceLocation) && !excludedPriorities.containsKey(address.priority)) {
                available.add(address)
            }
            index++
        }
        return available
    }

    /**
     * Does nothing if the emitter is already disposed. A client error is checked first, so when
     * both exceptions are present only the client error is reported, with code -142; a service
     * error gets -143.
     */
    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        val emitter = second as UploadEmitter
        if (emitter.isDisposed) {
            return
        }
        val error: UploadError
        if (clientException != null) {
            error = UploadError(-142, "message=" + clientException.message)
        } else if (serviceException != null) {
            val errorCode = serviceException.errorCode
            val message = serviceException.message
            val statusCode = serviceException.statusCode
            error = UploadError(-143, "errorCode=" + errorCode + ", message=" + message + ", statusCode=" + statusCode)
        } else {
            error = UploadError("unknown error")
        }
        emitter.fail(error)
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        val emitter = second as UploadEmitter
        val endpoint = first as String
        val bucket = third as String
        val objectKey = fourth as String
        // Public object URL: https://<bucket>.<endpoint>/<objectKey>
        val url = "https://" + bucket + "." + endpoint + "/" + objectKey
        emitter.emit(UploadResult(url))
        emitter.onComplete()
    }

    fun buildDescriptor(): RouteDescriptor {
        // The three collections are copied into new lists, so later additions to the holder do not
        // change what the bundle carries. Package order follows HashSet iteration and is
        // unspecified.
        val bundle = first as Bundle
        bundle.putParcelableArrayList("controlFilters", ArrayList(third as ArrayList<IntentFilter>))
        bundle.putStringArrayList("groupMemberIds", ArrayList(second as ArrayList<String>))
        bundle.putStringArrayList("allowedPackages", ArrayList(fourth as HashSet<String>))
        return RouteDescriptor(bundle)
    }

    @Synchronized
    fun buildLoader(modelClass: Class<*>, dataClass: Class<*>): ResourceLoader {
        try {
            val loaders = ArrayList<ResourceLoader>()
            val entries = first as ArrayList<LoaderEntry>
            val size = entries.size
            var ignoredAnyEntries = false
            var index = 0
            while (index < size) {
                val entry = entries[index]
                index++
                if ((third as HashSet<LoaderEntry>).contains(entry)) {
                    ignoredAnyEntries = true
                    continue
                }
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    (third as HashSet<LoaderEntry>).add(entry)
                    loaders.add(entry.factory.build(this))
                    (third as HashSet<LoaderEntry>).remove(entry)
                }
            }
            if (loaders.size > 1) {
                return CompositeLoader(2, loaders, fourth as ObjectPool)
            }
            if (loaders.size == 1) {
                return loaders[0]
            }
            if (!ignoredAnyEntries) {
                throw MissingModelLoaderException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass)
            }
            return EMPTY_LOADER
        } catch (e: Throwable) {
            (third as HashSet<LoaderEntry>).clear()
            throw e
        }
    }

    @Synchronized
    fun buildLoaders(modelClass: Class<*>): ArrayList<ResourceLoader> {
        try {
            val loaders = ArrayList<ResourceLoader>()
            val entries = first as ArrayList<LoaderEntry>
            val size = entries.size
            var index = 0
            while (index < size) {
                val entry = entries[index]
                index++
                if ((third as HashSet<LoaderEntry>).contains(entry) || !entry.modelClass.isAssignableFrom(modelClass)) {
                    continue
                }
                (third as HashSet<LoaderEntry>).add(entry)
                loaders.add(entry.factory.build(this))
                (third as HashSet<LoaderEntry>).remove(entry)
            }
            return loaders
        } catch (e: Throwable) {
            (third as HashSet<LoaderEntry>).clear()
            throw e
        }
    }

    fun cleanupReference(ref: ResourceReference) {
        // Under the lock, drops the mapping for the key. It stops there if the reference is not
        // cacheable or its resource is gone; synchronized is inline, so return leaves the method.
        // The listener is called outside the lock.
        val resource = synchronized(this) {
            (second as HashMap<ResourceKey, ResourceReference>).remove(ref.key)
            if (!ref.cacheable) {
                return
            }
            ref.resource ?: return
        }
        val listener = fourth as ResourceReleaseListener
        val released = ActiveResource(resource, true, false, ref.key, listener)
        listener.onResourceReleased(ref.key, released)
    }

    override fun toString(): String {
        // Kind 19 lists the map in first as "ColumnIndices[A->v1,B->v2]", with commas only between
        // entries. Other kinds use the default text.
        when (kind) {
            19 -> {
                val builder = StringBuilder("ColumnIndices[")
                var appended = false
                for ((key, value) in first as ConcurrentHashMap<Class<*>, Any?>) {
                    if (appended) {
                        builder.append(",")
                    }
                    builder.append(key.simpleName)
                    builder.append("->")
                    builder.append(value)
                    appended = true
                }
                return builder.append("]").toString()
            }
            else -> return super.toString()
        }
    }

    fun closeWriter() {
        // Close errors are only printed, and the slots are cleared either way, so openWriter can
        // start again after a failure.
        val writer = third as BufferedWriter?
        if (writer != null) {
            try {
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        third = null
        first = null
        second = null
    }

    /**
     * Depth-first ordering: a node is appended only after everything its edges lead to, so
     * dependencies come first. Example: A→B and B→C give [C, B, A] from visit(A). A node met again
     * while still on the current path, as in A→B→A, fails as a cycle.
     */
    fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (!visiting.contains(node)) {
            visiting.add(node)
            val edges = (second as EdgeMap).get(node) as ArrayList<Any?>?
            if (edges != null) {
                val size = edges.size
                for (i in 0 until size) {
                    visit(edges[i], result, visiting)
                }
            }
            visiting.remove(node)
            result.add(node)
            return
        }
        RuntimeErrors.fail("This graph contains cyclic dependencies")
    }

    fun stopLocationUpdates() {
        // Unregisters the location callback under a key made from the callback and the class's
        // simple name, ignoring the result. It then removes the lifecycle observer from the host
        // in first.
        val client: ApiClientBase = second as FusedLocationClient
        val callback = third as LocationCallbackAdapter
        client.unregisterListener(ListenerKeys.create(callback, LocationUpdateCallback::class.java.simpleName), 2418)
            .continueWith(CallbackExecutors.DIRECT, ResultIgnorer.INSTANCE)
        (first as LifecycleHost).lifecycle.removeObserver(fourth as LocationLifecycleObserver)
    }

    fun getBluetoothAdapter(): BluetoothAdapter {
        // The LazyValue in third performs its lookup on first access and returns the same value
        // afterwards.
        return (third as LazyValue).value as BluetoothAdapter
    }

    @Synchronized
    fun getDataClasses(modelClass: Class<*>): ArrayList<Class<*>> {
        val dataClasses = ArrayList<Class<*>>()
        val entries = first as ArrayList<LoaderEntry>
        val size = entries.size
        var index = 0
        while (index < size) {
            val entry = entries[index]
            index++
            if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                dataClasses.add(entry.dataClass)
            }
        }
        return dataClasses
    }

    /**
     * Places the given values directly into the slots for kinds that need no setup of their own.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Location holder: the observer in fourth is given this holder and the request, and
     * stopLocationUpdates later undoes the registration.
     */
    constructor(wrapper: ContextWrapper, request: LocationRequest, host: LifecycleHost, callback: Function1<Any?, Unit>) {
        kind = 27
        first = host
        second = FusedLocationClient(wrapper, FusedLocationClient.API, NoApiOptions.INSTANCE, ApiSettings.DEFAULT)
        third = LocationCallbackAdapter(callback)
        fourth = LocationLifecycleObserver(3, this, request)
    }

    /**
     * Both lazy lookups receive this holder and differ only in their index. The one in third is
     * what getBluetoothAdapter returns.
     */
    constructor(context: Context) {
        kind = 26
        first = context
        second = LazyValue(BluetoothLookup(this, 0))
        third = LazyValue(BluetoothLookup(this, 1))
    }

    constructor(args: ScreenArgs) {
        kind = 3
        second = args.activity as androidx.fragment.app.FragmentManager
        third = HolderCallback(this, 25)
        first = args.primaryText as String
        fourth = args.secondaryText as String
    }

    constructor(directory: File, config: CacheConfig, evictor: EvictionPolicy, databaseHelper: CacheDatabaseHelper, listener: IndexListener) {
        kind = 20
        first = directory
        second = evictor
        third = databaseHelper
        fourth = listener
    }

    /**
     * Loader registry: entries and the in-progress set start empty, and the pool in fourth backs
     * composite loaders.
     */
    constructor(pool: ObjectPool) {
        kind = 2
        first = ArrayList<LoaderEntry>()
        third = HashSet<LoaderEntry>()
        fourth = pool
        second = DEFAULT_FACTORY
    }

    /**
     * Fails if the platform AutofillManager is unavailable or if no autofill id is found for the
     * view. AutofillSupport.prepare runs before that lookup.
     */
    constructor(view: AndroidComposeView, tree: AutofillNodeTree) {
        kind = 8
        first = view
        second = tree
        val manager = view.context.getSystemService(AutofillManager::class.java)
        var id: AutofillId? = null
        if (manager == null) {
            StateChecks.fail("Autofill service could not be located.")
            throw NullPointerException()
        }
        third = manager
        AutofillSupport.prepare(view)
        val holder = AutofillIdLookup.find(view)
        if (holder != null) {
            id = holder.id as AutofillId
        }
        if (id == null) {
            throw ExceptionFactory.illegalState("Required value was null.")
        }
        fourth = id
    }

    /**
     * fourth starts as the empty record of loaded file names that loadMetadata checks.
     */
    constructor(reader: MetadataResourceReader, decoder: MetadataDecoder, store: MetadataStore) {
        kind = 14
        first = reader
        second = decoder
        third = store
        fourth = ConcurrentHashMap<String, String>()
    }

    constructor(items: ArrayList<*>, query: ItemQuery, callback: ItemCallback, resolver: ContentResolver) {
        kind = 4
        first = query
        second = callback
        third = resolver
        fourth = items
    }

    constructor(source: RequestSource, config: RequestConfig, store: RequestStore, scheduler: RequestScheduler) {
        kind = 16
        first = source
        second = config
        third = store
        fourth = scheduler
    }

    /**
     * first is the class-to-value map that toString prints for kind 19.
     */
    constructor(mediator: SchemaMediator, schemaInfo: OsSchemaInfo) {
        kind = 19
        first = ConcurrentHashMap<Class<*>, Any?>()
        second = HashMap<Any?, Any?>()
        third = mediator
        fourth = schemaInfo
    }

    /**
     * first holds the config that validateChunk reads for the maximum duration.
     */
    constructor(config: TranscriptionConfig, runtime: SpeechRuntime, engine: AudioEngine) {
        kind = 7
        first = config
        second = runtime
        third = engine
        fourth = AudioFormatConverter(config.outputFormat)
    }

    /**
     * Unlike the kind-only constructor, this one leaves every slot null.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * onSuccess builds the URL from third, first and fourth in that order, so bucket and endpoint
     * must not be swapped.
     */
    constructor(emitter: UploadEmitter, endpoint: String, bucket: String, objectKey: String) {
        kind = 6
        second = emitter
        first = endpoint
        third = bucket
        fourth = objectKey
    }

    constructor(sessions: SessionProvider, dispatcher: EventDispatcher, monitor: NetworkMonitor) {
        kind = 15
        first = sessions
        second = dispatcher
        third = monitor
        fourth = FlowBuilders.create(HolderTask(this, null, 4))
    }

    constructor(format: androidx.media3.common.b) {
        kind = 10
        first = format
        second = null
        third = ImmutableDefaults.EMPTY
        fourth = null
    }

    /**
     * Only the directory config is set here; openWriter fills the other three slots.
     */
    constructor(config: LogDirectoryConfig) {
        kind = 23
        fourth = config
    }

    /**
     * Route builder: both id and name are required. A null fails its check before the value is put
     * into the bundle.
     */
    constructor(id: String?, name: String?) {
        kind = 29
        second = ArrayList<String>()
        third = ArrayList<IntentFilter>()
        fourth = HashSet<String>()
        val bundle = Bundle()
        first = bundle
        if (id == null) {
            NullChecks.fail("id must not be null")
            throw NullPointerException()
        }
        bundle.putString("id", id)
        if (name == null) {
            NullChecks.fail("name must not be null")
            throw NullPointerException()
        }
        bundle.putString("name", name)
    }

    constructor(descriptor: RouteDescriptor) {
        kind = 29
        second = ArrayList<String>()
        third = ArrayList<IntentFilter>()
        fourth = HashSet<String>()
        // Bundle's copy constructor copies the descriptor's mappings, so later puts through
        // buildDescriptor do not touch the source bundle.
        first = Bundle(descriptor.bundle)
        second = descriptor.groupMemberIds()
        third = descriptor.controlFilters()
        fourth = descriptor.allowedPackages()
    }

    /**
     * Registers the routing listener, which receives this holder, on the track at construction.
     * Callbacks are delivered through the handler stored in third.
     */
    constructor(track: AudioTrack, listener: StateHolder) {
        kind = 11
        first = track
        second = listener
        val handler = PlatformUtil.createHandlerForCurrentLooper(null)
        third = handler
        val routingListener = RoutingChangeListener(this)
        fourth = routingListener
        track.addOnRoutingChangedListener(routingListener, handler)
    }

    /**
     * Cache-index storage: third starts as an empty change queue, and initialize must then set the
     * uid and table name.
     */
    constructor(databaseHelper: CacheDatabaseHelper) {
        kind = 1
        second = databaseHelper
        third = SparseArray<CacheEntry?>()
    }
}
