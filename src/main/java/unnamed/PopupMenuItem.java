package unnamed;

/**
 * One entry of a message's long-press menu: the action id the click handler switches on, the
 * title string resource and the icon drawable resource.
 */
public final class PopupMenuItem {
    public final int id;
    public final int titleRes;
    public final int iconRes;

    public PopupMenuItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
