/*
 * Holds the formats of a track group chosen for playback, sorted by DEFAULT_ORDER. A parallel
 * array maps each sorted position back to its index in the group, and another array holds an
 * exclusion deadline for each position. Subclasses decide which position is selected. This base
 * class gives lookup both ways, temporary exclusion that always leaves at least one usable track,
 * and equality based on group plus indices.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection {
    public static final FormatOrder DEFAULT_ORDER;
    public final TrackGroup trackGroup;
    public final int length;
    public final androidx.media3.common.Format[] formats;
    public final long[] excludeUntilTimes;
    public int hashCodeCache;
    public final int[] formatIndices;

    /**
     * Needs at least one track index; an empty array fails checkArgument. trackGroup.getClass()
     * makes a null group fail at once.
     */
    public BaseTrackSelection(int i, TrackGroup trackGroup, int[] iArr) {
        int n = 0;
        int n2 = iArr.length > 0 ? 1 : 0;
        Assertions3.checkArgument(n2 != 0);
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        this.length = iArr.length;
        this.formats = new androidx.media3.common.Format[this.length];
        for (int i2 = 0; i2 < iArr.length; ++i2) {
            int n3 = iArr[i2];
            this.formats[i2] = trackGroup.formats[n3];
        }
        // Sorting happens before formatIndices is filled, so formatIndices[k] is the group index
        // of formats[k], not of iArr[k].
        Arrays.sort(this.formats, DEFAULT_ORDER);
        this.formatIndices = new int[this.length];
        while (n < this.length) {
            this.formatIndices[n] = trackGroup.indexOf(this.formats[n]);
            ++n;
        }
        this.excludeUntilTimes = new long[this.length];
    }

    public void enable() {
    }

    public void disable() {
    }

    public void onPlaybackSpeed(float f) {
    }

    public int getEvaluatedQueueSize(long l, List list) {
        return list.size();
    }

    /**
     * n is a position in this selection and l is a duration added to elapsedRealtime. Exclusion
     * goes ahead if track n is already excluded, or if some other track is still usable. It
     * returns false and changes nothing when every other track is already excluded, so the last
     * usable track is never excluded.
     */
    public final boolean excludeTrack(int n, long l) {
        long l2 = SystemClock.elapsedRealtime();
        boolean bl = this.isTrackExcluded(n, l2);
        int n2 = 0;
        while (n2 < this.length && !bl) {
            bl = n2 != n && !this.isTrackExcluded(n2, l2);
            ++n2;
        }
        if (!bl) {
            return false;
        }
        // max keeps a later existing deadline, so a shorter duration never shortens an exclusion
        // that is already in force.
        this.excludeUntilTimes[n] = Math.max(this.excludeUntilTimes[n], ClassInitializer.saturatingAdd(l2, l));
        return true;
    }

    public final androidx.media3.common.Format getSelectedFormat() {
        return this.formats[this.getSelectedIndex()];
    }

    public abstract int getSelectedIndex();

    public abstract Object getSelectionData();

    public abstract int getSelectionReason();

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue, MediaChunk[] chunks);

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection)object;
        return this.trackGroup.equals(baseTrackSelection.trackGroup) && Arrays.equals(this.formatIndices, baseTrackSelection.formatIndices);
    }

    @Override
    public final int hashCode() {
        // 0 doubles as "not yet computed", so a hash that really is 0 is recomputed on every call.
        if (this.hashCodeCache == 0) {
            int n = System.identityHashCode(this.trackGroup);
            this.hashCodeCache = 31 * n + Arrays.hashCode(this.formatIndices);
        }
        return this.hashCodeCache;
    }

    /**
     * Takes an index into the track group and returns its position here, or -1 if the group index
     * was not selected.
     */
    public final int indexOfTrack(int n) {
        for (int i = 0; i < this.length; ++i) {
            if (this.formatIndices[i] != n) continue;
            return i;
        }
        return -1;
    }

    /**
     * Compares references, not equals, so only the exact Format instances held in formats match.
     */
    public final int indexOfFormat(androidx.media3.common.Format format) {
        for (int index = 0; index < this.length; ++index) {
            if (this.formats[index] != format) continue;
            return index;
        }
        return -1;
    }

    /**
     * A track counts as excluded only while its deadline is strictly later than l. Entries start
     * at 0, so positive times report them as not excluded.
     */
    public final boolean isTrackExcluded(int n, long l) {
        return this.excludeUntilTimes[n] > l;
    }

    static {
        DEFAULT_ORDER = new FormatOrder(4);
    }
}
