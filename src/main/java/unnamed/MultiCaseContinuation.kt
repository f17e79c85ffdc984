/*
 * Suspending helpers for several Android features that hold no state of their own. They cover the
 * long-press menu for a chat message, a network polling loop, queueing a voice message for
 * speech-to-text, opening the moment publish screen, closing native resources, routing
 * still-capture requests, and a flow of the animator duration scale. closeNativeResources relies
 * on closeResource and addSuppressedIfDifferent, which set one shared BooleanRef flag while
 * attaching failures to the original cause. onStillCaptureRequest parks requests in control.e, and
 * submitPendingRequests later drains them under the same control.c lock.
 */
package unnamed

import com.zenrimex.cyvabex.base.BaseActivity

import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.kids.android.R
import java.io.File
import java.util.ArrayList
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Picks a base item list from the log's state and message type, then adds Reply, Recall/Delete,
 * Select, voice-only and sticker-only items. It then shows a ChatPopMenu anchored on scroll.anchor
 * and keeps its subscription on the fragment. The only suspension is the sticker file load on
 * Dispatchers.IO.
 */
private suspend fun buildChatPopMenu(fragment: ChatFragment, log: CallLog, scroll: ChatScrollHolder) {
    var showReactions = false
    val menu: ArrayList<PopupMenuItem>
    // Delete-only logs and state 109 get a single Delete item and no reaction header; the whole
    // else branch below, Reply included, is skipped.
    if (log.isDeleteOnly() || log.getState() == 109) {
        showReactions = false
        menu = arrayListOf(PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.JTDeleteIcon24)))
    } else if (log.getState() == 100) {
        showReactions = false
        menu = arrayListOf(PopupMenuItem(5, R.string.Recall, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuRecall)))
    } else {
        // Unknown types start with an empty list but can still gain Reply, Recall/Delete and
        // Select below.
        menu = when (log.`realmGet$type`()) {
            "GroupShare", "Gif", "Voice", "NameCard", "Location", "ConfSchedule" -> {
                arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
            }
            "Sticker", "ChatHistory" -> {
                // Expired stickers and chat histories offer no Forward.
                if (CallLogs.isExpired(log)) {
                    ArrayList()
                } else {
                    arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
                }
            }
            "File" -> {
                val items = arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
                // Save and Share need a non-empty local URI string; otherwise only Forward
                // remains.
                val localUriString = log.`realmGet$fileUrl`().getLocalUriString()
                if (!localUriString.isNullOrEmpty()) {
                    items.add(PopupMenuItem(3, R.string.Save, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSave)))
                    items.add(PopupMenuItem(4, R.string.Share, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuShare)))
                }
                items
            }
            "Link" -> {
                arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
            }
            "Movie" -> {
                if (CallLogs.isExpired(log)) {
                    ArrayList()
                } else {
                    val url = log.`realmGet$fileUrl`()
                    // A movie is available when its local file or its proxy cache file exists
                    val available = if (url == null) {
                        false
                    } else {
                        // An empty local URI string becomes null before parsing, so the check
                        // falls through to the proxy cache file. For example, a local URI of ""
                        // skips parsing, and the result rests on whether ProxyCacheFiles holds the
                        // file path.
                        val path = url.getLocalUriString()?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }?.path
                        if (path != null && path.isNotEmpty()) {
                            true
                        } else {
                            ProxyCacheFiles.get(FileUrls.filePath(url)).exists()
                        }
                    }
                    if (available) {
                        arrayListOf(
                            PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)),
                            PopupMenuItem(3, R.string.Save, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSave)),
                            PopupMenuItem(4, R.string.Share, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuShare)),
                        )
                    } else {
                        arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
                    }
                }
            }
            "Photo" -> {
                if (CallLogs.isExpired(log)) {
                    ArrayList()
                } else {
                    val url = log.`realmGet$fileUrl`()
                    // Falls back from filePath to the preview path to the local URI string, each
                    // tried only when the previous one is empty; a final empty string is turned
                    // into null.
                    val path = url?.let { fileUrl ->
                        FileUrls.filePath(fileUrl)
                            .ifEmpty { fileUrl.getPreviewFilePath() }
                            ?.ifEmpty { fileUrl.getLocalUriString() }
                    }?.takeIf { it.isNotEmpty() }
                    // Animated images keep Forward and Save but drop Share; a null path is treated
                    // as not animated.
                    if (path != null && ImageUris.isAnimated(Uri.parse(path))) {
                        arrayListOf(
                            PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)),
                            PopupMenuItem(3, R.string.Save, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSave)),
                        )
                    } else {
                        arrayListOf(
                            PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)),
                            PopupMenuItem(3, R.string.Save, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSave)),
                            PopupMenuItem(4, R.string.Share, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuShare)),
                        )
                    }
                }
            }
            "Doodle" -> {
                val items = arrayListOf(PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuForward)))
                // Forward is always offered for doodles; Save and Share also need the log
                // unexpired and doodleFile to return a file.
                if (!CallLogs.isExpired(log) && ChatFragment.doodleFile(log) != null) {
                    items.add(PopupMenuItem(3, R.string.Save, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSave)))
                    items.add(PopupMenuItem(4, R.string.Share, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuShare)))
                }
                items
            }
            else -> ArrayList()
        }
        // Inserting at index 0 puts Reply ahead of the type-specific items, and the same flag
        // later decides whether the reaction header is added.
        showReactions = fragment.canSendMessage() && CallLogs.canReply(log)
        if (showReactions) {
            menu.add(0, PopupMenuItem(1, R.string.Reply, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuReply)))
        }
        // Delete is added on every path except one: sending is allowed, recall is possible and the
        // message time is within 120000 ms of the server clock. For example, a message 90 s old
        // shows only Recall, while one 150 s old shows Recall and Delete.
        if (fragment.canSendMessage()) {
            if (CallLogs.canRecall(log)) {
                menu.add(PopupMenuItem(5, R.string.Recall, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuRecall)))
                // After two minutes the message can also be deleted
                if (Math.abs(ServerClock.now() - log.getTime()) > 120000L) {
                    menu.add(PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.JTDeleteIcon24)))
                }
            } else {
                menu.add(PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.JTDeleteIcon24)))
            }
        } else {
            menu.add(PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.JTDeleteIcon24)))
        }
        // Select is appended after Recall/Delete, so it follows them in the menu.
        if (CallLogs.canSelect(log)) {
            menu.add(PopupMenuItem(8, R.string.Select, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuSelect)))
        }
        if (log.`realmGet$type`() == "Voice") {
            // The speaker/receiver toggle is shown only without a headset: audio route 0 offers
            // Play in speaker, and any other route offers Play in receiver.
            if (!HeadsetState.connected) {
                if ((if (HeadsetState.connected) 3 else fragment.voicePlayer.audioRoute) == 0) {
                    menu.add(PopupMenuItem(11, R.string.play_in_speaker, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuPlayInSpeaker)))
                } else {
                    menu.add(PopupMenuItem(7, R.string.play_in_receiver, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuPlayInReceiver)))
                }
            }
            // Speech to text also requires a file URL, a state outside the listed set and a file
            // state other than 1.
            if (fragment.canSendMessage() && log.`realmGet$fileUrl`() != null &&
                !setOf(100, 109, 110, 111, 112, 113, 114).contains(log.getState()) && log.getFileState() != 1
            ) {
                // Speech to text is only offered on 64-bit arm64-v8a devices
                if (SdkInt.atLeast(26)) {
                    if (android.os.Process.is64Bit() && Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a") {
                        // Already transcribed logs get the retry label instead of the first-time
                        // action.
                        val menuText = if (CallLogs.isTranscribed(log)) {
                            R.string.speech_to_text_retry
                        } else {
                            R.string.speech_to_text_action
                        }
                        menu.add(PopupMenuItem(13, menuText, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.JTIMSpeechToTextMenuIcon24)))
                    }
                }
            }
            // Copy text appears only for file state 0 with a non-empty transcript.
            if (log.getFileState() == 0) {
                val transcript = log.`realmGet$fileUrl`()?.getTranscript()
                if (!transcript.isNullOrEmpty()) {
                    menu.add(PopupMenuItem(10, R.string.Copy_text, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icIMPopMenuCopy)))
                }
            }
        }
        // Add sticker goes to index 0, ahead of Reply, and only when StickerFiles.load returns a
        // file.
        if (log.`realmGet$type`() == "Sticker" && !CallLogs.isExpired(log) && FileUrls.hasFile(log.`realmGet$fileUrl`())) {
            val url = log.`realmGet$fileUrl`()
            val file: File? = if (url == null) {
                null
            } else {
                val localUriString = url.getLocalUriString()
                val encryptedUrl = url.getEncryptedUrl()
                withContext(Dispatchers.IO) { StickerFiles.load(localUriString, encryptedUrl) }
            }
            if (file != null) {
                menu.add(0, PopupMenuItem(12, R.string.Add, TalkiePodsUtil.resolveDrawableId(fragment, R.attr.icAddSticker24)))
            }
        }
    }
    // The menu is built from whichever list was chosen above, possibly empty.
    val popMenu = ChatPopMenu(scroll.anchor, menu, log.getMessageId())
    // The reaction header is attached only when Reply was allowed; its callbacks receive popMenu
    // so they can act on this menu.
    if (showReactions) {
        ChatPopMenu.setHeaderView(
            popMenu,
            fragment.createReactView(
                { fragment.onMoreReactionsClick(popMenu, log) },
                { reaction -> fragment.onReactionClick(popMenu, log, reaction) },
            ),
            fragment.resources.getDimensionPixelOffset(R.dimen.chat_react_view_height),
        )
    }
    // The subscription handles clicks through doOnNext and ends at the fragment's DESTROY_VIEW
    // event. onPopMenuShow runs on subscribe, and onPopMenuDismiss runs on completion, error or
    // disposal. The Disposable is stored on popMenuDisposable.
    fragment.popMenuDisposable = popMenu
        .doOnNext { item -> fragment.onPopMenuItemClick(log, item) }
        .compose(PopMenuTransformer())
        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .doOnSubscribe { fragment.onPopMenuShow() }
        .doFinally { fragment.onPopMenuDismiss() }
        .subscribe()
}

/**
 * Polls every 250 ms until the scope is no longer active. NetworkPolling.poll receives the refs
 * for connected, network, capabilities and properties, so the caller reads whatever values poll
 * leaves in them. Cancellation also ends the loop at delay.
 */
private suspend fun awaitNetworkRecovery(
    scope: CoroutineScope,
    connected: Ref.BooleanRef,
    network: Ref.ObjectRef<*>,
    capabilities: Ref.ObjectRef<*>,
    properties: Ref.ObjectRef<*>,
    watcher: NetworkWatcher,
    manager: ConnectivityManager,
) {
    while (scope.isActive) {
        NetworkPolling.poll(connected, network, capabilities, properties, watcher, manager)
        delay(250L)
    }
}

/**
 * Returns true only when the task is reserved under its key, accepted by queue.prepare and its
 * transcription launched. Every other path returns false and leaves no reservation held by this
 * call.
 */
private suspend fun checkSpeechPendingCall(
    log: CallLog,
    request: SpeechToTextRequest,
    queue: SpeechToTextQueue,
    listener: SpeechToTextListener,
): Boolean {
    if (request.cancelled) {
        return false
    }
    val url = log.`realmGet$fileUrl`() ?: return false
    // A missing file URL or missing own uid returns false before the queue is touched.
    val uid = JTProfileManager.getInstance().ueUid ?: return false
    // requireNonNull throws if the session or sender id is null, which happens before any queue
    // change; a missing sender name or transcript becomes an empty string.
    val task = SpeechToTextTask(
        uid,
        Objects.requireNonNull(log.getSessionId()),
        Objects.requireNonNull(log.getSenderUid()),
        log.getSenderName() ?: "",
        url.getLocalUriString(),
        FileUrls.filePath(url),
        url.getTranscript() ?: "",
        log.getMessageId(),
        url.getDuration(),
        request,
    )
    val key = task.buildKey()
    var queued = false
    // Under queue.lock, the key is reserved with the next sequence number unless it is already
    // pending or the queue is closed. For example, with sequence 4, the task gets sequence 5 and
    // the current generation, and pending maps the key to 5.
    synchronized(queue.lock) {
        if (!queue.pending.containsKey(key) && !queue.closed) {
            val sequence = queue.sequence + 1L
            queue.sequence = sequence
            task.sequence = sequence
            task.generation = queue.generation
            queue.pending.put(key, sequence)
            queued = true
        }
    }
    if (!queued) {
        return false
    }
    // Any exception from prepare on the IO dispatcher counts as not accepted.
    val accepted = runCatching {
        withContext(Dispatchers.IO) { queue.prepare(task, uid, listener, request, key) }
    }.getOrDefault(false)
    if (accepted) {
        // Transcription runs in the queue's own scope rather than the caller's, so this function
        // returns without waiting for it.
        queue.scope.launch { queue.transcribe(request, task, key, listener) }
        return true
    }
    // The reservation is released only when queue.isQueued(task) holds, checked under the same
    // lock that created it.
    synchronized(queue.lock) {
        if (queue.isQueued(task)) {
            queue.pending.remove(key)
        }
    }
    return false
}

/**
 * Prepares the shared files on IO, waits for the first value from ProHelper.requestMoment, and
 * then shows or pushes a MomentPublishFragment. A null file list or a null result reports "others"
 * and finishes the activity.
 */
private suspend fun openMomentShare(
    activity: MomentShareActivity,
    uri: Uri,
    extraUri: Uri,
    description: String,
    link: MomentLink,
) {
    val fileList: ArrayList<String>? = withContext(Dispatchers.IO) { MomentShareFiles.prepare(uri, activity, extraUri) }
    if (fileList == null) {
        MomentShareReports.reportFailure(activity, "others")
        activity.finish()
        return
    }
    val granted = ProHelper.getInstance().requestMoment(activity, activity.supportFragmentManager).awaitFirstOrNull()
    // An empty or null-yielding permission observable leaves list null and takes the failure
    // branch.
    val list = if (granted != null) fileList else null
    if (list != null) {
        val fragment = MomentPublishFragment()
        // The auto-jump flag defaults to true when the intent lacks the extra.
        val jumpToList = activity.getIntent().getBooleanExtra("arg_auto_jump_to_moment_list", true)
        // The same bundle is set as the fragment arguments and also passed to putNewBundle.
        val bundle: Bundle = bundleOf(
            "arg_description" to description,
            "arg_file_list" to list,
            "arg_link" to link,
            "arg_auto_jump_to_moment_list" to jumpToList,
        )
        fragment.setArguments(bundle)
        fragment.putNewBundle(bundle)
        // Without an existing MomentPublishFragment, the new one is shown in
        // R.id.fragment_container. Otherwise it is pushed through the navigator on the host
        // activity's fragment manager, after that manager's last fragment.
        if (FragmentFinder.find(activity.supportFragmentManager, MomentPublishFragment::class.java) == null) {
            activity.showFragment(R.id.fragment_container, fragment)
        } else {
            val host = activity.navigation.host as BaseActivity
            (activity.navigation.navigator as FragmentNavigator).push(
                host.supportFragmentManager,
                FragmentFinder.lastFragment(0, host.supportFragmentManager),
                fragment,
                0,
                2,
                0,
            )
        }
    } else {
        MomentShareReports.reportFailure(activity, "others")
        activity.finish()
    }
}

/**
 * Only the QUARANTINED outcome has an effect: it sets the flag and attaches a NATIVE_UNRESPONSIVE
 * SdkException to cause. Other outcomes change nothing.
 */
private fun closeResource(state: Ref.BooleanRef, cause: Throwable, outcome: CloseOutcome) {
    if (outcome == CloseOutcome.QUARANTINED) {
        addSuppressedIfDifferent(
            state,
            cause,
            SdkException(
                SdkError(
                    SdkErrorCode.NATIVE_UNRESPONSIVE,
                    "Native resource was quarantined during SDK construction cleanup",
                )
            ),
        )
    }
}

/**
 * The flag is set for every failure passed in, even when e and t are the same object. The identity
 * check exists because Throwable.addSuppressed rejects suppressing an exception into itself.
 */
private fun addSuppressedIfDifferent(state: Ref.BooleanRef, e: Throwable, t: Throwable) {
    state.element = true
    if (e !== t) {
        e.addSuppressed(t)
    }
}

/**
 * Closes the resource, then the engine, then the session. Each call has its own try, so a failure
 * is attached to cause and the later steps still run. The result is QUARANTINED_NATIVE_RESOURCE
 * when any step threw or reported quarantine, and CLOSED otherwise.
 */
private suspend fun closeNativeResources(
    resource: NativeResource?,
    engine: NativeEngine,
    session: NativeSession,
    cause: Throwable,
): CloseResult {
    val quarantined = Ref.BooleanRef()
    if (resource != null) {
        try {
            // The close request is made before awaiting, and a failed request still lets
            // awaitClosed run.
            resource.requestClose()
        } catch (t: Throwable) {
            addSuppressedIfDifferent(quarantined, cause, t)
        }
        try {
            closeResource(quarantined, cause, resource.awaitClosed())
        } catch (t: Throwable) {
            addSuppressedIfDifferent(quarantined, cause, t)
        }
    }
    try {
        (engine as? AutoCloseable)?.let { Closeables.close(it) }
    } catch (t: Throwable) {
        addSuppressedIfDifferent(quarantined, cause, t)
    }
    try {
        closeResource(quarantined, cause, engine.awaitShutdown())
    } catch (t: Throwable) {
        addSuppressedIfDifferent(quarantined, cause, t)
    }
    // NoOpSession skips both session steps, but earlier quarantine still decides the result.
    if (session === NoOpSession) {
        return if (quarantined.element) CloseResult.QUARANTINED_NATIVE_RESOURCE else CloseResult.CLOSED
    }
    try {
        NativeSessions.requestClose(session)
    } catch (t: Throwable) {
        addSuppressedIfDifferent(quarantined, cause, t)
    }
    try {
        // A quarantined session is recorded through closeResource, so it adds the same
        // SdkException as the other steps.
        if (session.awaitClosed() == CloseResult.QUARANTINED_NATIVE_RESOURCE) {
            closeResource(quarantined, cause, CloseOutcome.QUARANTINED)
        }
    } catch (t: Throwable) {
        addSuppressedIfDifferent(quarantined, cause, t)
    }
    return if (quarantined.element) CloseResult.QUARANTINED_NATIVE_RESOURCE else CloseResult.CLOSED
}

/**
 * When control.d is set and differs from expectedCamera, the request is passed to control.a at
 * once with a completion handler, and nothing is queued. Otherwise it is added to control.e under
 * control.c and logged when CXCP debug logging is on.
 */
private suspend fun onStillCaptureRequest(
    control: StillCaptureRequestControl,
    expectedCamera: UseCaseCamera?,
    request: PendingCaptureRequest,
) {
    var shouldQueue = true
    val camera = control.d
    if (camera != null && expectedCamera != camera) {
        val deferred = control.a(request, camera)
        deferred.invokeOnCompletion(RequestCompletionHandler(control, deferred, request, camera, 22))
        shouldQueue = false
    }
    if (!shouldQueue) {
        return
    }
    control.c.withLock {
        control.e.add(request)
    }
    if (CameraPipeLog.isDebugEnabled("CXCP")) {
        Log.d("CXCP", "StillCaptureRequestControl: failed to submit $request, will be retried with a future UseCaseCamera")
    }
}

/**
 * Returns early when control.d is null or its b() is false. Otherwise it drains control.e under
 * control.c, passing each non-null request to control.a with the same kind of completion handler
 * as onStillCaptureRequest.
 */
private suspend fun submitPendingRequests(control: StillCaptureRequestControl) {
    val camera = control.d ?: return
    if (!camera.b()) {
        return
    }
    control.c.withLock {
        while (!control.e.isEmpty()) {
            val request = control.e.poll()
            if (request != null) {
                val deferred = control.a(request, camera)
                deferred.invokeOnCompletion(RequestCompletionHandler(control, deferred, request, camera, 22))
            }
        }
    }
}

/**
 * Registers the observer on uri, then emits the global animator_duration_scale once for each
 * element received from changes, with 1.0f when the setting is absent. Nothing is emitted until
 * the first element arrives. The finally block unregisters the observer when the channel closes,
 * emit throws or the collector is cancelled.
 */
private suspend fun FlowCollector<Float>.buildInitialScale(
    context: Context,
    contentResolver: ContentResolver,
    observer: SettingsObserver,
    uri: Uri,
    changes: ReceiveChannel<*>,
) {
    contentResolver.registerContentObserver(uri, false, observer)
    try {
        for (change in changes) {
            val animatorDurationScale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            emit(animatorDurationScale)
        }
    } finally {
        contentResolver.unregisterContentObserver(observer)
    }
}
