package unnamed;

import android.view.View;

/**
 * An entrance card in the kids chat tab's header (tab/JTKidsTabCuteChatsSupportFragment): its key
 * ("moments", "stories", "liveLocation", "kidsTube", "parentAccount", "family"), title, card
 * background and icon, what a tap does, and the moments card's unread count and new-post dot.
 */
public final class HeaderEntrance {
    public final String key;
    public final int titleRes;
    public final int backgroundRes;
    public final int iconRes;
    public final View.OnClickListener clickListener;
    public int badgeCount;
    public boolean showDot;

    public HeaderEntrance(String key, int titleRes, int backgroundRes, int iconRes, View.OnClickListener clickListener) {
        this.key = key;
        this.titleRes = titleRes;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }
}
