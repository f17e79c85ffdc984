/*
 * Bundles a video frame, its media configuration and a queue callback into one immutable value,
 * with toString, hashCode and equals built from those three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Media3QueuedInput {

    public final VideoFrame frame;

    public final MediaConfiguration configuration;

    public final QueueCallback callback;

    public Media3QueuedInput(VideoFrame frame, MediaConfiguration configuration, QueueCallback
                             callback) {

        // Only configuration is checked for null here; frame and callback are stored as given.
        if (configuration == null) {
            throw new NullPointerException("configuration");
        } else {
            this.frame = frame;
            this.configuration = configuration;
            this.callback = callback;
        }
    }

    @Override
    public String toString() {
        return "Media3QueuedInput(frame=" + this.frame + ", configuration=" + this.configuration +
               ", callback=" + this.callback + ")";
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31; for example, hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int result = this.frame.hashCode();
        result = result * 31 + this.configuration.hashCode();
        result = result * 31 + this.callback.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Media3QueuedInput) {
                Media3QueuedInput that = (Media3QueuedInput) other;
                // Frame matches only by reference, while configuration uses null-safe equals and
                // callback uses its own equals.
                if (frame == that.frame) {
                    if (Intrinsics.areEqual(configuration, that.configuration) && callback.equals(that.callback)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
