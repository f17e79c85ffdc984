/*
 * Callbacks for the phases of seek-bar interaction, including position changes.
 */
package unnamed;

import android.widget.SeekBar;

public interface SeekListener {

    void onSeekStart();

    void onSeekStop();

    /**
     * Gets the SeekBar along with its new progress value.
     */
    void onSeekChanged(SeekBar seekBar, int progress);

    void onSeekReset();

    void onSeekComplete();
}
