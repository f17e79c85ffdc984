/*
 * PaneHolder wraps one untyped delegate and a kind number chosen by its constructor, and each
 * method casts that delegate to the single type it needs. A method therefore works only on holders
 * built with the matching delegate; a mismatch fails with a cast error. The accept, onSuccess and
 * toString methods also branch on kind. Between calls, the only shared state is the delegate
 * itself and the holder's own monitor. The monitor backs the synchronized methods and the
 * release/awaitRelease handshake over an AtomicBoolean delegate.
 */
package unnamed


import io.reactivex.disposables.Disposable
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.View
import android.view.Window
import androidx.compose.runtime.mutableStateOf
import androidx.work.RxWorker
import androidx.work.impl.WorkDatabase
import com.google.android.gms.tasks.OnSuccessListener
import com.zenrimex.cyvabex.im.JTChatsListAdapter
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView
import com.zenrimex.cyvabex.model.Person
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1

class PaneHolder(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : ResultObserver, ValueConsumer, CapabilitySource, FrameListener, LogSink, PersonListener,
    OverlayViewListener, SqlQuery, HolderContract, OnSuccessListener<Any?> {

    /**
     * typeId picks the delegate object and is also stored as kind. For example, typeId 15 gives an
     * AtomicBoolean starting at false, which release and awaitRelease use. Any unlisted typeId,
     * such as 99, gets an empty AtomicReference.
     */
    constructor(byte: Byte, typeId: Int) : this(
        when (typeId) {
            11 -> ObjectRecycler<Any>(500L)
            15 -> AtomicBoolean()
            17 -> com.google.i18n.phonenumbers.internal.RegexCache(100)
            18 -> LinkedHashMap<Any, Any>()
            20 -> mutableStateOf(false)
            26 -> ArrayList<Any>()
            else -> AtomicReference<Any>()
        },
        typeId
    )

    /**
     * The delegate starts as null, so any method that casts it fails until the delegate field is
     * assigned.
     */
    constructor(c: Char, typeId: Int) : this(null, typeId)

    /**
     * The host is held only through a WeakReference, so this holder does not keep it reachable.
     */
    constructor(q: TrackedHost) : this(WeakReference(q), 27)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 2)

    /**
     * The preferences are opened in mode 0, which is private to the app. A marker file in the
     * no-backup directory records that this check has already run. That directory is left out of
     * Android backups, so non-empty preferences with no marker point to a restored install, and
     * those preferences are cleared.
     */
    constructor(context: Context) : this(context.getSharedPreferences("com.google.android.gms.appid", 0), 23) {
        val prefs = delegate as SharedPreferences
        val backupIndicator = File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup")
        // An existing marker means the check already happened on this install, so the preferences
        // are kept.
        if (backupIndicator.exists()) return
        try {
            if (backupIndicator.createNewFile()) {
                // This read holds the same monitor as the synchronized clearPreferences, so it
                // cannot overlap a clear.
                val isEmpty = synchronized(this) { prefs.getAll().isEmpty() }
                if (!isEmpty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state")
                    clearPreferences()
                }
            }
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
            }
        }
    }

    /**
     * prepare runs only after the primary constructor has stored the provider as the delegate.
     */
    constructor(b: CapabilityProvider, dq: ExtendedCameraInfo) : this(b, 16) {
        dq.prepare()
    }

    /**
     * The controller is built for the window's decor view, and setEnabledState drives it.
     */
    constructor(window: Window) : this(InsetsControllerCompat(window, window.getDecorView()), 28)

    /**
     * The array holds i zero-filled ints.
     */
    constructor(i: Int) : this(IntArrays.wrap(IntArray(i)), 12)

    /**
     * The pending value is taken and cleared in one step, under a lock on the reference. A refresh
     * happens only when that value differs from the current one. For example, pending 3 with
     * current 3 is cleared without a refresh, and a null pending value does nothing.
     */
    fun drainPending() {
        val b = delegate as StateRefresher
        synchronized(b.pendingValue) {
            val andSet = b.pendingValue.getAndSet(null) as Int?
            if (andSet != null) {
                if (andSet != b.currentValue()) {
                    b.refresh()
                }
                return
            }
        }
    }

    /**
     * The LoadingRunnable is added as a listener on the completer and runs through
     * RxWorker.INSTANT_EXECUTOR.
     */
    override fun subscribe(disposable: Disposable) {
        val b = delegate as FutureCompleter<*>
        b.addListener(LoadingRunnable(disposable, 14), RxWorker.INSTANT_EXECUTOR)
    }

    /**
     * Kind 7 passes the value to the function. Every other kind requires obj to be a Disposable,
     * or the cast throws, and then submits a 20-unit FIXED delay to the task's scheduler.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            7 -> {
                (delegate as Function1<Any?, Any?>).invoke(obj)
            }
            else -> {
                obj as Disposable
                (delegate as ScheduledTask).scheduler.submit(DelaySpec(20L, DelayMode.FIXED))
            }
        }
    }

    override fun getSupportedRanges(): Set<*> {
        return (delegate as CapabilityProvider).supportedRanges
    }

    /**
     * Frame size updates have no effect here.
     */
    override fun handleUpdate(size: FrameSize) {
    }

    /**
     * Service-account uids are skipped. If the adapter has no listener, nothing happens.
     */
    override fun forwardPerson(person: Person) {
        if (AccountIds.isServiceAccountHyphen(person.uid)) return
        val n = (delegate as JTChatsListAdapter).sensitiveListener
        n?.openRelationDetails(person)
    }

    /**
     * The event goes to each sink in array order, and an empty array does nothing.
     */
    override fun dispatchEvent(event: Int, message: String, tag: String) {
        for (t in delegate as Array<out LogSink>) {
            t.dispatchEvent(event, message, tag)
        }
    }

    override fun resetSurface() {
        val l = delegate as SurfaceVideoRenderer
        if (l.outputSurface != null) {
            l.updateDroppedCounters(0, 1)
        }
    }

    /**
     * The timestamp comes from elapsedRealtime, in milliseconds since boot. firstFrameRendered is
     * set whenever a surface exists, even when no handler is available to post the event.
     */
    override fun onSurfaceReleased() {
        val l = delegate as SurfaceVideoRenderer

        val surface = l.outputSurface
        if (surface != null) {
            val dispatcher = l.eventDispatcher
            val handler = dispatcher.handler as Handler?
            if (handler != null) {
                val nanos = SystemClock.elapsedRealtime()
                val msg = EventTask(dispatcher, surface, nanos, 7)
                handler.post(msg)
            }
            l.firstFrameRendered = true
        }
    }

    override fun getLabel(): String {
        return (delegate as BoundQuery).sql
    }

    /**
     * Slot 0 of the binding arrays is never bound, because SQLite bind indices start at 1. With
     * bindingTypes of size 3, only indices 1 and 2 are bound. Type codes outside 1 to 5 are
     * skipped, and binder must be non-null once any known code appears.
     */
    override fun setListener(binder: SqlBinder?) {
        val prop: BoundQuery = delegate as BoundQuery
        val size: Int = (prop.bindingTypes).size
        for (i in 1..<size) {
            when (prop.bindingTypes[i]) {
                1 -> binder!!.bindLong(i, prop.longBindings[i])
                2 -> binder!!.bindDouble(i, prop.doubleBindings[i])
                3 -> binder!!.bindString(i, prop.stringBindings[i]!!)
                4 -> binder!!.bindBlob(i, prop.blobBindings[i]!!)
                5 -> binder!!.bindNull(i)
            }
        }
    }

    /**
     * The Nothing return type means this call only ever ends by suspending indefinitely or by
     * throwing.
     */
    suspend fun runSuspending(collector: EventCollector): Nothing {
        (delegate as EventChannel).collect(collector)
    }

    /**
     * commit writes the empty preferences synchronously before returning.
     */
    @Synchronized
    fun clearPreferences() {
        (delegate as SharedPreferences).edit().clear().commit()
    }

    /**
     * Both the status bar and the navigation bar always get the same light setting.
     */
    fun setEnabledState(enabled: Boolean) {
        (delegate as InsetsControllerCompat).run {
            impl.setLightStatusBars(enabled)
            impl.setLightNavigationBars(enabled)
        }
    }

    override fun cancelScheduled() {
        val b1 = (delegate as SurfaceVideoRenderer).wakeupListener
        if (b1 != null) {
            b1.onWakeup()
        }
    }

    override fun onError(e: Throwable) {
        (delegate as FutureCompleter<*>).setException(e)
    }

    override fun onSuccess(obj: Any?) {
        when (kind) {
            19 -> {
                (delegate as FutureCompleter<Any?>).set(obj)
            }
            else -> {
                (delegate as CompletionTarget).complete()
            }
        }
    }

    /**
     * The identity transcoder wins whenever resourceClass already is a transcodeClass. Otherwise,
     * the first entry in list order whose source accepts resourceClass and whose target fits
     * transcodeClass is returned, so registration order matters. If no entry matches, the method
     * throws.
     */
    @Synchronized
    fun findTranscoder(resourceClass: Class<*>, transcodeClass: Class<*>): Transcoder {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return IdentityTranscoder.INSTANCE as Transcoder
        }
        for (item in delegate as ArrayList<*>) {
            val entry = item as TranscoderEntry
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass)) {
                return entry.transcoder
            }
        }
        throw IllegalArgumentException("No transcoder registered to transcode from $resourceClass to $transcodeClass")
    }

    /**
     * The method returns null when either the range or the quality is not found.
     */
    override fun getSize(quality: QualityKey, range: RangeKey): Size? {
        val b = delegate as CapabilityProvider
        val uv = b.find(range)
        if (uv != null) {
            val ly1 = uv.lookup(quality)
            if (ly1 != null) return ly1.resolution.toSize()
        }
        return null
    }

    /**
     * The profile keys are copied into a new list, so callers can change it without touching the
     * provider.
     */
    override fun getSizes(range: RangeKey): List<Any> {
        val b = delegate as CapabilityProvider
        val uv = b.find(range)
        return if (uv != null) {
            ArrayList(uv.profiles.keys)
        } else {
            emptyList()
        }
    }

    /**
     * Only kind 9 has the custom text, and in it only the logger part varies.
     */
    override fun toString(): String {
        if (kind != 9) return super.toString()
        return "LoggerSetup{logLevel=" + Integer.MAX_VALUE + ", macAddressLogSetting=" + Integer.MAX_VALUE + ", uuidLogSetting=" + Integer.MAX_VALUE + ", shouldLogAttributeValues=" + false + ", shouldLogScannedPeripherals=" + true + ", logger=" + delegate as TagValue + '}'
    }

    /**
     * Migrations are stored as start version mapped to a TreeMap of end version to migration,
     * which keeps end versions sorted. For example, adding 1→2 and then 1→3 gives map[1] = {2, 3}.
     * Adding the same start and end pair again replaces the earlier migration and logs a warning.
     */
    fun addMigration(migration: SchemaMigration) {
        val startVersion = migration.startVersion
        val endVersion = migration.endVersion
        val map = delegate as Map<Int, MutableMap<Int, SchemaMigration>>
        var targetMap = map[startVersion]
        if (targetMap == null) {
            targetMap = TreeMap<Int, SchemaMigration>()
            (map as MutableMap<Int, MutableMap<Int, SchemaMigration>>)[startVersion] = targetMap
        }
        if (targetMap.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + targetMap.get(endVersion) + " with " + migration)
        }
        targetMap.put(endVersion, migration)
    }

    // Blocks until release() has flipped the flag.
    @Synchronized
    fun awaitRelease() {
        // The flag is rechecked after every wake-up, because wait can return spuriously or through
        // an interrupt. An interrupt is logged at level 5 only when the flag is still false, and
        // then the loop keeps waiting.
        while (!(delegate as AtomicBoolean).get()) {
            try {
                (this as Object).wait()
            } catch (e: InterruptedException) {
                if (!(delegate as AtomicBoolean).get()) {
                    Logs.log(
                        5, e,
                        "Queue's awaitRelease() has been interrupted abruptly while it wasn't released by the release() method."
                    )
                }
            }
        }
    }

    /**
     * The matching rules are those of findTranscoder, but every distinct target class is
     * collected. When nothing matches, the result is an empty list rather than an exception.
     */
    @Synchronized
    fun findTranscodedTypes(
        resourceClass: Class<*>,
        transcodeClass: Class<*>
    ): ArrayList<Class<*>?> {
        val output = ArrayList<Class<*>?>()
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            output.add(transcodeClass)
            return output
        }
        for (item in delegate as ArrayList<*>) {
            val entry = item as TranscoderEntry
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass) && !output.contains(entry.toClass)) {
                output.add(entry.toClass)
            }
        }
        return output
    }

    /**
     * An empty pattern never matches. lookingAt rejects sequences that fail at the start, and
     * matches then requires the whole sequence to match. For example, the pattern \d{3} on "1234"
     * passes lookingAt but fails matches, so the result is false.
     */
    fun matchesPattern(sequence: CharSequence, tokenDefinition: NumberPatternDesc): Boolean {
        if (tokenDefinition.pattern.length == 0) return false

        // Compiled patterns come from the RegexCache delegate, which typeId 17 creates with size
        // 100.
        val pattern = (delegate as com.google.i18n.phonenumbers.internal.RegexCache).getPatternForRegex(tokenDefinition.pattern)
        val m = pattern.matcher(sequence)
        return if (m.lookingAt()) m.matches() else false
    }

    @Synchronized
    fun release() {
        // compareAndSet makes only the first release notify. notifyAll wakes every waiter.
        if ((delegate as AtomicBoolean).compareAndSet(false, true)) {
            (this as Object).notifyAll()
        }
    }

    /**
     * The overlay stays hidden while a drag is in progress.
     */
    override fun hideOverlay(view: View) {
        ((((delegate as OverlayBinding)).overlayView) as JTAvatarOverlayView).visibility = View.GONE
    }

    /**
     * The overlay is shown again only when the drag ends without a dismissal; a dismissed drag
     * leaves it hidden.
     */
    override fun onDragEnded(view: View, dismissed: Boolean) {
        if (dismissed) {
            return
        }
        ((delegate as OverlayBinding).overlayView as JTAvatarOverlayView).visibility = View.VISIBLE
    }

    override fun onDragStarted(view: View) {
        ((delegate as OverlayBinding).overlayView as JTAvatarOverlayView).visibility = View.GONE
    }

    override fun onViewAttached(view: View) {
    }

    companion object {
        /**
         * The text, the name and the two marker strings are passed to TextJoiner.concat in that
         * order.
         */
        @JvmStatic
        fun wrapWithMarkers(throwable: String, name: String): String = TextJoiner.concat(throwable, "|T|", name, "|*")
    }
}
