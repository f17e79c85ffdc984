package unnamed;

/** One step of a GuideGroup: its text and its icon. */
public abstract class GuideItem {

    public abstract CharSequence getText();

    public abstract int getIconRes();
}
