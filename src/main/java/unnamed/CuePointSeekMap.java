/*
 * Builds a seek table for one track from cue points grouped by track number. Each cue's time and
 * byte position is paired with the size and duration up to the next cue. Cue points whose times
 * reach the total duration are trimmed from the end, and the last kept cue spans to the end of the
 * cues region. seek answers from that table, or returns the start point twice when the track had
 * no cue points.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public final class CuePointSeekMap implements SeekableTrack {

    public final CueTable cueTable;
    public final long durationUs;
    public final SparseArray cuePoints;
    public final int trackNumber;

    public CuePointSeekMap(SparseArray cuePoints, long durationUs, int trackNumber, long seekRangeStartUs, long cuesEndOffset) {
        CueTable cueTable;
        this.cuePoints = cuePoints;
        this.durationUs = durationUs;
        this.trackNumber = trackNumber;
        // A missing or empty list leaves cueTable null, which makes seek fall back to
        // SeekPoint.START.
        List list = (List)cuePoints.get(trackNumber);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            int[] sizes = new int[size];
            long[] positions = new long[size];
            long[] durationsUs = new long[size];
            long[] times = new long[size];
            for (int i1 = 0; i1 < size; ++i1) {
                CuePoint cuePoint = (CuePoint)list.get(i1);
                times[i1] = cuePoint.time;
                positions[i1] = cuePoint.position;
            }
            for (int i2 = 0; i2 < size - 1; ++i2) {
                sizes[i2] = (int)(positions[i2 + 1] - positions[i2]);
                durationsUs[i2] = times[i2 + 1] - times[i2];
            }
            // Skip trailing cue points that lie at or past the total duration
            int cueCount = sizes.length - 1;
            while (cueCount > 0 && times[cueCount] >= durationUs) {
                --cueCount;
            }
            sizes[cueCount] = (int)(cuesEndOffset + seekRangeStartUs - positions[cueCount]);
            durationsUs[cueCount] = durationUs - times[cueCount];
            if (cueCount < sizes.length - 1) {
                Log2.warn("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
                int newLength = cueCount + 1;
                sizes = Arrays.copyOf(sizes, newLength);
                positions = Arrays.copyOf(positions, newLength);
                durationsUs = Arrays.copyOf(durationsUs, newLength);
                times = Arrays.copyOf(times, newLength);
            }
            cueTable = new CueTable(sizes, positions, durationsUs, times);
        } else {
            cueTable = null;
        }
        this.cueTable = cueTable;
    }

    @Override
    public final boolean isPrepared() {
        // Always false, whatever the cue data.
        return false;
    }

    @Override
    public final SeekPoints seek(long time) {
        if (cueTable != null) {
            return cueTable.getSeekPoints(time);
        } else {
            SeekPoint seekPoint = SeekPoint.START;
            return new SeekPoints(seekPoint, seekPoint);
        }
    }

    @Override
    public final boolean isFinished() {
        // True exactly when this track has at least one cue point, read afresh from the cuePoints
        // array.
        List list = (List)(this.cuePoints.get(trackNumber));
        return list != null && !list.isEmpty();
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
