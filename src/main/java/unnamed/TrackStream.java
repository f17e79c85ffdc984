/*
 * Reads one track, chosen by trackIndex, from the sample queues of a shared ProgressiveSource.
 * While the owner suppresses reads, readData and skipData return without touching the queue.
 * Otherwise they call onTrackRead first and onNothingRead when nothing came out. Error checks look
 * at the track's queue first, then at the loader.
 */
package unnamed;

import java.io.IOException;

public final class TrackStream implements TrackSource {

    public final ProgressiveSource owner;

    public final int trackIndex;

    public final boolean joining;

    public TrackStream(final ProgressiveSource owner, final int trackIndex, final boolean joining) {
        this.owner = owner;
        this.trackIndex = trackIndex;
        this.joining = joining;
    }

    /**
     * Throws, in order, the queue's own error, the loader's fatal error, and then the current
     * task's error once its errorCount exceeds the retry limit. Integer.MIN_VALUE from the retry
     * policy means the task's defaultMinRetryCount applies. Example: with a limit of 3, the fourth
     * error is thrown but the third is not.
     */
    @Override
	public void maybeThrowError() {
        try {
            final int trackIndex = this.trackIndex;
            final ProgressiveSource owner = this.owner;
            owner.sampleQueues[trackIndex].maybeThrowError();
            final TaskLoader loader = owner.loader;
            final int minRetryCount = owner.retryPolicy.minRetryCount(owner.dataType);
            final IOException fatalError = (IOException)loader.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
            final LoadTask currentTask = (LoadTask)loader.currentTask;
            if (currentTask != null) {
                final int retryLimit = minRetryCount == Integer.MIN_VALUE ? currentTask.defaultMinRetryCount : minRetryCount;
                final IOException currentError = currentTask.currentError;
                if (currentError != null && currentTask.errorCount > retryLimit) {
                    throw currentError;
                }
            }
        }
        catch (final Throwable thrown) {
            // Everything caught, including checked IOExceptions, is rethrown unchanged through
            // sneakyThrow, since this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
	public int getFormatSupport() {
        return this.joining ? 4 : 0;
    }

    @Override
	public int readData(final MultiTypeHolder2 format, final SampleBuffer buffer, int result) {
        final ProgressiveSource owner = this.owner;
        
		if (owner.isReadSuppressed()) {
            return -3;
        }
		
        final int trackIndex = this.trackIndex;
        owner.onTrackRead(trackIndex);
        result = owner.sampleQueues[trackIndex].read(format, buffer, result, owner.loadingFinished);
        if (result == -3) {
            owner.onNothingRead(trackIndex);
        }
        return result;
    }

    @Override
	public boolean isReady() {
        final ProgressiveSource owner = this.owner;
        return !owner.isReadSuppressed() && owner.sampleQueues[this.trackIndex].isReady(owner.loadingFinished);
    }

    /**
     * Asks the queue how many samples skipCount allows for n given loadingFinished, skips that
     * many and returns the count. A count of 0 calls onNothingRead, while a suppressed read
     * returns 0 without calling either hook.
     */
    @Override
	public int skipData(final long n) {
        final ProgressiveSource owner = this.owner;
        if (owner.isReadSuppressed()) {
            return 0;
        }
		
        final int trackIndex = this.trackIndex;
        owner.onTrackRead(trackIndex);
        final TrackQueue queue = owner.sampleQueues[trackIndex];
        final int x = queue.skipCount(n, owner.loadingFinished);
        queue.skip(x);
        if (x == 0) {
            owner.onNothingRead(trackIndex);
        }
        return x;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
