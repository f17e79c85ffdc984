package unnamed;

import java.util.List;

/**
 * One group of steps on the parent-account QR screens' guide: an optional title, its steps, and the
 * margins above and below the group in dp (BaseParentAccountQrCodeFragment.setupViews lays them
 * out).
 */
public abstract class GuideGroup {

    /** Null for a group without a title. */
    public abstract String getTitle();

    public abstract List<GuideItem> getItems();

    public abstract int getTopMargin();

    public abstract int getBottomMargin();
}
