/*
 * Shows a full-screen recording overlay on top of the activity's content view while a voice clip
 * is recorded, then reports the result to a RecorderListener. startRecord adds the overlay and
 * hands it the touch-down Y that onTouch captured. The overlay's callbacks then either start the
 * recorder and a 40 ms volume poll, or end the session through stopRecord. stopRecord removes the
 * overlay and either delivers the sample file or discards it. onTouch has to be attached to the
 * record button, so that startRawY is set before startRecord and later touches reach the overlay.
 */
package com.zenrimex.cyvabex.im

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class IMRecordVoiceViewHelper(private val activity: Activity, val listener: RecorderListener) :
        View.OnTouchListener {

    companion object

    /**
     * Raw screen Y of the last ACTION_DOWN, passed to the overlay when recording begins.
     */
    private var startRawY = 0f
    /**
     * Non-null exactly while the overlay is attached; isRecording reads this, and stopRecord and
     * the volume poll dereference it with !!.
     */
    private var voiceRecordView: IMRecordVoiceView? = null

    private val voiceRecordViewListener = object : RecordVoiceViewListener {
        override fun onRecorderStarted() {
            SoundRecorderManager.getInstance().startRecord()
            startGetVolume()
            listener.onRecorderStarted()
        }

        override fun onRecorderFinished() {
            stopRecord(false, "recorderFinished")
        }

        override fun onRecorderCanceled() {
            stopRecord(true, "recorderCanceled")
        }
    }

    fun startRecord(recordBtn: View, type: Int) {
        LogUtils.d("JTSoundRecorder", "startRecord")
        // A second call while an overlay is showing is ignored, so only one overlay exists at a
        // time.
        if (voiceRecordView != null) return
        voiceRecordView = IMRecordVoiceView(activity).apply {
            setListener(voiceRecordViewListener)
        }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
                voiceRecordView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        voiceRecordView!!.startRecording(recordBtn, startRawY, type)
    }

    /**
     * Must only run while recording, since the !! throws otherwise. The listener is detached so
     * the removed overlay can no longer trigger another stop.
     */
    fun stopRecord(discard: Boolean, from: String) {
        LogUtils.d("JTSoundRecorder", "stopRecord:from=$from, discard=$discard")
        activity.findViewById<ViewGroup>(android.R.id.content).removeView(voiceRecordView)
        voiceRecordView!!.setListener(null)
        voiceRecordView = null
        if (!discard) {
            val length = SoundRecorderManager.getInstance().sampleLength
            // Even when not discarded, a short sample is dropped: sampleLength 800 fails this
            // check, falls through to stopRecord(true) and reports onRecorderCanceled.
            if (length >= 1000) {
                SoundRecorderManager.getInstance().stopRecord(false)
                LogUtils.d("JTSoundRecorder", "recordingFile.length=${SoundRecorderManager.getInstance().sampleFile.length()}")
                listener.onRecorderFinished(SoundRecorderManager.getInstance().sampleFile, length)
                return
            }
        }
        SoundRecorderManager.getInstance().stopRecord(true)
        listener.onRecorderCanceled()
    }

    fun isRecording() = voiceRecordView != null

    fun startGetVolume() {
        Observable.interval(0, 40, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .doOnNext {
                    // Maps the peak amplitude against 32768 onto 0–100, e.g. 16384 gives 50.
                    val volume = (SoundRecorderManager.getInstance().maxAmplitude / 32768f * 100).toInt()
                    voiceRecordView!!.setVolume(volume)
                    // The tick index times 40 ms, integer-divided into whole seconds: tick 30
                    // gives 1200 / 1000 = 1.
                    voiceRecordView!!.setDuration(it * 40 / 1000)
                }
                .compose(RxLifecycleAndroid.bindView(voiceRecordView!!))
                .subscribe()
    }

    /**
     * Returns false so the button keeps its own touch handling.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) startRawY = event.rawY
        voiceRecordView?.handleTouch(event)
        return false
    }
}
