package unnamed;

import com.cyvabex.kids.android.R;

/**
 * Attribute sets that custom views read with obtainStyledAttributes; a value's index in the
 * TypedArray is its place in the set.
 */
public final class AttrStyleables {

    /** JTGSYVideoView: layout (reference), looping, hideTouchOverlay, bottomPadding, pauseIcon, playIcon. */
    public static final int[] videoView = {R.attr.videoViewLayout, R.attr.videoViewLooping, R.attr.videoViewHideTouchOverlay,
            R.attr.videoViewBottomPadding, R.attr.videoViewPauseIcon, R.attr.videoViewPlayIcon};

    private AttrStyleables() {
    }
}
