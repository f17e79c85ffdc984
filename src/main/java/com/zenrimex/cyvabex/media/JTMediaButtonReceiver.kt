/*
 * Turns headset-hook and media-stop button presses into call control: answering or ending a
 * one-to-one call, answering or leaving a conference, or driving a push-to-talk session. onReceive
 * takes the KeyEvent from a media-button broadcast and passes it to handleKeyEvent, which maps it
 * to an answer or terminate action. handleAction then sends that action to handleAnswerAction or
 * handleTermAction. Both handlers check the current call first, then the current conference, then
 * the talkie contact, and act on the first that exists. Hook double presses are detected with the
 * shared lastPressTime and a delayed ClickTimeoutRunnable.
 */
package com.zenrimex.cyvabex.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.core.content.IntentCompat
import calls.CallEngine
import calls.CallManager
import calls.TimeUtils
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.call.bean.JTCall
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.talkie.TalkieManager
import recording.RecordingController
import recording.RecordingState
import resources.StringRes
import utils.AppLogger
import utils.ToastHelper

class JTMediaButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) return

        val event = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        AppLogger.info(TAG, "onReceive:${event}")
        // Consuming the event stops lower-priority receivers of an ordered broadcast from also
        // reacting. abortBroadcast is only valid for ordered broadcasts, hence the check.
        if (handleKeyEvent(event) && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    companion object {
        private const val TAG = "JTMediaButtonReceiver"
        private const val ACTION_ANSWER = "com.zenrimex.cyvabex.ACTION_ANSWER"
        private const val ACTION_TERM = "com.zenrimex.cyvabex.ACTION_TERM"
        private var lastPressTime: Long = 0

        /**
         * Returns true for every headset-hook and media-stop event, both down and up, so the
         * receiver consumes them even when no action runs; other keys return false. It must be
         * called on a thread with a Looper, because a double press posts to Looper.myLooper().
         */
        fun handleKeyEvent(event: KeyEvent?): Boolean {
            event ?: return false

            val keyAction = event.action
            val keyCode = event.keyCode
            var action: String? = null
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    val curTime = SystemClock.uptimeMillis()
                    // Example: presses at 1000 and 1400 ms. The first answers. The second is
                    // within 600 ms, so a runnable for 1400 is posted to run at 2000, and action
                    // stays null. A third press at 1700 posts another runnable and moves
                    // lastPressTime, so the 2000 runnable finds a mismatch and only the one at
                    // 2300 hangs up.
                    if (curTime - lastPressTime < 600) {
                        // Second press within 600 ms: hang up once no further press follows
                        val timeoutRunnable = ClickTimeoutRunnable(curTime)
                        Handler(Looper.myLooper()!!).postDelayed(timeoutRunnable, 600)
                    } else {
                        action = ACTION_ANSWER
                    }
                    // This is updated on every hook down, including double presses, which is how a
                    // pending runnable learns that a later press happened.
                    lastPressTime = curTime
                }
            } else {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP) {
                    return false
                }
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    action = ACTION_TERM
                }
            }
            handleAction(action)
            return true
        }

        /**
         * A present one-to-one call always ends the search, even when it is not an active incoming
         * call, so a conference or talkie is only considered when no call exists.
         */
        fun handleAnswerAction() {
            CallEngine.getInstance().currentCall()?.let { call ->
                if (JTCall.isActive(call.state) && call.isIncoming) {
                    JTCall.answer(JTApp.sContext, call.callId)
                    TimeUtils.markAnswered(call)
                }
                return
            }
            CallManager.getInstance().currentConf()?.let { call ->
                if (ConfInfo.isActive(call.state) && ConfInfo.isIncoming(call.state)) {
                    ConfInfo.answer(JTApp.sContext, call.confId)
                    TimeUtils.markAnswered(call)
                }
                return
            }
            // Talkie order: an unpaused recording in progress means busy; an existing talk for
            // this contact is started again through startTalk; otherwise recording starts only if
            // canTalk allows it.
            val talkie = TalkieManager
            talkie.currentContact()?.let { user ->
                val recordingController = RecordingController
                if (!recordingController.isPaused() && recordingController.currentState() == RecordingState.RECORDING) {
                    ToastHelper.show(StringRes.talkie_busy)
                    return
                }
                if (talkie.activeTalks()[user.uid] != null) {
                    val person = Person.create(user)
                    talkie.startTalk(person, "talkie.earphone")
                    return
                }
                if (!talkie.canTalk()) {
                    ToastHelper.show(StringRes.talkie_busy)
                    return
                }
                recordingController.setRecording(true)
            }
        }

        fun handleTermAction() {
            // Only an active call is terminated, but any present call still returns here without
            // conferences being checked.
            CallEngine.getInstance().currentCall()?.let { call ->
                if (JTCall.isActive(call.state)) {
                    CallEngine.getInstance().terminate(call, 1002, "self")
                }
                return
            }
            CallManager.getInstance().currentConf()?.let { call ->
                if (ConfInfo.isActive(call.state)) {
                    CallManager.getInstance().leave(call)
                }
                return
            }
            val talkie = TalkieManager
            // With no call or conference, the button stops the talk of the current talkie contact,
            // if there is one.
            talkie.currentContact()?.let { user ->
                talkie.stopTalk(user.uid)
            }
        }

        /**
         * A null action, as from a hook up event or a pending double press, does nothing; any
         * action other than ACTION_TERM answers.
         */
        private fun handleAction(action: String?) {
            action ?: return
            if (action == ACTION_TERM) {
                handleTermAction()
            } else {
                handleAnswerAction()
            }
        }

        private class ClickTimeoutRunnable(private val pressTime: Long) : Runnable {

            companion object {
                private var pressCount = 0
            }

            /**
             * Runs 600 ms after a second quick press. A later press changes lastPressTime, so only
             * the runnable for the final press in a burst hangs up.
             */
            override fun run() {
                ++pressCount
                if (pressTime != lastPressTime) {
                    return
                }

                pressCount = 0
                handleAction(ACTION_TERM)
            }
        }
    }
}
