package com.zenrimex.cyvabex.talkie

import unnamed.ChatPlayer

/**
 * The walkie-talkie's voice play queue as the voice bubbles read it (im/view/IMVoiceView): the
 * position of a voice message (keyed by its imdn id) while the talkie plays it. The talkie plays
 * through the same player as the chat (SoundRecorderManager).
 */
class TalkieQueue {

    private val player = ChatPlayer()

    /** The voice's position in ms while it is the one playing, else 0. */
    fun getPosition(voiceKey: String): Long = player.getVoicePosition(voiceKey)
}

private val talkieQueue = TalkieQueue()

/** The talkie's voice queue (one for the process). */
val TalkieManager.taskQueue: TalkieQueue
    get() = talkieQueue
