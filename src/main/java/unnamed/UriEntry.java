/*
 * Immutable holder of a Uri, a timestamp in milliseconds and an int index; the constructor takes
 * index, timestamp and Uri in that order, unlike the field order.
 */
package unnamed;

import android.net.Uri;

public final class UriEntry {
    public final Uri uri;
    public final long timestampMs;
    public final int index;

    public UriEntry(int index, long timestampMs, Uri uri) {
        this.uri = uri;
        this.timestampMs = timestampMs;
        this.index = index;
    }
}
