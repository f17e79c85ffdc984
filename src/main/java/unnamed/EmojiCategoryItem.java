package unnamed;

/**
 * A tab of the chat's emoji and sticker panel (im/BottomActionPanel.buildEmojiTabs, shown by
 * emoji/EmojiIndicatorAdapter): its icon (a resource, or for a sticker pack the cover's URL and
 * cached file), its name, whether it is the selected tab or has an unseen update, and whether it
 * is the entry that opens sticker management instead of a page.
 */
public final class EmojiCategoryItem {
    public final int iconRes;
    public boolean selected;
    public final int nameRes;
    public String iconUrl;
    public String iconFileName;
    public String coverUrl;
    public String contentId;
    public boolean hasUnread;
    public boolean manageEntry;

    public EmojiCategoryItem(int iconRes, boolean selected, int nameRes) {
        this.iconRes = iconRes;
        this.selected = selected;
        this.nameRes = nameRes;
    }
}
