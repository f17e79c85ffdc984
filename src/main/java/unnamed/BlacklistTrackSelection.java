/*
 * Keeps one chosen track from a group and moves away from it only when it is excluded at the
 * current elapsed-realtime time. On each update the current index stays unless excluded; otherwise
 * a non-excluded track is taken, and if every track is excluded StateChecks.fail() is called.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class BlacklistTrackSelection extends AbstractTrackSelection {

    public int selectedIndex;

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return 0;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue, ChunkIterator[] mediaChunks) {
        long nowMs = SystemClock.elapsedRealtime();
        boolean canSelectVideoTrack = !isTrackExcluded(selectedIndex, nowMs);
        if (!canSelectVideoTrack) {
            boolean isTrackDisable = true;
            // Scanning downward from length - 1 picks the highest non-excluded index; e.g. with
            // tracks 0 to 3 and tracks 3 and 1 excluded, index 2 is chosen.
            for (int index = length - 1; index >= 0; index--) {
                if (!isTrackExcluded(index, nowMs)) {
                    selectedIndex = index;
                    isTrackDisable = false;
                    break;
                }
            }
            if (isTrackDisable) {
                StateChecks.fail();
            }
        }
    }

    public BlacklistTrackSelection(int group, MediaTrackGroup trackGroup, int[] tracks) {
        super(group, trackGroup, tracks);
    }
}
