/*
 * Builds a 64-point loudness profile of a call's recorded audio and serves it as an Observable.
 * getWaveForm reads the file location from the call log's JSON content and returns a cached
 * AudioWaveInfo when one exists. Otherwise it runs generateWaveForm once per key, using
 * PROCESSING_AUDIO_KEY to refuse a second concurrent request for the same file. generateWaveForm
 * decodes the first track with MediaExtractor and MediaCodec, averages absolute PCM values into
 * buckets by presentation time, and scales them to bytes from 0 to 255.
 */
package com.zenrimex.cyvabex.im.audio

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.SystemClock
import android.util.LruCache

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import org.json.JSONObject

/**
 * Holds up to 200 finished wave forms keyed by the audio URI string; getWaveForm fills it only
 * after a successful generation.
 */
@JvmField
val WAVE_FORM_CACHE = LruCache<String, AudioWaveInfo>(200)
/**
 * Keys whose generation is in progress; every access in getWaveForm synchronizes on this list, and
 * each added key is removed again on success or failure.
 */
@JvmField
val PROCESSING_AUDIO_KEY = ArrayList<String>()

fun getWaveForm(context: Context, callLog: CallLog): Observable<AudioWaveInfo> {
    return Observable.just(true)
            .map {
                try {
                    // Any parse failure, including malformed JSON, becomes a JTException with a
                    // fixed message.
                    val content = JSONObject(callLog.content)
                    val localPath = content.optString("localPath")
                    Uri.parse(localPath)
                } catch (e: Exception) {
                    throw Exceptions.propagate(JTException("Invalid audio uri"))
                }
            }
            .flatMap {uri ->
                val key = uri.toString()
                val waveInfo = WAVE_FORM_CACHE.get(key)
                if (waveInfo != null) {
                    LogUtils.d("AudioWaveForm", "Loaded wave form from cache $key")
                    return@flatMap Observable.just(waveInfo)
                }

                // A request for a key already being generated fails at once instead of waiting for
                // the running one.
                synchronized(PROCESSING_AUDIO_KEY) {
                    if (key in PROCESSING_AUDIO_KEY) {
                        throw Exceptions.propagate(JTException("Wave form is already generating ($key)"))
                    }
                }

                Observable.just(true)
                        .map {
                            // Checked again under the lock because another request may have added
                            // the key between the outer check and this point; checking and adding
                            // in one block lets only one caller proceed.
                            synchronized(PROCESSING_AUDIO_KEY) {
                                if (key in PROCESSING_AUDIO_KEY) {
                                    throw Exceptions.propagate(JTException("Wave form is already generating ($key)"))
                                }
                                PROCESSING_AUDIO_KEY.add(key)
                            }
                            try {
                                val begin = SystemClock.elapsedRealtime()
                                LogUtils.d("AudioWaveForm", "Starting wave form generation ($key)")
                                val info = generateWaveForm(context, uri)
                                LogUtils.d("AudioWaveForm", "Audio wave form generation time ${SystemClock.elapsedRealtime() - begin} ms ($key)")
                                WAVE_FORM_CACHE.put(key, info)
                                synchronized(PROCESSING_AUDIO_KEY) { PROCESSING_AUDIO_KEY.remove(key) }
                                info
                            } catch (e: Throwable) {
                                // The key is released before rethrowing so a later request can
                                // retry; the cause's message is kept in the new exception.
                                synchronized(PROCESSING_AUDIO_KEY) { PROCESSING_AUDIO_KEY.remove(key) }
                                throw Exceptions.propagate(JTException("Failed to create audio wave form for $key:${e.message}"))
                            }
                        }
                        .compose(ioTransformer())
            }
}

fun generateWaveForm(context: Context, uri: Uri): AudioWaveInfo {
    // There are 64 buckets, and each is split into 4 sub-buckets (256 in all) when skipping input
    // samples; BYTES_PER_SAMPLE is 16/8 = 2 for 16-bit PCM.
    val WAVE_FORM_SIZE = 64L
    val SAMPLE_RATIO = 4L
    val BITS_PER_BYTE = 8
    val BYTES_PER_SAMPLE = Short.SIZE_BITS / BITS_PER_BYTE
    val INPUT_BUFFER_TIMEOUT = 5000L
    val OUTPUT_BUFFER_TIMEOUT = 5000L
    // The main loop gives up after 50 consecutive rounds in which no non-empty output buffer
    // arrived, because tries is reset only by such a buffer.
    val NO_OUTPUT_BUFFER_TIMES = 50

    val waveForm = LongArray(WAVE_FORM_SIZE.toInt())
    val waveFormDenominator = IntArray(WAVE_FORM_SIZE.toInt())

    val extractor = MediaExtractor()
    try {
    extractor.setDataSource(context, uri, null)
    if (extractor.trackCount == 0) {
        throw JTException("No audio track")
    }

    // Only track 0 is used; its format must carry a non-zero duration and an audio MIME type.
    val format = extractor.getTrackFormat(0)
    if (!format.containsKey(MediaFormat.KEY_DURATION)) {
        throw JTException("Unknown duration")
    }

    val duration = format.getLong(MediaFormat.KEY_DURATION)
    if (duration == 0L) {
        throw JTException("Zero duration")
    }

    val mime = format.getString(MediaFormat.KEY_MIME)!!
    if (!mime.startsWith("audio/")) {
        throw JTException("Mime not audio")
    }

    val codec = MediaCodec.createDecoderByType(mime)
    try {
    codec.configure(format, null, null, 0)
    codec.start()

    val inputBuffers = codec.inputBuffers
    var outputBuffers = codec.outputBuffers

    extractor.selectTrack(0)

    val info = MediaCodec.BufferInfo()
    var inputEndReached = false
    var outputEndReached = false
    var tries = 0

    while (!outputEndReached && tries < NO_OUTPUT_BUFFER_TIMES) {
        tries++

        if (!inputEndReached) {
            val inputBufferIndex = codec.dequeueInputBuffer(INPUT_BUFFER_TIMEOUT)
            if (inputBufferIndex >= 0) {
                val buffer = inputBuffers[inputBufferIndex]
                var sampleSize = extractor.readSampleData(buffer, 0)
                var presentationTime: Long = 0
                // A negative size means the extractor is exhausted: an empty buffer is queued with
                // the end-of-stream flag so the decoder can flush.
                if (sampleSize < 0) {
                    inputEndReached = true
                    sampleSize = 0
                } else {
                    presentationTime = extractor.getSampleTime()
                }
                codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTime, if (inputEndReached) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                if (!inputEndReached) {
                    // skip samples until the next sub-bucket of the wave form is reached
                    val progress = extractor.sampleTime * WAVE_FORM_SIZE * SAMPLE_RATIO / duration
                    val index = progress.toInt()
                    // Example: with duration 10,000,000 us and sample time 1,000,000 us the
                    // sub-bucket is 1,000,000*256/10,000,000 = 25, and advancing continues until
                    // that quotient differs, so roughly one compressed sample per sub-bucket is
                    // decoded.
                    inputEndReached = !extractor.advance()
                    var nextProgress = extractor.sampleTime * WAVE_FORM_SIZE * SAMPLE_RATIO / duration
                    while (!inputEndReached && nextProgress.toInt() == index) {
                        inputEndReached = !extractor.advance()
                        if (!inputEndReached) {
                            nextProgress = extractor.sampleTime * WAVE_FORM_SIZE * SAMPLE_RATIO / duration
                        }
                    }
                }
            }
        }

        // Drains output until dequeueOutputBuffer returns a negative code, so a buffer-set or
        // format change also ends this drain and control returns to feeding input.
        do {
            val outputBufferIndex = codec.dequeueOutputBuffer(info, OUTPUT_BUFFER_TIMEOUT)
            when {
                outputBufferIndex >= 0 -> {
                    if (info.size > 0) {
                        tries = 0
                    }
                    val buffer = outputBuffers[outputBufferIndex]
                    // The bucket comes from the buffer's timestamp: with duration 10,000,000 us, a
                    // buffer at 2,500,000 us goes to bucket 64*2,500,000/10,000,000 = 16;
                    // out-of-range indices are dropped below.
                    val progress = WAVE_FORM_SIZE * info.presentationTimeUs / duration
                    val index = progress.toInt()
                    var sample = 0L
                    var i = 0
                    // Reads every fourth 16-bit value (stride 4*2 = 8 bytes) and sums their
                    // absolute amplitudes.
                    while (i < info.size) {
                        sample += Math.abs(buffer.getShort(i).toInt()).toLong()
                        i += SAMPLE_RATIO.toInt() * BYTES_PER_SAMPLE
                    }
                    if (index in 0..(WAVE_FORM_SIZE-1)) {
                        waveForm[index] += sample
                        // The denominator counts every value in the buffer while the sum reads
                        // only a quarter of them, a uniform factor that the later division by the
                        // maximum cancels.
                        waveFormDenominator[index] += info.size / BYTES_PER_SAMPLE
                    }
                    // The buffer goes back to the codec only after its data has been read.
                    codec.releaseOutputBuffer(outputBufferIndex, false)
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputEndReached = true
                    }
                }

                outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    outputBuffers = codec.outputBuffers
                }

                outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val newFormat = codec.outputFormat
                    LogUtils.d("AudioWaveForm", "Output format has changed to $newFormat")
                }
            }
        } while (outputBufferIndex >= 0)
    }
    codec.stop()
    } finally {
        codec.release()
    }
    } finally {
        extractor.release()
    }

    //calculate averages of all 64 buckets and remap to new range 0-255
    val waveFormNormalized = FloatArray(WAVE_FORM_SIZE.toInt())
    val waveFromNormalizedResult = ByteArray(WAVE_FORM_SIZE.toInt())
    var normalizedMaximum = 0f
    for (i in 0 until WAVE_FORM_SIZE) {
        // Buckets that received no output keep an average of 0.
        if (waveFormDenominator[i.toInt()] == 0) {
            continue
        }
        val avg = waveForm[i.toInt()].toFloat() / waveFormDenominator[i.toInt()]
        waveFormNormalized[i.toInt()] = avg
        if (avg > normalizedMaximum) {
            normalizedMaximum = avg
        }
    }

    for (i in 0 until WAVE_FORM_SIZE) {
        // Scales relative to the loudest bucket so it maps to 255, which stored as a byte becomes
        // -1 and AudioWaveInfo reads back as unsigned. If no bucket had data, 0/0 is NaN and
        // converts to 0.
        waveFromNormalizedResult[i.toInt()] = (0xFF * (waveFormNormalized[i.toInt()] / normalizedMaximum)).toInt().toByte()
    }
    return AudioWaveInfo(waveFromNormalizedResult)
}
