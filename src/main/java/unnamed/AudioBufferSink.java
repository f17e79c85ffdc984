/*
 * Declares the start, pause, flush and shutdown calls, input and output buffer queueing, and
 * Bundle parameter updates that a sink accepts.
 */
package unnamed;

import android.os.Bundle;

public interface AudioBufferSink {
    void flush();
    void pause();
    void queueInputBuffer(int i, EncodedFrame encodedFrame, long j, int i2);

    void queueOutputBuffer(long j, int i, int i2, int i3);

    void setParameters(Bundle bundle);

    void shutdown();

    void start();
}
