/*
 * Requests Android runtime permissions from a Fragment or FragmentActivity as RxJava Observables,
 * and also implements several interface methods, audio level helpers and a chunked logcat writer.
 * Each specific request picks permission strings and a message, then delegates to
 * requestPermissionsWithRationale or requestPermissionsFromActivity. Those return early with a
 * dialog when CAMERA is requested on a device without a camera, or with an immediate granted
 * BenefitVideoEffectsData when every permission is held. Otherwise they chain rationale, request
 * and result steps starting from Observable.just(false). The companion's chat-id functions share
 * ChatSupportFragment.currentChatId, keep RecordManager registration in step with it and post
 * ChatIdChanged events.
 */
package unnamed





import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.Observable
import android.content.Context
import androidx.core.content.ContextCompat
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.kids.android.R
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

/**
 * kind is fixed at construction and is read only by get(). The companion keeps shared instances
 * for several kinds.
 */
class PermissionHelper(
    val kind: Int,

) : p92, b2f, i98, qw2, mi6, qn3, rw2, ky8 {

    /**
     * o is ignored; only kind is kept.
     */
    constructor(o: Any?, kind: Int) : this(kind)

    override fun a(upstream: qs8): rd2 = if (nae.e(upstream)) uc5(1) else vo9(7, false)

    override fun get(): Any {
        // Kind 14 yields a plain Int. Every other kind yields a new eea built from 10L and u79.b.
        return when (kind) {
            14 -> {
                if (Build.VERSION.SDK_INT >= 33) 512 else 600
            }

            else -> {
                val instance = u79.b
                // Throws IllegalStateException if u79.b is still null, so for kinds other than 14
                // it must be set before get() is called.
                checkNotNull(instance)
                eea(10L, instance)
            }
        }
    }

    /**
     * v is not used. The first zma is bound with agc.d(0), and the number its f() reports sets the
     * second one's value to the adjacent number of the opposite parity. The returned zma therefore
     * always carries the even number, and its b points to the odd partner. Example: f() = 40000
     * gives tail 40001 and returns head; f() = 40001 gives tail 40000 and returns tail.
     */
    override fun p(v: Int): ly8 {
        val head = zma()
        val tail = zma()
        try {
            head.a.g(agc.d(0))
            val port = head.f()
            val shift = port % 2 == 0
            tail.a.g(agc.d(if (shift) port + 1 else port - 1))
            if (shift) {
                head.b = tail
                return head
            }
            tail.b = head
            return tail
        } catch (e: IOException) {
            xmd.a(head)
            xmd.a(tail)
            throw e
        }
    }

    override fun q(): ky8 {
        return goe(26)
    }

    // Splits the message into chunks of at most 4000 characters, preferring to break at a newline.
    override fun e(priority: Int, tag: String, message: String) {
        val length = message.length
        var i = 0
        while (i < length) {
            // A newline at the start of a chunk is skipped. This also drops the newline that the
            // previous chunk stopped at, so no empty line is logged.
            if (message[i] == '\n') {
                i++
                continue
            }
            var end = Math.min(i + 4000, length)
            // A chunk is shortened only when it is cut before the end of the message and the next
            // character is not already a newline. It is shortened back to the last newline after
            // i; with no such newline the 4000-character cut stands. Example: 9000 characters with
            // one newline at 3000 print 0–3000, then 3001–7001, then 7001–9000.
            if (end != message.length && message[end] != '\n') {
                var j = end - 1
                while (i < j) {
                    if (message[j] == '\n') {
                        end = j
                        break
                    }
                    j--
                }
            }
            Log.println(priority, tag, message.substring(i, end))
            i = end
        }
    }

    override fun r(element: y08): Any? {
        return element.c1
    }

    override fun create(): Any? {
        return try {
            // When SHA-256 is unavailable, the exception goes to t23.g and null is returned
            // instead of throwing, so callers must handle null.
            j49(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            t23.g(e)
            null
        }
    }

    // Root mean square of the last (at most 512) samples before end.
    fun recentRms(samples: ShortArray, start: Long, end: Long): Double {
        // samples[0] is taken to match start, so samples must hold at least end - start entries.
        val count = (end - start).toInt()
        var window = Math.min(512L, count.toLong()).toInt()
        // Clamping to 1 keeps the divisor non-zero. When end <= start the loop adds nothing and
        // the result is 0. Example: start 0, end 1000 averages indices 488 to 999.
        if (window < 1) {
            window = 1
        }
        var sum = 0.0
        for (index in Math.max(0, count - window) until count) {
            val value = samples[index].toDouble()
            sum += value * value
        }
        return Math.sqrt(sum / window)
    }

    // Log of the root mean square of the last (at most 512) samples, not reaching back before from.
    fun recentLogRms(samples: ShortArray, start: Long, from: Long, end: Long): Double {
        val count = (end - start).toInt()
        val offset = from - start
        // A from before start counts as start. A from after start shrinks the window to the
        // samples from from onward. Example: start 0, from 900, end 1000 gives a window of 100
        // over indices 900 to 999.
        var window = Math.min(512L, (count - (if (offset < 0L) 0L else offset).toInt()).toLong()).toInt()
        if (window < 1) {
            window = 1
        }
        var sum = 0.0
        for (index in Math.max(0, count - window) until count) {
            val value = samples[index].toDouble()
            sum += value * value
        }
        // Adding 1 before the log keeps silence at about 0 instead of negative infinity and keeps
        // every result non-negative.
        return Math.log(Math.sqrt(sum / window) + 1.0 + 1e-12)
    }

    suspend fun checkLocationSettingsImpl(
        context: Context,
        request: LocationRequest?,
        z: Boolean
    ): Any? {
        val requests = ArrayList<LocationRequest>()

        // A null request leaves the list empty, and the settings check still runs.
        if (request != null) {
            requests.add(request)
        }
        val client: ys3 = qf4(context, qf4.s, ii.l, xs3.c)
        // z goes in as the second constructor argument, and the third is always false.
        val settingsRequest = LocationSettingsRequest(requests, z, false)
        val builder = rb0.b()
        builder.d = m9a(settingsRequest, 16)
        builder.b = 2426
        val task = client.d(0, builder.a())
        // The result of tad.b is cast to he6 and its b to LocationSettingsResult, so any other
        // result type raises ClassCastException.
        val response = tad.b(task)
        return ((response as he6).b as LocationSettingsResult).b
    }

    /**
     * Same flow as requestCameraIfFree, without the occupancy check.
     */
    fun requestCameraPermission(m: Fragment): Observable<*> {
        return requestPermissionsWithRationale(
            m, arrayOf("android.permission.CAMERA"), m.getString(R.string.Permission_camera), true, null
        )
    }

    fun requestStorageReadPermission(m: Fragment): Observable<*> {
        // getAndIncrement runs on every call regardless of SDK level, so the shortcut never
        // applies to the first call. From the second call on, on API 34+, a device that lacks full
        // image and video access but holds READ_MEDIA_VISUAL_USER_SELECTED gets a granted result
        // naming that permission, without a prompt.
        if (StoragePermissions.requestCount.getAndIncrement() > 0 && SdkUtils.isSdkAtLeast(34)) {
            if (!hasPermissions(
                    m.requireContext(), "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"
                )
            ) {
                if (hasPermissions(m.requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    return Observable.just(
                        BenefitVideoEffectsData(
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", true, false, true, 52
                        )
                    )
                }
            }
        }
        // A copy of the shared StoragePermissions.permissions array is handed to the request
        // chain.
        val permissions = StoragePermissions.permissions.copyOf()
        return requestPermissionsWithRationale(
            m, permissions, m.getString(R.string.Permission_read_storage), true, null
        )
    }

    fun requestCameraIfFree(m: Fragment): Observable<*> {
        // While CameraOccupancy lists any holder, no permission is requested. Instead a dialog
        // with the occupied message is shown, and its result is mapped through
        // FixedResultFunction(2).
        if (!(CameraOccupancy.instance.holders as CopyOnWriteArrayList<*>).isEmpty()) {
            val builder = ConfirmDialogBuilder(m).apply {
                content = m.getString(R.string.Camera_occupy)
                positiveButton = m.getString(R.string.Got_it)
            }
            return DialogBuilderKt.mapTo(DialogBuilderKt.show(builder), true)
                .w(SwitchFunctionAdapter(23, FixedResultFunction(2)))
        }
        return requestPermissionsWithRationale(
            m, arrayOf("android.permission.CAMERA"), m.getString(R.string.Permission_camera), true, null
        )
    }

    /**
     * Same occupancy check as requestCameraIfFree, but it asks for CAMERA and RECORD_AUDIO
     * together and maps the dialog result with FixedResultFunction(13).
     */
    fun requestCameraAndAudioPermission(m: Fragment): Observable<*> {
        if (!(CameraOccupancy.instance.holders as CopyOnWriteArrayList<*>).isEmpty()) {
            val builder = ConfirmDialogBuilder(m).apply {
                content = m.getString(R.string.Camera_occupy)
                positiveButton = m.getString(R.string.Got_it)
            }
            return DialogBuilderKt.mapTo(DialogBuilderKt.show(builder), true)
                .w(FunctionAdapter(FixedResultFunction(13), 10))
        }
        return requestPermissionsWithRationale(
            m,
            arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"),
            m.getString(R.string.Permission_open_camera),
            true,
            null
        )
    }

    /**
     * Same permissions as requestCameraAndAudioPermission in reverse order, without the camera
     * occupancy check.
     */
    fun requestVideoCallPermission(m: Fragment): Observable<*> {
        return requestPermissionsWithRationale(
            m,
            arrayOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA"),
            m.getString(R.string.Permission_video_call),
            true,
            null
        )
    }

    fun requestVoiceCallPermission(m: Fragment): Observable<*> {
        return requestPermissionsWithRationale(
            m, arrayOf("android.permission.RECORD_AUDIO"), m.getString(R.string.Permission_voice_call), true, null
        )
    }

    fun requestStorageWritePermission(m: Fragment): Observable<*> {
        // On API 29 and above WRITE_EXTERNAL_STORAGE is never requested; a granted result is
        // emitted at once.
        if (SdkUtils.isSdkAtLeast(29)) {
            return Observable.just(BenefitVideoEffectsData("android.permission.WRITE_EXTERNAL_STORAGE", true, false, true, 52))
        }
        return requestPermissionsWithRationale(
            m,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            m.getString(R.string.Permission_write_storage),
            true,
            null
        )
    }

    companion object {
        /**
         * Nine r70 values, one for every pairing of -1, 0 and 1 across the two arguments.
         */
        val topStart = r70(-1f, -1f)
        val topCenter = r70(0f, -1f)
        val topEnd = r70(1f, -1f)
        val centerStart = r70(-1f, 0f)
        val center = r70(0f, 0f)
        val centerEnd = r70(1f, 0f)
        val bottomStart = r70(-1f, 1f)
        val bottomCenter = r70(0f, 1f)
        val bottomEnd = r70(1f, 1f)

        val startBias = q70(-1f)

        /**
         * The created value is discarded. Companion initializers and init blocks run in textual
         * order, so this runs between startBias and topBias.
         */
        init {
            q70(0f)
        }

        val topBias = p70(-1f)

        init {
            p70(0f)
        }

        /**
         * Shared instances are built once with the companion; kind 14 has none here.
         */
        val instanceOfKind2 = PermissionHelper(2)
        val unspecifiedRect = im8(
            Float.NaN, Float.NaN, Float.NaN, Float.NaN
        )
        val instanceOfKind4 = PermissionHelper(4)
        val instanceOfKind5 = PermissionHelper(5)
        val lazyHolder = LazyHolder()
        val instanceOfKind7 = PermissionHelper(7)
        val instanceOfKind8 = PermissionHelper(8)
        val instanceOfKind9 = PermissionHelper(9)
        val instanceOfKind10 = PermissionHelper(10)

        /**
         * Registration changes only when the id changes, so repeating the same id neither
         * unregisters nor registers it, while ChatIdChanged is posted on every call. Example: with
         * current a, a call with b unregisters a and registers b; calling with b again only posts
         * the event.
         */
        fun setCurrentChatId(chatId: String) {
            ChatSupportFragment.currentChatId?.let { previous ->
                if (previous != chatId) {
                    RecordManager.unregister(previous, "im")
                }
            }
            if (ChatSupportFragment.currentChatId != chatId) {
                RecordManager.register(chatId, "im")
            }
            ChatSupportFragment.currentChatId = chatId
            EventBusProvider.instance.post(ChatIdChanged(chatId))
        }

        /**
         * Returns true as soon as any permission wants a rationale; an empty list gives false.
         */
        fun shouldShowRationale(p0: FragmentActivity, vararg permissions: String): Boolean {
            for (permission in permissions) {
                if (p0.shouldShowRequestPermissionRationale(permission)) {
                    return true
                }
            }
            return false
        }

        fun showGoToSettingsDialog(
            s: androidx.fragment.app.FragmentManager, context: Context, message: String?, cancelText: String?
        ): Observable<*> {
            // The dialog cannot be dismissed without a button. A null cancelText falls back to the
            // Cancel string, and q chains OpenSettingsAction onto the dialog result.
            return DialogBuilderKt.show(ConfirmDialogBuilder(s).apply {
                content = message
                cancelable = false
                positiveButton = context.getString(R.string.Go_to_settings)
                negativeButton = cancelText ?: context.getString(R.string.Cancel)
            }).q(FunctionAdapter(OpenSettingsAction(context, 1), 14))
        }

        fun showAllowDialog(
            context: Context, toFragmentHolder: androidx.fragment.app.FragmentManager, message: String?
        ): Observable<*> {
            // Returns the dialog Observable unchanged, leaving the caller to read the choice.
            return DialogBuilderKt.show(ConfirmDialogBuilder(toFragmentHolder).apply {
                content = message
                cancelable = false
                positiveButton = context.getString(R.string.Allow)
                negativeButton = context.getString(R.string.Cancel)
            })
        }

        fun handleResolvableException(
            p0: ij, resultLauncher: x5
        ) {
            // Only status code 6 is handled; any other code rethrows p0 to the caller.
            val statusCode: Int = p0.statusCode
            if (statusCode == 6) {
                // p0 is reused when it is already a yr8, otherwise it is wrapped from its status.
                // The intent sender found under status.c is then launched through resultLauncher.
                val locationSettingsException = if (p0 is yr8) p0 else yr8(p0.status)
                val intentSender = locationSettingsException.status.c.intentSender
                resultLauncher.launch(IntentSenderRequest.Builder(intentSender).build(), null)
            } else {
                throw p0
            }
        }

        /**
         * Returns true when it showed a dialog and false when the caller should go on. Service
         * accounts always get false.
         */
        fun showInviteOrAddFriendDialog(
            toFragmentHolder: Fragment, person: Person, fromType: Int
        ): Boolean {
            if (AccountIds.isServiceAccount(person.uid)) {
                return false
            }
            if (!AccountIds.isRegistered(person.uid)) {
                // fromType 1 and 2 pick the voice and video call texts; any other value picks the
                // message text.
                val messageRes = when (fromType) {
                    1 -> R.string.title_invite_friend_for_voice_call
                    2 -> R.string.title_invite_friend_for_video_call
                    else -> R.string.title_invite_friend_for_message
                }
                val builder = ConfirmDialogBuilder(toFragmentHolder).apply {
                    content = toFragmentHolder.getString(messageRes, person.displayName)
                    positiveButton = toFragmentHolder.getString(R.string.Invite)
                    negativeButton = toFragmentHolder.getString(R.string.Cancel)
                }
                val dialog = DialogBuilderKt.show(builder)
                // Only dialog results accepted by ResultPredicate(27) reach FragmentAction.
                // subscribe() starts the chain, and its Disposable is not kept.
                val filtered = ObservableFilter(dialog, FunctionAdapter(18, ResultPredicate(27)))
                val consumer = ConsumerAdapter(FragmentAction(toFragmentHolder, 1), 18)
                ObservableDoOnEach(filtered, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
                return true
            }
            // A registered contact gets a one-button dialog only in the kids build and only when
            // relationType is not 13; otherwise the result is false.
            if (FeatureFlags2.isKids && person.relationType != 13) {
                val text2 = when (fromType) {
                    1 -> R.string.title_add_friend_for_voice_call
                    2 -> R.string.title_add_friend_for_video_call
                    else -> R.string.title_add_friend_for_message
                }
                val builder = ConfirmDialogBuilder(toFragmentHolder).apply {
                    content = toFragmentHolder.getString(text2, person.displayName)
                    positiveButton = toFragmentHolder.getString(R.string.OK)
                }
                DialogHelper.showDialog(builder)
                return true
            }
            return false
        }

        fun hasPermissionsLogged(context: Context, vararg permissions: String): Boolean {
            val granted = hasPermissions(context, *permissions)
            // Logs only on failure, listing every requested permission rather than just the
            // missing one.
            if (!granted) {
                val permissionsString = Arrays.toString(permissions)
                Logger.log("JTPermission", "no permission for $permissionsString")
            }
            return granted
        }

        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            // An empty list triggers DebugAssert.fail and counts as not granted.
            if (permissions.isEmpty()) {
                DebugAssert.fail("permissions is empty")
                return false
            }
            for (permission in permissions) {
                val i = ContextCompat.checkSelfPermission(context, permission)
                // Any result other than PERMISSION_GRANTED (0) ends the check early with false.
                if (i != 0) return false
            }
            return true
        }

        /**
         * The current id is always unregistered and cleared. The null ChatIdChanged event is
         * posted only when repeat is true.
         */
        fun clearCurrentChatId(repeat: Boolean) {
            ChatSupportFragment.currentChatId?.let { chatId ->
                RecordManager.unregister(chatId, "im")
            }
            ChatSupportFragment.currentChatId = null
            if (repeat) {
                EventBusProvider.instance.post(ChatIdChanged(null))
            }
        }

        fun createPersonArgs(person: Person): Bundle {
            return x3d.b(ev7("arg_person", person))
        }

        /**
         * The same bundle is set as the fragment's arguments and passed to putNewBundle.
         */
        fun newPersonFragment(person: Person): ChatSupportFragment {
            return ChatSupportFragment().apply {
                val bundle = createPersonArgs(person)
                this.arguments = bundle
                putNewBundle(bundle)
            }
        }

        fun hasStorageReadPermission(context: Context): Boolean {
            // On API 33+, either both image and video permissions or, on 34+, the user-selected
            // permission alone count as granted. A device with only partial access logs once for
            // the failed pair before the second check passes. Below 33, READ_EXTERNAL_STORAGE is
            // checked.
            return if (SdkUtils.isSdkAtLeast(33)) {
                hasPermissionsLogged(
                    context, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"
                ) || SdkUtils.isSdkAtLeast(34) && hasPermissionsLogged(
                    context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                )
            } else {
                hasPermissionsLogged(context, "android.permission.READ_EXTERNAL_STORAGE")
            }
        }

        fun getLogger(): ValueProvider3 {
            // Double-checked creation: the unlocked read returns an existing instance, and the
            // second read under lock keeps two threads from each creating a ValueProvider3(0).
            val lock = ValueProvider3.lock
            val myInstance = ValueProvider3.instance
            if (myInstance != null) return myInstance
            return synchronized(lock) {
                val anotherInstance = ValueProvider3.instance
                anotherInstance ?: ValueProvider3(0).also {
                    ValueProvider3.instance = it
                }
            }
        }

        fun countMissedCall(log: CallLog) {
            // Counts only logs for countedChatId at or after countSince; the time bound is
            // inclusive.
            if (log.getChatId() == ChatSupportFragment.countedChatId && log.getTime() >= ChatSupportFragment.countSince) {
                ChatSupportFragment.newCallCount++
            }
        }

        // The bits of adminLocationLogType mark which of the optional arguments take their defaults.
        fun requestLocationPermission(
            toFragmentHolder: Fragment,
            sendLiveLocation: Boolean,
            requestTag: String?,
            adminLocationLogType: Int,
        ): Observable<*> {
            var sendLiveLocation = sendLiveLocation
            var requestTag = requestTag
            // Bit 2 forces sendLiveLocation on, bit 4 sets isRequestByAdmin and bit 8 drops
            // requestTag; other bits are ignored. Example: 6 gives live location and an admin
            // request while keeping the tag.
            if (adminLocationLogType and 2 != 0) sendLiveLocation = true
            val isRequestByAdmin = adminLocationLogType and 4 != 0
            if (adminLocationLogType and 8 != 0) requestTag = null
            // The kids build passes isRequestByAdmin as fromNative, along with the tag, and
            // follows with two BackgroundLocationStep stages; sendLiveLocation is not used there.
            // Otherwise fromNative is true, no tag is passed, and two LocationServiceStep stages
            // carry sendLiveLocation.
            if (FeatureFlags2.isKids) {
                return requestPermissionsWithRationale(
                    toFragmentHolder,
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ),
                    toFragmentHolder.getString(R.string.Permission_access_background_location_kids),
                    isRequestByAdmin,
                    requestTag
                ).q(FunctionAdapter(BackgroundLocationStep(toFragmentHolder, isRequestByAdmin, requestTag, 0), 11))
                    .q(FunctionAdapter(BackgroundLocationStep(toFragmentHolder, isRequestByAdmin, requestTag, 1), 16))
            }
            return requestPermissionsWithRationale(
                toFragmentHolder, arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), toFragmentHolder.getString(R.string.Permission_open_location), true, null
            ).q(FunctionAdapter(LocationServiceStep(sendLiveLocation, toFragmentHolder, 1), 20))
                .q(SwitchFunctionAdapter(22, LocationServiceStep(sendLiveLocation, toFragmentHolder, 0)))
        }

        fun requestVoicePermissionFrom(n: FragmentActivity): Observable<*> {
            return requestPermissionsFromActivity(
                n, arrayOf("android.permission.RECORD_AUDIO"), n.getString(R.string.Permission_voice_call)
            )
        }

        fun requestPermissionsFromActivity(
            p0: FragmentActivity, permissions: Array<String>, message: String
        ): Observable<*> {
            // Any list containing CAMERA on a device without a camera feature shows an unavailable
            // dialog instead of a request, even when the list also asks for other permissions.
            if (permissions.contains("android.permission.CAMERA") && !p0.packageManager.hasSystemFeature(
                    "android.hardware.camera.any"
                )) {
                return DialogBuilderKt.mapTo(DialogBuilderKt.show(ConfirmDialogBuilder(p0).apply {
                    content = p0.getString(R.string.Camera_unavailable)
                    positiveButton = p0.getString(R.string.OK)
                }), true).w(SwitchFunctionAdapter(29, UnavailableResultMapper(1, permissions)))
            }
            // When every permission is held, a single granted result is emitted and no step runs.
            // The value passed to D at the end of the chain carries the opposite flags.
            if (hasPermissions(p0, *permissions)) {
                return Observable.just(BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(permissions)), true, false, true, 52))
            }
            // The holder's fragmentLazy is built from the activity's fragment manager before
            // RequestStep receives the holder.
            val holder = ServiceHolder(1)
            val owner = p0.supportFragmentManager
            holder.fragmentLazy = PermissionFragmentLazy(holder, owner)
            // Read before any request runs, so the later step sees the rationale state from before
            // the prompt.
            val shouldShowRationale = shouldShowRationale(p0, *permissions)
            // Each q receives the previous stage's output, starting from false: first
            // ActivityPermissionStep, then RequestStep, then the second ActivityPermissionStep.
            return Observable.just(false).q(FunctionAdapter(ActivityPermissionStep(shouldShowRationale, p0, message, permissions), 0)).q(
                FunctionAdapter(
                    RequestStep(holder, permissions, 1), 1
                )
            ).q(FunctionAdapter(ActivityPermissionStep(permissions, p0, shouldShowRationale, message), 2)).D(
                BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(permissions)), false, true, false, 56)
            )
        }

        fun requestPermissionsWithRationale(
            m: Fragment,
            permissions: Array<String>,
            message: String,
            fromNative: Boolean,
            requestTag: String?
        ): Observable<*> {
            // Same camera-feature check as requestPermissionsFromActivity, but mapped with
            // UnavailableResultMapper(0, ...) instead of 1.
            if (permissions.contains("android.permission.CAMERA") && !m.requireContext().packageManager.hasSystemFeature(
                    "android.hardware.camera.any"
                )
            ) {
                return DialogBuilderKt.mapTo(DialogBuilderKt.show(ConfirmDialogBuilder(m).apply {
                    content = m.getString(R.string.Camera_unavailable)
                    positiveButton = m.getString(R.string.OK)
                }), true).w(SwitchFunctionAdapter(24, UnavailableResultMapper(0, permissions)))
            }
            if (hasPermissions(m.requireContext(), *permissions)) {
                return Observable.just(
                    BenefitVideoEffectsData(
                        Objects.requireNonNull(Arrays.toString(permissions)), true, false, true, 52
                    )
                )
            } else {
                // Unlike the activity variant, the holder is built straight from the fragment.
                // fromNative and requestTag reach only RationaleStep and ResultStep.
                val holder = ServiceHolder(m)
                val shouldShowRationale = shouldShowRationale(m.requireActivity(), *permissions)
                return Observable.just(false).q(SwitchFunctionAdapter(25, RationaleStep(shouldShowRationale, fromNative, m, message, permissions))).q(
                    SwitchFunctionAdapter(26, RequestStep(holder, permissions, 0))
                ).q(SwitchFunctionAdapter(28, ResultStep(permissions, m, shouldShowRationale, fromNative, message, requestTag))).D(
                    BenefitVideoEffectsData(
                        Objects.requireNonNull(Arrays.toString(permissions)), false, true, false, 56
                    )
                )
            }
        }

    }
}
