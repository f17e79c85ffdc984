/*
 * Contract for a stream sink that computes time, counts ready items, handles buffers, queues
 * samples, takes a listener, and starts, stops and releases.
 */
package unnamed;

import java.util.List;

public interface StreamSink {
    long computeTimeUs(long j, TimeSource timeSource);

    int countReady(long j, List list);

    boolean handleBuffer(StreamListener streamListener, boolean z, BufferChunk bufferChunk, BufferState bufferState);

    void queueSamples(ClockRequest request, long j, List list, Response2 response2);

    void release();

    void setListener(StreamListener streamListener);

    void start();

    void stop();
}
