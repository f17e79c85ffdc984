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
     * conf/view/SheetBehavior: 0 peekHeight (dimension), 1 skipCollapsed (boolean), under the Material
     * sheet attribute names, 2 orientation (sheetOrientation, an enum of its own: android:orientation
     * is the sheet's own LinearLayout's).
     */
    public static final int[] SheetBehaviorLayout = {R.attr.behavior_peekHeight, R.attr.behavior_skipCollapsed,
            R.attr.sheetOrientation};

    /**
     * im/view/IMVoiceView: 0 duration text colour (color), 1 autoPlay (boolean), 2 seek bar
     * progress drawable (reference).
     */
    public static final int[] IMVoiceView = {R.attr.voiceDurationTextColor, R.attr.voicePlayAuto,
            R.attr.voiceSeekBarDrawable};

    /**
     * im/view/JTIMVoiceRecordView: 0 extra touch size, 1 inside margin, 2 action button size,
     * 3 scaled action button size (dimensions), 4 layout (reference).
     */
    public static final int[] voiceRecordView = {R.attr.voiceRecordBtnExtraTouchSize, R.attr.voiceRecordBtnMargin,
            R.attr.voiceRecordBtnSize, R.attr.voiceRecordBtnSizeScaled, R.attr.voiceRecordLayout};

    /**
     * doodle/DoodleLayout: 0 brush icon, 1 canvas background colour, 2 canvas length (layout
     * dimension), 3 doodle style (int), 4 eraser, 5 redo, 6 shape, 7 sticker, 8 text and 9 undo
     * icons (references).
     */
    public static final int[] doodleLayout = {R.attr.doodleBrushIcon, R.attr.doodleCanvasColor, R.attr.doodleCanvasLength,
            R.attr.doodleDrawStyle, R.attr.doodleEraserIcon, R.attr.doodleRedoIcon, R.attr.doodleShapeIcon,
            R.attr.doodleStickerIcon, R.attr.doodleTextIcon, R.attr.doodleUndoIcon};

    /**
     * view/MtcZmfVideoView: 0 rotation (int), 1 render type (int), 2 use a SurfaceView (boolean),
     * 3 z-order on top as a media overlay (boolean); the names sort in that order.
     */
    public static final int[] MtcZmfVideoView = {R.attr.zmfDisplayRotation, R.attr.zmfRenderType,
            R.attr.zmfUseSurfaceView, R.attr.zmfZOrderMediaOverlay};

    /**
     * view/AvatarView: 0 gif (boolean), 1-3 not read, 4 default badge (int), 5 placeholder
     * (reference), 6 show badge (boolean), 7 avatar size (dimension), 8 show extra icon (boolean);
     * the digits keep the names in index order.
     */
    public static final int[] avatarView = {R.attr.avatarView0Gif, R.attr.avatarView1, R.attr.avatarView2,
            R.attr.avatarView3, R.attr.avatarView4DefaultBadge, R.attr.avatarView5Placeholder,
            R.attr.avatarView6ShowBadge, R.attr.avatarView7Size, R.attr.avatarView8ShowExtraIcon};

    private AttrStyleables() {
    }
}
