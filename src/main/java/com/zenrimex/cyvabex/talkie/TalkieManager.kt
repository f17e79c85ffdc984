package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.db.JTOrg
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.TimeUtils
import io.realm.RealmResults
import io.realm.Sort
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The walkie-talkie's state: whether it is on, the guide shown while it starts, and its foreground
 * service (JTTalkieForegroundService), which runs while the talkie is on.
 */
object TalkieManager {

    /** Opens the talkie from the main screen, unless it is already on. */
    @JvmField
    val TALKIE_URI: Uri = Uri.parse("cyvabex://talkie")

    private const val SERVICE_CLASS = "com.zenrimex.cyvabex.talkie.JTTalkieForegroundService"
    private const val ACTION_START_FOREGROUND = "action_start_foreground"

    @JvmField
    var talkieOn = false

    /** Set while a start waits on the guide; cleared when the guide is done. */
    @JvmField
    var talkieStarting = false

    /** The guide dialog while it is showing. */
    @JvmField
    var talkieGuide: DialogFragment? = null

    /** The application context the service was started with, to stop it on exit. */
    private var appContext: Context? = null

    /** Turns the talkie on and starts its foreground service. */
    @JvmStatic
    fun start(context: Context) {
        val app = context.applicationContext ?: context
        appContext = app
        talkieOn = true
        ContextCompat.startForegroundService(app, serviceIntent(app).setAction(ACTION_START_FOREGROUND))
        listeners.forEach { it.onTalkieStateChanged(true) }
    }

    @JvmStatic
    fun isRunning(): Boolean = talkieOn

    /** Turns the talkie off and stops its service; the talkie screen closes. */
    @JvmStatic
    fun exit() {
        talkieOn = false
        talkieStarting = false
        appContext?.let { it.stopService(serviceIntent(it)) }
        TalkieRecorder.stop(true)
        listeners.forEach { it.onTalkieStateChanged(false) }
    }

    /** What the talkie screen follows: new relations, the talkie turning off, playback and recordings. */
    interface Listener {
        fun onNewRelation(newRelation: JTOrg)
        fun onTalkieStateChanged(enabled: Boolean)
        fun onPlayTaskChanged(task: PlayTask)
        fun onRecordStateChanged(uid: String, state: RecordState?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val records = ConcurrentHashMap<String, RecordState>()
    /** The talkie's voice queue as the voice bubbles and the call listener read it. */
    @JvmField
    val taskQueue = TalkieQueue()

    /** The talkie's voice player (also read by the chat's voice bubbles). */
    val talkiePlayer = TalkiePlayer()
    private var playTask: PlayTask? = null
    private var person: Person? = null

    /** Whether a recording may start now (a relation card is snapped and nothing scrolls). */
    @JvmStatic
    var recordAvailable = true
        private set

    /** The person the talkie records for, null when the screen is left. */
    internal val currentPerson: Person?
        get() = person

    @JvmStatic
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * The talkie's relations: the friend and group conversations that have messages, the latest
     * first (live results on the calling thread's realm).
     */
    @JvmStatic
    fun queryRelations(): RealmResults<Conversation> {
        return RealmHelper.getInstance().where(Conversation::class.java)
            .like("uid", "9999*")
            .notEqualTo("serverFriend.relationType", 16)
            .notEqualTo("type", "None")
            .equalTo("hidden", false)
            .sort("timestamp", Sort.DESCENDING)
            .findAll()
    }

    @JvmStatic
    fun player(): TalkiePlayer = talkiePlayer

    @JvmStatic
    fun currentPlayTask(): PlayTask? = playTask

    /** The relation whose voice plays now, null when nothing plays. */
    @JvmStatic
    fun getPlayingRelation(): JTOrg? = playTask?.takeIf { it.state == PlayState.PLAYING }?.relation

    /** A play task started or ended; a voice from another relation than the last one is a new relation. */
    internal fun setPlayTask(task: PlayTask) {
        val last = playTask
        playTask = task
        if (task.state == PlayState.PLAYING && last?.relation?.uid != task.relation.uid) {
            listeners.forEach { it.onNewRelation(task.relation) }
        }
        listeners.forEach { it.onPlayTaskChanged(task) }
    }

    @JvmStatic
    fun setRecordAvailable(available: Boolean) {
        recordAvailable = available
    }

    @JvmStatic
    fun setCurrentPerson(person: Person?) {
        this.person = person
    }

    /** Each relation's recording (in progress or waiting to be sent), by uid. */
    @JvmStatic
    fun recordStates(): Map<String, RecordState> = records

    internal fun putRecordState(uid: String, state: RecordState?) {
        if (state == null) records.remove(uid) else records[uid] = state
        listeners.forEach { it.onRecordStateChanged(uid, state) }
    }

    /** Drops the relation's recording: a running one stops, a finished one's file is deleted. */
    @JvmStatic
    fun discardRecord(uid: String) {
        val state = records[uid] ?: return
        if (state.isRecording) {
            TalkieRecorder.stop(true)
        } else {
            state.result?.delete()
            putRecordState(uid, null)
        }
    }

    /** Sends the person's recording as a voice message (a running one is stopped first). */
    @JvmStatic
    fun sendRecord(person: Person, from: String) {
        if (records[person.uid]?.isRecording == true) {
            TalkieRecorder.stop()
        }
        val state = records[person.uid] ?: return
        val file = state.result ?: return
        // The message's "duration" is in seconds, as the chat's voice bubble reads it; elapsed is in ms.
        MtcUserManager.sendVoice(CallLog.create(person, "Voice", ""), file, TimeUtils.milli2Secs(state.elapsed))
        putRecordState(person.uid, null)
        TalkieTracker.trackSend(person, from)
    }

    /** Starts the talkie for the person once its guide is done; false when it is not on. */
    @JvmStatic
    fun start(fragment: Fragment, person: Person): Boolean {
        setCurrentPerson(person)
        start(fragment.requireContext())
        return talkieOn
    }

    /** The talkie screen shows again: its service is (re)started if the talkie is on. */
    @JvmStatic
    fun onTalkieVisible() {
        refresh()
    }

    /** Makes sure the foreground service runs while the talkie is on. */
    @JvmStatic
    fun refresh() {
        appContext?.let { if (talkieOn) start(it) }
    }

    /**
     * Ends what the talkie is doing with sound (a call or conference takes the audio): the voice
     * playing stops and a running recording stops, kept for send only when keepRecording is set.
     */
    @JvmStatic
    fun stopTalkieResults(keepRecording: Boolean) {
        TalkieRecorder.stop(!keepRecording)
        val task = playTask
        if (task != null && task.state == PlayState.PLAYING) {
            SoundRecorderManager.getInstance().stopPlay()
            setPlayTask(PlayTask(task.relation, task.log, PlayState.FINISHED))
        }
    }

    /** The analytics "from" of a talkie start on a page. */
    @JvmStatic
    fun buildTalkieEvent(fragment: Fragment, from: String): String =
        (fragment as? PagePathTracker)?.trackFrom?.takeIf { it.isNotEmpty() }?.let { "$it.$from" } ?: from

    /** Opens the talkie screen on the relation the supplier gives (a Person), from a chat page. */
    @JvmStatic
    fun startTalkie(fragment: Fragment, relation: () -> Any?, from: String) {
        val person = relation() as? Person ?: return
        setCurrentPerson(person)
        TalkieTracker.trackStart(buildTalkieEvent(fragment, from))
        JTTalkieSupportFragment.start(fragment.requireContext(), person.uid)
    }

    /** The talkie screen is left while the talkie runs: it goes on in its foreground service. */
    @JvmStatic
    fun onTalkieInvisible(context: Context) {
        if (talkieOn) start(context)
    }

    private fun serviceIntent(context: Context): Intent = Intent().setClassName(context, SERVICE_CLASS)
}
