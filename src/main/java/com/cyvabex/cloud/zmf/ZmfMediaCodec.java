/*
 * Wraps an Android MediaCodec as a Zmf codec for H264 and H265 streams. It works in one of two
 * ways: as a dispatcher that forwards every call to an H264Codec or H265Codec delegate, or as a
 * base class whose subclass hooks fill input buffers and shape output buffers. startMediaCodec
 * only stores the format. The first enqueue then creates, configures and starts the codec and
 * spawns an output thread. Each queued input records a (presentation time, cookie) pair in a
 * shared queue, and the output thread matches finished buffers back to those cookies before
 * calling codecDone. stopMediaCodec clears mStarted, after which the output thread stops and
 * releases the codec itself.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.StringFormatter;

/**
 * Suppresses API-level lint, since calls such as getInputBuffer, getOutputBuffer and
 * MediaCodec.CodecException need newer platform levels.
 */
@SuppressLint("NewApi")
public class ZmfMediaCodec extends ZmfCodec {
    /**
     * Defaults to "ZMC" until the constructor or init replaces it, and prefixes every log line.
     */
    protected String                TAG                 = "ZMC";
    
    /**
     * Success code returned by the lifecycle methods; failures come back as -1 from
     * MEDIA_CODEC_ERROR.
     */
    protected static final int      MEDIA_CODEC_OK      = 0;
    
    private MediaCodec.BufferInfo   mInBufferInfo       = null;
    private MediaCodec.BufferInfo   mOutBufferInfo      = null;
    private MediaCodec              mOMX                = null;
    /**
     * Set only by init on an instance built with the no-argument constructor; while non-null,
     * codecDone, enqueue, get, set, release and reset all forward to it.
     */
    private ZmfMediaCodec           mInstance           = null;
    private MediaFormat             mInputFormat        = null;
    /**
     * Volatile because the output thread polls it as its loop condition while enqueue and
     * stopMediaCodec change it from another thread.
     */
    protected volatile boolean      mStarted            = false; 
    
    private int                     mInputFrameNum;
    private int                     mOutputFrameNum;
    private int                     mKeyRequestCount    = 0;
    private Thread                  mOutputThread       = null;
    protected static final String   KEY_CROP_TOP        = "crop-top";
    protected static final String   KEY_CROP_BOTTOM     = "crop-bottom";
    protected static final String   KEY_CROP_LEFT       = "crop-left";
    protected static final String   KEY_CROP_RIGHT      = "crop-right";
    protected static final String   KEY_STRIDE          = "stride";
    protected static final String   KEY_SLICE_HEIGHT    = "slice-height";
    /**
     * When the format carries this key, the codec is created by that exact name instead of by mime
     * type.
     */
    protected static final String   KEY_CODEC_NAME      = "codec-name";
    /**
     * Carries the configure flags inside the format from startMediaCodec to the deferred configure
     * call in enqueue.
     */
    protected static final String   KEY_START_FLAGS     = "start-flags";
    protected  static final String  KEY_LEVEL           = "level";
    protected static final int      BUFFER_FLAG_TRY_AGAIN = 1<<12;

    /**
     * A "no output" log is written only after this many milliseconds without an output buffer, and
     * at most once per throttle interval.
     */
    private static final long       NO_OUTPUT_LOG_THRESHOLD_MS = 2000;
    private static final long       NO_OUTPUT_LOG_THROTTLE_MS = 1000;
    private static final int        DEQUEUE_BUFFER_TIMEOUT_US = 100000;   // 100ms
    /**
     * The first enqueue after start uses this longer wait, so a freshly started codec gets up to
     * five attempts of one second each to offer an input buffer.
     */
    private static final int        START_DEQUEUE_BUFFER_TIMEOUT_US = 1000000;   // 1s, used right after the codec was started
    /**
     * Updated by the output thread on every real output buffer and reset at start, so the
     * no-output log measures time since the last delivered frame.
     */
    private volatile long           mLastOutputMs = 0;
    private volatile long           mLastNoOutputLogMs = 0;
    
    /**
     * A base below zero marks that no timestamp has been seen since the last start.
     */
    private long                    mBaseRtpTimestamp90k = -1;
    private long                    mLastRtpTimestamp90k = -1;
    /**
     * Accumulated 90 kHz ticks since the first frame, which lets presentation times grow past the
     * 32-bit RTP wrap.
     */
    private long                    mExtRtpTimestamp90k = 0 ;
    
    /**
     * Only this constructor allocates the buffer infos and the cookie queue, and init relies on
     * mInBufferInfo being non-null to tell a working codec from a dispatcher.
     */
    public ZmfMediaCodec(String tag) {
        mInBufferInfo = new MediaCodec.BufferInfo();
        mOutBufferInfo = new MediaCodec.BufferInfo();
        mOutputQueue = new ConcurrentLinkedQueue<long[]>();
        
        if (tag != null) {
            TAG = tag;
        }
    }
    
    /**
     * Leaves mInBufferInfo null, so init turns this instance into a dispatcher that creates a
     * delegate.
     */
    public ZmfMediaCodec() {
    }
  
    private FileOutputStream mOutputStream;
    
    /**
     * The thread drains output until mStarted goes false. It then owns teardown: it logs the final
     * counts and stops and releases the codec.
     */
    private Thread createOutputThread() {
        return new Thread() {
            @Override
            public void run() {
                while (mStarted) {
                    deliverOutput();
                }

                ZmfVideo.logInfo(TAG + ": input " + mInputFrameNum + "; output " + mOutputFrameNum + "; cookie " + mOutputQueue.size());
                stopCodec();
            }
        };
    }

    private ByteBuffer mOutBuf;

    /**
     * Runs one step of the output loop. It waits up to 100 ms for a buffer, copies or hands it on,
     * and releases it back to the codec at the end.
     */
    private void deliverOutput() {
        MediaCodec omx = mOMX;
        int index;
        try {
            mOutBufferInfo.flags = 0;
            index = omx.dequeueOutputBuffer(mOutBufferInfo, DEQUEUE_BUFFER_TIMEOUT_US);
        } catch (MediaCodec.CodecException e) {
            MEDIA_CODEC_ERROR(e);
            // Sleeping 100 ms after a failure keeps the loop from spinning on a codec in a bad
            // state.
            SystemClock.sleep(DEQUEUE_BUFFER_TIMEOUT_US / 1000);
            return;
        } catch (IllegalStateException e) {
            MEDIA_CODEC_ERROR(e);
            SystemClock.sleep(DEQUEUE_BUFFER_TIMEOUT_US / 1000);
            return;
        }

        /*
         * There are three cases to handle from the dequeueOutputBuffer call
         * above: an output format change, a dequeued buffer, or a timeout.
         * A format change consumes no buffer, so return and let the output
         * thread call dequeueOutputBuffer again.
         */
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            onOutputFormatChanged(omx.getOutputFormat());
            return;
        }

        // Any other negative index, such as a timeout, produces no frame. For example, with 2500
        // ms since the last output and 1200 ms since the last log, both limits are met and one
        // line is written.
        if (index < 0) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastOutputMs >= NO_OUTPUT_LOG_THRESHOLD_MS && now - mLastNoOutputLogMs >= NO_OUTPUT_LOG_THROTTLE_MS) {
                mLastNoOutputLogMs = now;
                ZmfVideo.logInfo(TAG + ":dequeueOutputBuffer no output for " + (now - mLastOutputMs) + " ms; input frames " + mInputFrameNum + "; output frames " + mOutputFrameNum + "; queued cookies " + mOutputQueue.size());
            }
            return;
        }
        // Stamped before the buffer is checked, so even a null buffer counts as activity for the
        // no-output log.
        mLastOutputMs = SystemClock.elapsedRealtime();
        ByteBuffer outBuf = omx.getOutputBuffer(index);
        if (outBuf == null) {
            omx.releaseOutputBuffer(index, false);
            MEDIA_CODEC_ERROR("getOutputBuffer null");
            return;
        }

        ((Buffer) outBuf).position(mOutBufferInfo.offset);
        ((Buffer) outBuf).limit(mOutBufferInfo.offset + mOutBufferInfo.size);

        // Encoder output is copied into a new direct buffer. Config buffers are kept aside, and
        // every other buffer becomes a frame.
        if (isEncoder()) {
            // Keep the codec config data so it can be prepended to key frames.
            if ((mOutBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                ZmfVideo.logInfo(TAG + ":Config frame generated. Offset: " + mOutBufferInfo.offset + ". Size: " + mOutBufferInfo.size);
                // The stored config replaces any earlier one. The buffer is still released at the
                // bottom, because only a copy is kept.
                mConfigBuffer = ByteBuffer.allocateDirect(mOutBufferInfo.size);
                mConfigBuffer.put(outBuf);
            } else {
                ByteBuffer frameBuf;
                if ((mOutBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    // A key frame is sized as config plus payload; for example, a 30-byte config
                    // and a 5000-byte frame give a 5030-byte buffer.
                    ZmfVideo.logInfo(TAG + ":Prepending config frame of size " + mConfigBuffer.capacity() + " to output buffer with offset " + mOutBufferInfo.offset + ", size " + mOutBufferInfo.size);
                    // For a key frame put the codec config data at the start
                    frameBuf = ByteBuffer.allocateDirect(mOutBufferInfo.size + mConfigBuffer.capacity());
                    ((Buffer) mConfigBuffer).rewind();
                    // The earlier put left mConfigBuffer at its end, so the rewind is what lets
                    // the whole config be copied in again for each key frame.
                    frameBuf.put(mConfigBuffer);
                } else {
                    frameBuf = ByteBuffer.allocateDirect(mOutBufferInfo.size);
                }
                
                frameBuf.put(outBuf);
                ((Buffer) frameBuf).rewind();

                // On the encoder path the frame is delivered even when no cookie matches, in which
                // case the cookie passed on is 0.
                long cookie = pollCookie(mOutBufferInfo.presentationTimeUs);
                codecDone(frameBuf, frameBuf.capacity(), cookie, true);
                mOutputFrameNum++;
                
                if (mOutputStream != null) {
                    try {
                        ((Buffer) frameBuf).rewind();
                        mOutputStream.getChannel().write(frameBuf);
                    } catch (Exception e) {
                        MEDIA_CODEC_ERROR(e);
                    }
                }
            }
        } else {
            // On the decoder path the subclass decides what to deliver. Nothing is passed on for a
            // null result, an empty buffer, or a zero cookie.
            ByteBuffer buf = onOutputBuffer(outBuf, mOutBufferInfo);
            if (buf != null && mOutBufferInfo.size > 0) {
                long cookie = pollCookie(mOutBufferInfo.presentationTimeUs);
                if (cookie != 0) {
                    codecDone(buf, mOutBufferInfo.size, cookie, true);
                    mOutputFrameNum++;
                }
            }
        }

        // Release happens on every path that reaches a valid index, after any copy is made, so the
        // codec gets its buffer back.
        omx.releaseOutputBuffer(index, false);
    }
    
    /**
     * Removes each listed name from the Zmf codec registry.
     */
    public static void deregister(String codec_names[]) {
        for (String codec : codec_names) {
            Zmf.codecDeregister(codec);
        }
    }

    /**
     * Cookies come out in input order, so stale heads are dropped until the head matches. For
     * example, with queue [(0,a),(33333,b)] and ts 33333, the first entry is dropped and b is
     * returned. A head newer than ts is kept and 0 is returned.
     */
    private long pollCookie(long ts) {
        for (;;) {
            long[] pair = mOutputQueue.peek();
            if (pair == null) {
                ZmfVideo.logInfo(TAG + ":pollCookie empty, expected " + ts);
                return 0;
            }
            long chosen = pair[0];
            if (chosen == ts) {
                mOutputQueue.poll();
                return pair[1];
            } else if (chosen < ts) {
                // Queue head is older than the output PTS, drop it
                mOutputQueue.poll();
                ZmfVideo.logInfo(TAG + ":pollCookie drop stale ts " + chosen + " < " + ts);
                continue;
            } else {
                ZmfVideo.logInfo(TAG + ":pollCookie ahead, expected " + ts + ", head " + chosen);
                return 0;
            }
        }
    }
    
    /**
     * A name qualifies when its second-to-last dot-separated part is H264 or H265 and that codec
     * reports support. For example, "x.H264.y" splits into three parts and checks "H264". Names
     * that are already registered are skipped.
     */
    public static void register(String codec_names[], boolean encode) {
        try {
            for (String codec : codec_names) {
                String[] elems = codec.split("\\.");
                int count = elems.length;
                
                if (count >= 2 && elems[count - 2].equals("H264") && H264Codec.isSupported(encode)) {
                    if (Zmf.codecGetClass(codec) == null) {
                        Zmf.codecRegister(codec, ZmfMediaCodec.class);
                    }
                    continue;
                }
                
                if (count >= 2 && elems[count - 2].equals("H265") && H265Codec.isSupported(encode)) {
                    if (Zmf.codecGetClass(codec) == null) {
                        Zmf.codecRegister(codec, ZmfMediaCodec.class);
                    }
                    continue;
                }
            }
        } catch(Exception e) {
            ;
        }
    }

    /**
     * Written by enqueue and drained by the output thread, hence a concurrent queue. Each entry is
     * {presentationTimeUs, cookie}.
     */
    private ConcurrentLinkedQueue<long[]> mOutputQueue = null;
    private ByteBuffer mConfigBuffer = null;

    /**
     * Hands a dequeued input buffer back to the codec as an empty buffer, so the index is not lost
     * when enqueue bails out after dequeuing it.
     */
    private void returnInputBuffer(MediaCodec omx, int idx, long ts) {
        try {
            omx.queueInputBuffer(idx, 0, 0, ts, 0);
        } catch (Exception e) {
            MEDIA_CODEC_ERROR(e);
        }
    }
    /**
     * Called only from the output thread after its loop ends. Stop and release failures are logged
     * separately, so a failed stop still attempts release.
     */
    private void stopCodec() {
        try {
            mOMX.stop();
        } catch (Exception e) {
            ZmfVideo.logInfo(TAG + ":Media codec stop failed");
        }
        try {
            mOMX.release();
        } catch (Exception e) {
            ZmfVideo.logInfo(TAG + ":Media codec release failed");
        }

        mOMX = null;

        // Clearing the queue drops cookies for inputs that will never produce output, so the next
        // start begins matching from empty.
        mOutputQueue.clear();
        ZmfVideo.logInfo(TAG + ":cleared output queue");
    }

    /**
     * Turns 32-bit 90 kHz RTP timestamps into microseconds counted from the first frame. The first
     * call returns 0.
     */
    private synchronized long toMonotonicPresentationTimeUs(long rtpTimestamp) {
        long cur = rtpTimestamp & 0xFFFFFFFFL;
        if (mBaseRtpTimestamp90k < 0) {
            mBaseRtpTimestamp90k = cur;
            mLastRtpTimestamp90k = cur;
            mExtRtpTimestamp90k = 0;
            return 0;
        }
        // The int cast makes wraparound look like a small step. For example, last 0xFFFFFFF0 and
        // cur 0x10 give a delta of 32. A 3000-tick step adds 33333 µs.
        int delta = (int)(cur - mLastRtpTimestamp90k);
        // A backward step does not advance time, and the same presentation time as the previous
        // frame is returned. Only the reference point moves, so later deltas are measured from
        // this lower value.
        if (delta < 0) {
            ZmfVideo.logInfo(TAG + ":rtp ts reorder? last=" + mLastRtpTimestamp90k + " cur=" + cur);
            mLastRtpTimestamp90k = cur;
            return (mExtRtpTimestamp90k * 1000000L) / 90000L;
        }
        mLastRtpTimestamp90k = cur;
        mExtRtpTimestamp90k += delta;
        return (mExtRtpTimestamp90k * 1000000L) / 90000L;
    }

    /**
     * Returns -1 so callers can log and return an error in one statement.
     */
    public final int MEDIA_CODEC_ERROR(Throwable e) {
        ZmfVideo.logError(TAG + ": exception " + e.toString());
        return -1;
    }

    public final int MEDIA_CODEC_ERROR(String message) {
        ZmfVideo.logError(TAG + ": " + message);
        return -1;
    }

    /**
     * Sends finished frames to the delegate's codecDone when dispatching; otherwise it goes to the
     * base class.
     */
    @Override
    public void codecDone(ByteBuffer frame, int len, long cookie, boolean fatal) {
        if (mInstance != null) {
            mInstance.codecDone(frame, len, cookie, fatal);
            return;
        }
        
        super.codecDone(frame, len, cookie, fatal);
    }
    
    /**
     * Queues one frame into the codec, starting the codec on the first call. Returns 0 on success
     * or -1 on failure.
     */
    @Override
    public int enqueue(ByteBuffer frame, long ts, long cookie, boolean valid) {
        if (mInstance != null) {
            return mInstance.enqueue(frame, ts, cookie, valid);
        }

        // Nothing can start until startMediaCodec has supplied a format; stopMediaCodec clears it
        // again.
        if (mInputFormat == null) {
            return MEDIA_CODEC_ERROR("wait for input format");
        }

        boolean configured = false;

        MediaCodec omx = mOMX;
        // Start runs on the enqueuing thread. The codec is created only if none exists, then
        // configured with the stored flags and started.
        if (!mStarted) {
            try {
                ZmfVideo.logInfo(TAG + ":begin start");
                ZmfVideo.logInfo(TAG + mInputFormat.toString());
                if (mOMX == null) {
                    // Without a codec name, the codec is chosen by mime type and direction.
                    if (mInputFormat.containsKey(KEY_CODEC_NAME)) {
                        omx = MediaCodec.createByCodecName(mInputFormat.getString(KEY_CODEC_NAME));
                    } else {
                        String mime = mInputFormat.getString(MediaFormat.KEY_MIME);
                        omx = isEncoder() ? MediaCodec.createEncoderByType(mime) : MediaCodec.createDecoderByType(mime);
                    }
                    mOMX = omx;
                }
                int flags = mInputFormat.getInteger(KEY_START_FLAGS);
                omx.configure(mInputFormat, null, null, flags);
                omx.start();
                // Counters, the no-output timer and the RTP unwrapping state all restart with each
                // codec start.
                mInputFrameNum = 0;
                mOutputFrameNum = 0;
                mLastOutputMs = SystemClock.elapsedRealtime();
                mLastNoOutputLogMs = 0;
                mBaseRtpTimestamp90k = -1;
                mLastRtpTimestamp90k = -1;
                mExtRtpTimestamp90k = 0;
                mKeyRequestCount = 0;
                ZmfVideo.logInfo(TAG + ":start OK");
                
                mOutputStream = null;
            } catch (Exception e) {
                // A failed start releases any codec it created, so the next enqueue tries again
                // from scratch.
                if (mOMX != null) {
                    mOMX.release();
                }
                mOMX = null;
                return MEDIA_CODEC_ERROR(e);
            }
            // mStarted is set only after a successful start, and before the output thread is
            // launched, because the thread exits as soon as it sees the flag false.
            mStarted = true;
            mOutputThread = createOutputThread();
            mOutputThread.start();
            configured = true;
        }
        
        // A null codec is treated as nothing to do and reported as success.
        if (omx == null) {
            return 0;
        }

        if (!valid) {
            return MEDIA_CODEC_ERROR("invalid stream");
        }
        
        long output_ts = toMonotonicPresentationTimeUs(ts);
        boolean retry;
        // Up to five attempts are made. A timeout or a transient CodecException uses one attempt,
        // and any other failure returns at once.
        int count = 5;
        int idx = -1;
        do {
            count--;
            retry = true;
            // configured stays true for every attempt of the starting call, so that call can wait
            // up to five seconds in total.
            int timeoutUs = configured ? START_DEQUEUE_BUFFER_TIMEOUT_US : DEQUEUE_BUFFER_TIMEOUT_US;
            try {
                idx = omx.dequeueInputBuffer(timeoutUs);
                if (idx >= 0) {
                    mInBufferInfo.flags = 0;
                    // The subclass fills the frame and its flags; a key frame flag on an encoder requests a sync frame.
                    frame = onInputBuffer(frame, mInBufferInfo, omx);
                    // The subclass must return the bytes to queue and set mInBufferInfo.size,
                    // which is used as the queued length.
                    if (frame == null) {
                        returnInputBuffer(omx, idx, output_ts);
                        return MEDIA_CODEC_ERROR("onInputBuffer null");
                    }

                    // A key frame flag on an encoder is turned into a sync-frame request to the
                    // codec; on a decoder it is only logged.
                    if ((mInBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                        if (isEncoder()) {
                            Bundle p = new Bundle(1);
                            p.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                            try {
                                mKeyRequestCount++;
                                omx.setParameters(p);
                                ZmfVideo.logInfo(TAG + ":KEY_REQUEST_SYNC_FRAME "+ mKeyRequestCount);
                            } catch (Exception e) {
                                returnInputBuffer(omx, idx, output_ts);
                                return MEDIA_CODEC_ERROR(e);
                            }
                        } else {
                            ZmfVideo.logInfo(TAG + ":input keyframe.");
                        }
                    }

                    ByteBuffer buf = omx.getInputBuffer(idx);
                    if (buf == null) {
                        returnInputBuffer(omx, idx, output_ts);
                        return MEDIA_CODEC_ERROR("getInputBuffer null");
                    }

                    // The data is queued from the buffer's current position, so the offset is
                    // taken before the put moves it.
                    mInBufferInfo.offset = buf.position();

                    // The cookie is recorded before queueInputBuffer, so the output thread can
                    // never see a result for this timestamp before its pair is in the queue.
                    mOutputQueue.offer(new long[]{output_ts, cookie});
                    
                    buf.put(frame);

                    omx.queueInputBuffer(idx, mInBufferInfo.offset, mInBufferInfo.size, output_ts, mInBufferInfo.flags);
                    
                    if (mOutputStream != null && !isEncoder()) {
                        ((Buffer) frame).rewind();
                        mOutputStream.getChannel().write(frame);
                    }
                    retry = false;
                }
            } catch (MediaCodec.CodecException e) {
                // A transient error leaves retry true and uses one attempt.
                if (!e.isTransient()) {
                    return MEDIA_CODEC_ERROR(e);
                }
            } catch (Exception e) {
                return MEDIA_CODEC_ERROR(e);
            }
        } while (retry && count > 0);
        
        // Success needs a valid index and a completed queue. Otherwise the frame is dropped with
        // an error, and no cookie is recorded for it.
        if (idx >= 0 && !retry) {
            mInputFrameNum++;
            if ((mInputFrameNum % 100) == 0) {
                ZmfVideo.logInfo(TAG + ": input " + mInputFrameNum + "; output " + mOutputFrameNum + "; cookie " + mOutputQueue.size());
            }
            return 0;
        }
        
        return MEDIA_CODEC_ERROR("null InputBuffer");
    }

    @Override
    public int get(int key) {
        if (mInstance != null) {
            return mInstance.get(key);
        }
        
        return MEDIA_CODEC_ERROR("invalid get" + key);
    }

    /**
     * TAG is rebuilt from the mime plus an ENC or DEC suffix. A working codec defers to the base
     * class. A dispatcher instead creates a delegate chosen by whether the mime contains H264 or
     * H265, and returns its result.
     */
    @Override
    public int init(boolean encode, String mime, long user, long callback) {
        TAG = StringFormatter.format(mime).append(encode ? "ENC" : "DEC").toString();

        if (mInBufferInfo != null) {
            return super.init(encode, mime, user, callback);
        }
        else if (mime.contains("H264")) {
            mInstance = new H264Codec();
            return mInstance.init(encode, mime, user, callback);
        }
        else if (mime.contains("H265")) {
            mInstance = new H265Codec();
            return mInstance.init(encode, mime, user, callback);
        }
        else {
            return MEDIA_CODEC_ERROR("invalid ".concat(mime));
        }
    }

    /**
     * Hook for subclasses that fill the input side; returning null makes enqueue give the buffer
     * back and fail.
     */
    public ByteBuffer onInputBuffer(ByteBuffer inBuf, MediaCodec.BufferInfo bufferInfo, MediaCodec codec) {
        return null;
    }

    /**
     * Hook for decoder output; returning null means nothing is delivered for that buffer.
     */
    public ByteBuffer onOutputBuffer(ByteBuffer outBuf, MediaCodec.BufferInfo bufferInfo) {
        return null;
    }

    /**
     * Called from the output thread when the codec reports a new output format.
     */
    public void onOutputFormatChanged(MediaFormat format) {
        
    }

    /**
     * Stops the output thread first. It then releases the codec only if the thread has not already
     * done so and cleared mOMX.
     */
    @Override
    public int release() {
        if (mInstance != null) {
            return mInstance.release();
        }

        if (mOMX == null) {
            return MEDIA_CODEC_OK;
        }
        
        ZmfVideo.logInfo(TAG + ":begin release");
        stopMediaCodec();
        if (mOMX != null) {
            mOMX.release();
            mOMX = null;
        }
        ZmfVideo.logInfo(TAG + ": release OK");
        return MEDIA_CODEC_OK;
    }

    @Override
    public int reset(long fmt) {
        if (mInstance != null) {
            return mInstance.reset(fmt);
        }
        return resetMediaCodec(fmt);
    }

    /**
     * Returns -1, so reset on an instance that is not dispatching fails unless a subclass
     * overrides this.
     */
    public int resetMediaCodec(long fmt) {
        return -1;
    }

    @Override
    public int set(int key, int value) {
        if (mInstance != null) {
            return mInstance.set(key, value);
        }
        
        return MEDIA_CODEC_ERROR("invalid set " + key);
    }

    /**
     * Only records the format and flags. The codec is created on the next enqueue, and the call is
     * ignored while already started.
     */
    public int startMediaCodec(MediaFormat fmt, int flags) {
        if (mStarted) {
            return MEDIA_CODEC_OK;
        }
        mInputFormat = fmt;
        fmt.setInteger(KEY_START_FLAGS, flags);
        return MEDIA_CODEC_OK;
    }
    
    /**
     * Clearing mInputFormat makes later enqueue calls fail until a new startMediaCodec. Clearing
     * mStarted ends the output loop, which then stops the codec.
     */
    public int stopMediaCodec() {
        if (mInputFormat == null) {
            return MEDIA_CODEC_OK;
        }
        mInputFormat = null;
        if (mOMX != null && mStarted) {
            ZmfVideo.logInfo(TAG + ":begin stop");
            mStarted = false;
            try {
                // Waits at most five seconds for the thread. An interrupt or a close failure is
                // logged, but the method still reports success.
                mOutputThread.join(5000);
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
            } catch (Exception e) {
                ZmfVideo.logInfo(TAG + ":failed to stop output thread");
            }
            ZmfVideo.logInfo(TAG + ":stop OK");
        }
        return MEDIA_CODEC_OK;
    }

    @Override
    public int get(int key, byte[] value) {
        if (mInstance != null) {
            return mInstance.get(key, value);
        }
        
        return MEDIA_CODEC_ERROR("invalid get" + key);

    }

    @Override
    public int set(int key, byte[] value) {
        if (mInstance != null) {
            return mInstance.set(key, value);
        }
        
        return MEDIA_CODEC_ERROR("invalid set " + key);
    }
}
