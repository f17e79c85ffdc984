/*
 * Starts one background thread on first access; work posted to handler runs there in order.
 */
package com.zenrimex.cyvabex.audio

import android.os.HandlerThread
import com.jason.webrtc.audio.AppAudioHandler

object JTAudioHandler {

    val handler: AppAudioHandler

    init {
        val handlerThread = HandlerThread("JTAudioThread")
        handlerThread.start()
        handler = AppAudioHandler(handlerThread.looper)
    }

}
