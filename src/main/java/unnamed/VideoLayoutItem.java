package unnamed;

/**
 * One video layout the user can choose in a call: its icon, and whether it is the chosen one.
 */
public final class VideoLayoutItem {
    public final int iconRes;
    public boolean selected;

    public VideoLayoutItem(int iconRes) {
        this.iconRes = iconRes;
    }
}
