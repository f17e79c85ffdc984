/*
 * Holds one delegate object and implements many small interfaces. Each method casts the delegate
 * to the type it needs, so a method only works on an instance built with a matching delegate. Most
 * of the code keeps per-name sets of yyyy-MM-dd day strings in SharedPreferences: recordFire files
 * a date under a name, keeps a running fire-count capped by dropping the earliest date, and tracks
 * last-used-date and a fire-global timestamp; collectFireRecords reads every set back minus today.
 * Other methods scan a JPEG buffer for its end, merge layout items against stored entries, parse
 * boxed WebVTT cues, copy a stream into a file and forward results to observers or views. The
 * preference methods synchronize on the instance and call one another while holding that same
 * reentrant lock.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver

import com.zenrimex.cyvabex.call.pip.JTCallPipView
import com.zenrimex.cyvabex.call.video.JTOuterDisplayPreviewView
import com.zenrimex.cyvabex.im.viewholder.MessageViewHolder
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.splash.SplashActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Optional
import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

/**
 * tag records which constructor or case built the instance, and only b and toString branch on it.
 * Every other method just casts delegate and throws ClassCastException when the delegate is of
 * another type.
 */
class ProxyHolder : xg4, op, z64, j47, hc2, mk7, nl6, y1a, e82, fp1, sa8, vm8, yl7, bv9, dn2, hn1, do7 {
    val tag: Int

    val delegate: Any?

    constructor(tag: Int) {
        this.tag = tag
        // Tags 17, 26 and 14 build a fresh helper. Any other tag looks up a LargeJpegImageQuirk
        // through m62.a.b, which may be null; findJpegEnd treats a null delegate as no quirk.
        delegate = when (tag) {
            17 -> {
                tf6(null)
            }

            26 -> {
                yqe()
            }

            14 -> {
                xw7()
            }

            else -> {
                m62.a.b(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            }
        }
    }

    constructor(delegate: Any?, tag: Int) {
        this.tag = tag
        this.delegate = delegate
    }

    /**
     * pt9 is used on API 31 and later and v69 before that. L is invoked once here, before the
     * helper is kept as the delegate.
     */
    constructor(inst: SplashActivity) {
        tag = 25
        val t: v69 = if (Build.VERSION.SDK_INT >= 31) {
            pt9(inst)
        } else {
            v69(inst)
        }
        t.L()
        delegate = t
    }

    constructor(context: Context, persistenceKey: String) {
        tag = 2
        // The preferences file name is the fixed prefix plus persistenceKey, so each key gets its
        // own store. Mode 0 is private. Every date-record method below needs an instance built
        // this way.
        delegate = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, 0)
    }

    constructor(helper: et9) {
        tag = 23
        delegate = helper
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        tag = 5
        // On API 25 and later the content info is an nc4. Older versions get a k74 with the same
        // three arguments plus 29.
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            nc4(contentUri, description, linkUri)
        } else {
            k74(contentUri, description, linkUri, 29)
        }
    }


    /**
     * Returns one nw per name whose stored date set still has entries once today's date is
     * dropped; for example {D1, today} yields [D1], while {today} alone yields nothing. It ends by
     * stamping fire-global with the current time, so a recordGlobalFire later the same day returns
     * false.
     */
    @Synchronized
    fun collectFireRecords(): ArrayList<nw> {
        val fireRecords = ArrayList<nw>()
        val dateRecords = (delegate as SharedPreferences).all
        for ((fireName, fires) in dateRecords) {
            if (fires is Set<*>) {
                // Works on a copy, because the set returned by SharedPreferences must not be
                // modified.
                val uniqueFires = HashSet(fires as Set<String>)
                uniqueFires.remove(formatDate(System.currentTimeMillis()))
                if (uniqueFires.isNotEmpty()) {
                    fireRecords.add(nw(fireName, ArrayList(uniqueFires)))
                }
            }
        }

        setGlobalFire(System.currentTimeMillis())
        return fireRecords
    }

    /**
     * Produces a yyyy-MM-dd string on either API path. Such strings sort lexicographically in date
     * order, which removeOldestRecord relies on, and equal strings mean the same day for
     * isSameDay.
     */
    @Synchronized
    fun formatDate(millis: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val instant = millis.let { Date(it) }.toInstant()
            val localDateTime = instant.atOffset(ZoneOffset.UTC).toLocalDateTime()
            localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date(millis))
        }
    }

    /**
     * Returns the first name, in the iteration order of getAll, whose set contains value, or null
     * when no set holds it. Non-set entries such as fire-count, last-used-date and fire-global are
     * skipped.
     */
    fun findKeyForValue(value: String): String? {
        synchronized(this) {
            val dateRecords = (delegate as SharedPreferences).all
            for ((fireName, fires) in dateRecords) {
                if (fires is Set<*>) {
                    for (fireDate in fires) {
                        if (value == fireDate as String) return fireName
                    }
                }
            }
        }

        return null
    }

    /**
     * Returns the offset just past the first FF D9 found after the start-of-scan segment. It
     * returns the whole buffer length when the delegate is null, no condition applies, the segment
     * walk meets a non-marker byte, or no end marker is found.
     */
    fun findJpegEnd(buffer: ByteArray): Int {
        val quirk = delegate as LargeJpegImageQuirk?
        if (quirk != null) {
            val isSamsungA32 = "Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US))
            val isBuggyOppoHeicImage = LargeJpegImageQuirk.d()
            // The scan runs only on listed device models of one brand, when d reports its case, or
            // for buffers larger than 10,000,000 bytes.
            val acceptAnyJpegEndSizeCheck = buffer.size > 10_000_000
            // Walk the JPEG segments up to the start of scan, then search for the EOI marker.
            if (isSamsungA32 || isBuggyOppoHeicImage || acceptAnyJpegEndSizeCheck) {
                var index = 2 // Skip the SOI marker (0xFF 0xD8)
                var eoiOffset = -1
                while (index + 4 <= buffer.size) {
                    if (buffer[index] != 0xFF.toByte()) {
                        break
                    }
                    // The segment length is big-endian, is read from the two bytes after the
                    // marker, and counts those two bytes, so index += length + 2 lands on the next
                    // marker. For example, FF E0 00 10 at index 2 moves index to 20.
                    val segmentLength = ((buffer[index + 2].toInt() and 0xFF) shl 8) or
                            (buffer[index + 3].toInt() and 0xFF)
                    // At 0xDA, entropy-coded data follows and has no segment lengths, so the
                    // search switches to a byte-by-byte scan. The outer loop stops whether or not
                    // the end marker is found.
                    if (buffer[index + 1] == 0xDA.toByte()) {
                        var position = index + 2
                        // The bound keeps position + 1 inside the buffer.
                        while (position + 2 <= buffer.size) {
                            if ((buffer[position] == 0xFF.toByte() && buffer[position + 1] == 0xD9.toByte())) {
                                eoiOffset = position + 2 // Move index past 0xFF and 0xD9
                                break
                            }
                            position++
                        }
                        break
                    }
                    index += segmentLength + 2
                }
                if (eoiOffset != -1) {
                    return eoiOffset
                }
            }
        }
        return buffer.size
    }

    /**
     * Compares calendar-day strings rather than millisecond distance, so two times one minute
     * apart on either side of a day boundary count as different days.
     */
    @Synchronized
    fun isSameDay(dateMillis1: Long, dateMillis2: Long): Boolean {
        return formatDate(dateMillis1) == formatDate(dateMillis2)
    }

    /**
     * Sets last-used-date to today, then strips today's date from whichever name held it.
     * fire-count is not lowered here.
     */
    @Synchronized
    fun markUsedToday() {
        val today = formatDate(System.currentTimeMillis())
        (delegate as SharedPreferences).edit().putString("last-used-date", today).commit()
        removeDateRecord(today)
    }

    /**
     * For each old item, this looks up a stored entry by id in the delegate map. With an entry,
     * the new offset and placement flag come from that entry and newTimeline.F measures the size.
     * Without one, the item keeps its old offset and size with the placement flag false. The
     * results are keyed by id in a new map returned inside vo9 together with oldTimeline.
     */
    fun mergeItems(oldTimeline: d08, newTimeline: AndroidComposeView): vo9 {
        val newIdToOldId = delegate as tf6
        val oldItems = oldTimeline.b as List<j58>
        val newIdToLayoutInfo = tf6(oldItems.size)
        for (i in 0..<oldItems.size) {
            val oldItem = oldItems[i]
            val oldId = oldItem.a
            val newItem = newIdToOldId.f(oldId) as i58?

            // Items without a stored entry keep their own offset and size.
            var newOffset: Long
            var newSize: Long
            var isInitialPlacement: Boolean
            if (newItem == null) {
                newOffset = oldItem.b
                newSize = oldItem.d
                isInitialPlacement = false
            } else {
                newOffset = newItem.a
                isInitialPlacement = newItem.c
                newSize = newTimeline.F(newItem.b)
            }

            newIdToLayoutInfo.l(
                oldItem.a,
                h58(
                    oldItem.a,
                    oldItem.b,
                    oldItem.d,
                    oldItem.e,
                    oldItem.f,
                    newOffset,
                    newSize,
                    isInitialPlacement,
                    oldItem.g,
                    oldItem.i,
                    oldItem.j,
                    oldItem.k,
                    oldItem.l,
                    oldItem.m,
                )
            )
            // The delegate map is updated in place. Items whose e flag is set store their b, c and
            // e values for the next call, and all others lose their entry, so ids no longer
            // present stop carrying over.
            if (oldItem.e) {
                newIdToOldId.l(
                    oldItem.a,
                    i58(oldItem.b, oldItem.c, oldItem.e)
                )
            } else {
                newIdToOldId.m(oldId)
            }
        }
        return vo9(5, newIdToLayoutInfo, oldTimeline)
    }

    /**
     * Removes date from the one name that holds it, and deletes that name's key once its set
     * becomes empty. It does nothing when no name holds the date, and it never changes fire-count.
     */
    fun removeDateRecord(date: String) {
        synchronized(this) {
            val fireName = findKeyForValue(date) ?: return
            val recordSet = HashSet((delegate as SharedPreferences).getStringSet(fireName, HashSet())!!)
            recordSet.remove(date)
            if (recordSet.isEmpty()) {
                (delegate as SharedPreferences).edit().remove(fireName).commit()
            } else {
                (delegate as SharedPreferences)
                    .edit()
                    .putStringSet(fireName, recordSet)
                    .commit()
            }
        }
    }

    /**
     * Intentionally empty; the interface only requires the method to exist.
     */
    override fun reset() {
    }

    /**
     * t shows the first view and hides the second; c does the reverse.
     */
    override fun t() {
        (delegate as ViewToggleHost).run {
            secondView.visibility = View.GONE
            firstView.visibility = View.VISIBLE
        }
    }

    override fun c() {
        (delegate as ViewToggleHost).run {
            firstView.visibility = View.GONE
            secondView.visibility = View.VISIBLE
        }
    }

    /**
     * The person is bound only when the filter does not exclude its uid and binding is not
     * disabled on the holder.
     */
    override fun d(person: Person) {
        if (!PersonFilter.isExcluded(person.uid)) {
            val helper: MessageViewHolder = delegate as PersonMessageViewHolder
            if (!helper.bindingDisabled) {
                helper.bindPerson(person)
            }
        }
    }

    /**
     * Same result as recordGlobalFire: true when dateMillis starts a new day and was stored.
     */
    @Synchronized
    fun checkAndRecordGlobal(dateMillis: Long): Boolean {
        return recordGlobalFire(dateMillis)
    }

    /**
     * If last-used-date is already the day of fireDate, the date is at most moved to fireName and
     * fire-count stays the same. Otherwise the date joins fireName's set, fire-count rises by one
     * and last-used-date is updated.
     */
    @Synchronized
    fun recordFire(fireDate: Long, fireName: String) {
        val date = formatDate(fireDate)
        val lastUsed = (delegate as SharedPreferences).getString("last-used-date", "")
        // When today is marked used but no name holds it, for example after markUsedToday, the
        // method returns without recording anything.
        if (lastUsed == date) {
            val fireFromFile = findKeyForValue(date) ?: return
            if (fireFromFile == fireName) {
                return
            }
            addDateRecord(fireName, date)
            return
        }

        var count = (delegate as SharedPreferences).getLong("fire-count", 0L)

        // Remove the oldest date record once the limit is reached.
        if (count + 1 == 30L) {
            removeOldestRecord()
            count = (delegate as SharedPreferences).getLong("fire-count", 0L)
        }

        // Copy before adding, for the same reason as in collectFireRecords.
        val fireSet = HashSet((delegate as SharedPreferences).getStringSet(fireName, HashSet())!!)
        fireSet.add(date)
        (delegate as SharedPreferences)
            .edit()
            .putStringSet(fireName, fireSet)
            .putLong("fire-count", ++count)
            .putString("last-used-date", date)
            .commit()
    }

    /**
     * Stores dateMillis and returns true when no global timestamp exists or the stored one falls
     * on a different day. On the same day it returns false and leaves the stored value unchanged.
     */
    @Synchronized
    fun recordGlobalFire(dateMillis: Long): Boolean {
        if ((delegate as SharedPreferences).contains("fire-global")) {
            if (!isSameDay((delegate as SharedPreferences).getLong("fire-global", -1), dateMillis)) {
                (delegate as SharedPreferences).edit().putLong("fire-global", dateMillis).commit()
                return true
            }
        } else {
            (delegate as SharedPreferences).edit().putLong("fire-global", dateMillis).commit()
            return true
        }

        return false
    }

    @Synchronized
    fun setGlobalFire(currentTime: Long) {
        (delegate as SharedPreferences).edit().putLong("fire-global", currentTime).commit()
    }


    /**
     * Moves date to fireName. Removing it from any other name first keeps each date under at most
     * one name, which findKeyForValue relies on.
     */
    @Synchronized
    fun addDateRecord(fireName: String, date: String) {
        // If there's a date record, it should be removed before adding this one.
        removeDateRecord(date)
        val recordSet = HashSet((delegate as SharedPreferences).getStringSet(fireName, HashSet())!!)
        recordSet.add(date)
        (delegate as SharedPreferences).edit().putStringSet(fireName, recordSet).commit()
    }

    /**
     * Finds the lexicographically smallest date across all sets, which for yyyy-MM-dd strings is
     * the earliest day. It removes that date from its name and lowers fire-count by one in a
     * single commit.
     */
    @Synchronized
    fun removeOldestRecord() {
        val prefs = delegate as SharedPreferences
        val count = prefs.getLong("fire-count", 0L)

        // Iterate by all user records.
        var oldestDate: String? = null
        var fireName = ""
        for ((key, value) in prefs.all) {
            if (value is Set<*>) {
                // Iterate by each date records.
                for (date in value) {
                    date as String
                    // Dates not strictly earlier than the current best are skipped, so on a tie
                    // the first name met keeps the record.
                    if (oldestDate != null && oldestDate.compareTo(date) <= 0) {
                        continue
                    }

                    oldestDate = date
                    fireName = key as String
                }
            }
        }

        // Remove the oldest date record.
        val oldestDateRecords = HashSet(prefs.getStringSet(fireName, HashSet())!!)
        oldestDateRecords.remove(oldestDate)
        prefs.edit().putStringSet(fireName, oldestDateRecords).putLong("fire-count", count - 1)
            .commit()
    }

    /**
     * Reduces each name's set to just today's date and removes names whose sets lack today.
     * fire-count becomes the number of names kept, or is removed when none are; for example,
     * {today, D1} and {D2} become {today} alone with fire-count 1. Non-set entries are left as
     * they are, and all edits share one commit.
     */
    @Synchronized
    fun retainTodayRecords() {
        val editor = (delegate as SharedPreferences).edit()
        var count = 0
        for ((key, value) in (delegate as SharedPreferences).all) {
            if (value is Set<*>) {
                val today = formatDate(System.currentTimeMillis())
                if (value.contains(today)) {
                    val todayRecords = HashSet<String>()
                    todayRecords.add(today)
                    count++
                    editor.putStringSet(key, todayRecords)
                } else {
                    editor.remove(key)
                }
            }
        }
        if (count == 0) {
            editor.remove("fire-count")
        } else {
            editor.putLong("fire-count", count.toLong())
        }
        editor.commit()
    }

    /**
     * Passes lazyObservable to fa2.setOnce, with the ll6 delegate as the first argument.
     */
    override fun a(lazyObservable: z92) {
        fa2.setOnce(delegate as ll6, lazyObservable)
    }

    override fun accept(value: Any) {
        (delegate as s9a).c().h()
    }

    /**
     * onSuccess, onError and onComplete each forward their argument unchanged to the a field of
     * the ll6 delegate.
     */
    override fun onSuccess(value: Any) {
        (delegate as ll6).a.onSuccess(value)
    }

    override fun onError(error: Throwable) {
        (delegate as ll6).a.onError(error)
    }

    override fun onComplete() {
        (delegate as ll6).a.onComplete()
    }

    /**
     * The delegate's apply result is wrapped by r8b.f before it is returned.
     */
    override fun apply(argument: Any): gb6 {
        return r8b.f((delegate as hm3).apply(argument))
    }

    /**
     * HTTP and HTTPS URIs are not opened: cq5.a is called and null is returned. Every other scheme
     * goes to the delegate's k.
     */
    override fun k(uri: String): InputStream? {
        val uriQuery = y64.ofUri(uri)
        return when (uriQuery) {
            y64.HTTP, y64.HTTPS -> {
                cq5.a()
                null
            }

            else -> (delegate as z64).k(uri)
        }
    }

    override fun g(): av9 = delegate as yqe

    /**
     * Maps the code to a name for the log, and codes without a name log an empty message. Codes 6,
     * 7 and 8 are logged as errors with throwable and the rest as debug. The code is then always
     * set as the receiver's result code.
     */
    override fun h(code: Int, throwable: Any?) {
        val name = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (code) {
            7,
            8,
            6,
                -> {
                Log.e("ProfileInstaller", name, throwable as Throwable?)
            }

            else -> Log.d("ProfileInstaller", name)
        }

        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * The flag update happens under the binding's own lock, and the icon rebind is requested after
     * the lock is released.
     */
    override fun o() {
        (delegate as ItemBindingImpl).run {
            synchronized(this) {
                flag = flag or 2L
            }
            requestRebindIcon()
        }
    }

    /**
     * For tag 7, the pip view re-renders its current source only when x, y or size changed, and
     * the new values are cached first so repeated calls are cheap. Every other tag recomputes the
     * preview view's aspect ratio.
     */
    override fun b(x: Int, y: Int, size: Int) {
        when (tag) {
            7 -> {
                val view = delegate as JTCallPipView
                if (view.lastX != x || view.lastY != y || view.lastSize != size) {
                    view.lastX = x
                    view.lastY = y
                    view.lastSize = size
                    val source = view.videoSource
                    if (source != null) {
                        view.render(source)
                    }
                }
            }


            else -> {
                // compute receives y, size and x in that order. Orientation 2 is landscape, so a
                // ratio of 1 or more is kept in landscape and inverted in portrait; for example,
                // 0.5 in landscape becomes 2.0.
                val scale = AspectRatioUtils.compute(y, size, x)
                val view = delegate as JTOuterDisplayPreviewView
                // Invert the ratio when its orientation differs from the screen's
                view.aspectRatio = if ((scale >= 1.0f) != (view.host.resources.configuration.orientation == 2)) {
                    1.0f / scale
                } else {
                    scale
                }
                view.updateLayout()
            }
        }
    }

    /**
     * Reads top-level boxes, each with a 4-byte size and a 4-byte type. A cue box yields one cue
     * built from its settings and payload boxes, and other boxes are skipped by size. All cues go
     * to output together as a single zs1.
     */
    override fun f(data: ByteArray, captionStartIndex: Int, captionEndIndex: Int, cues: x1a, output: gn1) {
        val webvttData = (delegate as xw7).run {
            K(captionStartIndex + captionEndIndex, data)
            M(captionStartIndex)
            this
        }

        val cueList: MutableList<ws1> = ArrayList()
        while (webvttData.a() > 0) {
            nzb.g(webvttData.a() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = webvttData.m()
            val boxType = webvttData.m()
            // "vttc" box
            if (boxType == 1987343459) {
                // Box sizes include their 8-byte header, so a 40-byte cue box leaves 32 bytes of
                // inner boxes.
                var remainingCueBoxBytes = boxSize - 8
                var cueBuilder: vs1? = null
                var cueText: CharSequence? = null
                while (remainingCueBoxBytes > 0) {
                    nzb.g(remainingCueBoxBytes >= 8, "Incomplete vtt cue box header found.")
                    val innerBoxSize = webvttData.m()
                    val innerBoxType = webvttData.m()

                    remainingCueBoxBytes -= 8
                    val cuePayloadSize = innerBoxSize - 8
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current offset and then skipped. Every inner box therefore consumes its
                    // bytes, even when its kind is neither settings nor payload.
                    val cuePayloadString = String(webvttData.a, webvttData.b, cuePayloadSize, StandardCharsets.UTF_8)
                    webvttData.N(cuePayloadSize)
                    remainingCueBoxBytes -= cuePayloadSize
                    // "sttg" box
                    if (innerBoxType == 1937011815) {
                        val settingsBuilder = q4b()
                        r4b.e(cuePayloadString, settingsBuilder)
                        cueBuilder = settingsBuilder.a()
                    } else if (innerBoxType == 1885436268) { // "payl" box
                        cueText = r4b.f(Collections.EMPTY_LIST, null, cuePayloadString.trim { it <= ' ' })
                    }
                }
                // A cue without a payload gets empty text, and a cue without settings gets a fresh
                // builder with default settings.
                cueText = cueText ?: ""
                val cue = if (cueBuilder != null) {
                    cueBuilder.a = cueText
                    cueBuilder.b = null
                    cueBuilder.a()
                } else {
                    val cueInfoBuilder = q4b()
                    cueInfoBuilder.c = cueText
                    cueInfoBuilder.a().a()
                }
                cueList.add(cue)
            } else {
                // The header was already read, so only the remaining boxSize - 8 bytes are
                // skipped.
                webvttData.N(boxSize - 8)
            }
        }
        output.accept(
            zs1(
                -9223372036854775807L, -9223372036854775807L, cueList
            )
        )
    }

    /**
     * start is not used; only byteArray and length reach up7.f, together with this holder.
     */
    override fun n(start: Int, length: Int, byteArray: ByteArray): o1a = up7.f(this, byteArray, length)

    /**
     * Gets a cancellation signal from the ce6 in the pair and hands it to the emitter. It
     * registers a receiver for location mode changes on the pair's context, then gives the emitter
     * an sk1 built from this holder and that receiver.
     */
    override fun p(emitter: wi7) {
        val pair = (delegate as jd3)
        val cancellationSignal = (pair.c as ce6).a()
        val locListener = be6(this, emitter)
        emitter.b(cancellationSignal)
        (pair.b as Context).registerReceiver(locListener, IntentFilter("android.location.MODE_CHANGED"))
        emitter.c(sk1(1, this, locListener))
    }

    /**
     * Optional.ofNullable turns a null conversion result into an empty Optional instead of
     * returning null.
     */
    @Throws(IOException::class)
    override fun q(body: Any?): Any {
        return Optional.ofNullable((delegate as fp1).q(body as ResponseBody?))
    }

    /**
     * Copies the whole stream into file through a 65536-byte buffer borrowed from the pool. It
     * returns true only if every read, write and close succeeded. The input stream is left open,
     * and the buffer goes back to the pool in every case.
     */
    override fun r(data: Any?, file: File, options: ur7): Boolean {
        val stream = data as InputStream
        val byteArrayPool = delegate as kh6
        val buffer = byteArrayPool.d(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var n: Int
            while ((stream.read(buffer).also { n = it }) != -1) {
                os.write(buffer, 0, n)
            }
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            byteArrayPool.h(buffer)
        }
        return success
    }

    /**
     * Calls j on upstream with 10 seconds and the l79 scheduler held in the delegate's b, then w
     * with h25(14).
     */
    override fun z(upstream: zh7): pl7 {
        val scheduler = (delegate as fw6).b as l79
        return upstream.j(10L, TimeUnit.SECONDS, scheduler).w(h25(14))
    }

    /**
     * Only tag 13 has a custom text; it shows the component in its short flattened form.
     */
    override fun toString(): String {
        return when (tag) {
            13 -> {
                "ProviderMetadata{ componentName=" + (delegate as ComponentName).flattenToShortString() + " }"
            }

            else -> {
                super.toString()
            }
        }
    }

    override fun v() = 2

    override fun i() {
    }

    /**
     * A zero velocity returns false and does nothing. Otherwise m first stops the running scroll
     * animation, then the velocity, truncated to Int, is passed to k.
     */
    override fun j(velocityY: Float): Boolean {
        if (velocityY == 0f) return false
        m()
        (delegate as NestedScrollView).k(velocityY.toInt())
        return true
    }

    /**
     * Returns the view's vertical scroll factor with its sign flipped.
     */
    override fun l() = -(delegate as NestedScrollView).verticalScrollFactorCompat

    override fun m() {
        (delegate as NestedScrollView).d.abortAnimation()
    }

    suspend fun queryAll(ids: Set<*>): Any? {
        val handler = delegate as q22
        return p3d.l(
            f02.c,
            m22(0, m24(11, handler, ids), null)
        )
    }

    override fun e() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The first %s slot is always filled with the literal three dots. Each property value appears
     * as J's text followed by its raw number in parentheses, for example J(18) (18).
     */
    fun describeProperties(
        property: BluetoothGattCharacteristic,
        properties: Int
    ): String {
        val locale = java.util.Locale.getDefault()
        property.getUuid()
        hf6.d()
        val parser = delegate as mw2
        val builder = java.lang.String.format(
            locale,
            "Characteristic %s supports properties: %s (%d) does not have any property matching %s (%d)",
            "...",
            parser.J(property.getProperties()),
            property.getProperties(),
            parser.J(properties),
            properties
        )
        return builder
    }

    /**
     * Both call variants take an l22 from the delegate (b here, a in callSuspendWithTwo) and wrap
     * the remaining arguments in a suspend block that collectResult runs.
     */
    suspend fun callSuspend(tokenRequest: nd4, part: hf9, publicKeySp: rr, vAttestationInputStr: oo7, attestationMode: Function1<*, *>): Any? {
        val raw = (delegate as q22).b(tokenRequest, part) as l22
        val holder = ba9(
            attestationMode,
            raw, publicKeySp, null, 0
        )
        return collectResult(raw, vAttestationInputStr, holder as suspend () -> Any?)
    }

    suspend fun callSuspendWithTwo(
        tokenRequest: nd4,
        part: hf9,
        publicKeySp: rr,
        sequence: lp7,
        vAttestationInputStr: oo7,
        attestationMode: yo7
    ): Any? {
        val resp = (delegate as q22).a(tokenRequest, part) as l22
        val holder = jp7(
            attestationMode,
            resp, publicKeySp, sequence, null, 1
        )
        return collectResult(resp, vAttestationInputStr, holder as suspend () -> Any?)
    }

    /**
     * Runs the block, takes h0 from the l22, and runs the mm1 step on qe7.b through p3d.l, which
     * is expected to fill workerResult and exceptionRef. It returns wo7 of those two plus an mg9
     * snapshot. Any failure is rethrown inside sg9 with the latest snapshot; when the block or h0
     * fails, that snapshot comes from L.
     */
    suspend fun collectResult(
        reconnectThread: l22,
        vWorkerResult: oo7,
        attestationMode: suspend () -> Any?
    ): Any? {
        val workerResult = rn8(0)
        val exceptionRef = rn8(0)
        val info = rn8(0)
        info.a = mg9(null, null, null)
        try {
            attestationMode()
            workerResult.a = reconnectThread.h0()
        } catch (e: Throwable) {
            info.a = reconnectThread.L()
            // The cleanup still runs; its own failure is kept as suppressed.
            try {
                p3d.l(qe7.b, mm1(workerResult, vWorkerResult, reconnectThread, exceptionRef, null, 8))
            } catch (suppressed: Throwable) {
                e.addSuppressed(suppressed)
            }
            throw sg9(e, info.a as mg9)
        }
        // p1, q1 and r1 are read together under the H lock, so the snapshot reflects a single
        // moment.
        val tempState = synchronized(reconnectThread.H) {
            mg9(reconnectThread.p1, reconnectThread.q1, reconnectThread.r1)
        }
        info.a = tempState
        try {
            p3d.l(qe7.b, mm1(workerResult, vWorkerResult, reconnectThread, exceptionRef, null, 8))
        } catch (e: Throwable) {
            throw sg9(e, info.a as mg9)
        }
        // checkNotNull throws IllegalStateException if the mm1 step left either reference unset.
        val result = checkNotNull(workerResult.a) as sia
        val extra = checkNotNull(exceptionRef.a) as xe9
        return wo7(result, extra, info.a as mg9)
    }
}
