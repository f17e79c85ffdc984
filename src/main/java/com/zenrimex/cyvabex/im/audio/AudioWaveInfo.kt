/*
 * Converts the generator's unsigned byte levels into floats from 0 to 1, so byte -1 becomes 1.0.
 */
package com.zenrimex.cyvabex.im.audio

class AudioWaveInfo(waveFormBytes: ByteArray) {

    val waveForm = FloatArray(waveFormBytes.size)

    init {
        for (i in 0 until waveFormBytes.size) {
            val b = waveFormBytes[i]
            waveForm[i] = (b.toInt() and 0xFF) / 255f
        }
    }
}
