package unnamed

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The chat's voice player as a voice bubble (im/view/IMVoiceView) sees it: a voice is known by its
 * message's key (the imdn id) and plays through SoundRecorderManager, which knows it by the call
 * log's id.
 */
class ChatPlayer {

    /** The position in ms of the voice while it is the one playing, else 0. */
    fun getVoicePosition(voiceKey: String): Long =
        if (isPlaying(voiceKey)) SoundRecorderManager.getInstance().playbackCurrentPosition.toLong() else 0L

    /**
     * The voice's position every 50 ms on the main thread, starting with [position], for as long
     * as it plays; on subscription the bubble's state (the voice's length, same bubble) is
     * published on ProviderCache.
     */
    fun observeProgress(voiceKey: String, position: Long): Observable<Long> =
        Observable.interval(0L, 50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .takeWhile { isPlaying(voiceKey) }
            .map { tick -> if (tick == 0L) position else getVoicePosition(voiceKey) }
            .doOnSubscribe {
                val duration = SoundRecorderManager.getInstance().playbackDuration.toLong()
                ProviderCache.publishVoiceState(ProviderCache.VoiceState(voiceKey, duration, true))
            }

    private fun isPlaying(voiceKey: String): Boolean {
        val log = RealmHelper.getInstance().where(CallLog::class.java).equalTo("imdnId", voiceKey).findFirst()
        return log != null && log.logId == SoundRecorderManager.getInstance().playingCallLogId
    }
}
