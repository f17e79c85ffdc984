package unnamed;

import com.cyvabex.kids.android.R;

/**
 * Attribute sets that custom views read with obtainStyledAttributes; a value's index in the
 * TypedArray is its place in the set.
 */
public final class AttrStyleables {

    /*
     * obtainStyledAttributes needs each set sorted by attribute id (ascending), as aapt sorts a
     * declare-styleable; the indices below follow that order.
     */

    /**
     * JTGSYVideoView: 0 bottomPadding (dimension), 1 hideTouchOverlay, 2 layout (reference),
     * 3 looping, 4 pauseIcon, 5 playIcon.
     */
    public static final int[] videoView = {R.attr.videoViewBottomPadding, R.attr.videoViewHideTouchOverlay,
            R.attr.videoViewLayout, R.attr.videoViewLooping, R.attr.videoViewPauseIcon, R.attr.videoViewPlayIcon};

    /**
     * conf/view/SheetBehavior: 0 orientation (android:orientation, int), 1 peekHeight (dimension),
     * 2 skipCollapsed (boolean), under the Material sheet attribute names.
     */
    public static final int[] SheetBehaviorLayout = {android.R.attr.orientation, R.attr.behavior_peekHeight,
            R.attr.behavior_skipCollapsed};

    private AttrStyleables() {
    }
}
