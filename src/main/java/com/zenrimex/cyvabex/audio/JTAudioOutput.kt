/*
 * Starts audio output on the JTAudioHandler thread when the base start returns true and stops all
 * outputs when the base stop does, observing Zmf notifications only in between.
 */
package com.zenrimex.cyvabex.audio

import com.zenrimex.cyvabex.manager.CounterManager
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.cloud.zmf.Zmf
import com.cyvabex.cloud.zmf.ZmfObserver
import org.json.JSONObject

object JTAudioOutput : CounterManager(), ZmfObserver {

    override fun start(type: Int): Boolean {
        if (!super.start(type)) {
            return false
        }
        LogUtils.d("JTAudio.Output", "initialize")
        // Queued on the same thread as input work, so start and stop blocks run in call order.
        JTAudioHandler.handler.post {
            Zmf.addObserver(this)
            JTZmfAudio.getInstance().outputStart()
        }
        return true
    }

    override fun stop(type: Int): Boolean {
        if (!super.stop(type)) {
            return false
        }
        LogUtils.d("JTAudio.Output", "release")
        JTAudioHandler.handler.post {
            Zmf.removeObserver(this)
            JTZmfAudio.getInstance().outputStopAll()
        }
        return true
    }

    override fun handleNotification(result: Int, reason: JSONObject?) {
        // Other result codes are ignored.
        when (result) {
            // audio output did start
            6 -> {
                LogUtils.d("JTAudio.Output", "outputDidStart")
            }
        }
    }

}
