package unnamed;

import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import io.realm.RealmChangeListener;

/**
 * Reacts to a change of Realm results the screen shows. On the Discover tab (kinds 0 and 1: the
 * parent-account and KidsTube results) the menu is rebuilt. On the chat input panel: kind 0, the
 * sticker packs changed, rebuilds the emoji tabs and pages; kind 1, the recent stickers changed,
 * marks the recent page for a rebuild the next time the panel shows; kind 2, the custom stickers
 * changed, refreshes the pages.
 */
public final class ResultsChangeListener implements RealmChangeListener {
    public final Object target;
    public final int kind;

    public ResultsChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChange(Object results) {
        if (target instanceof TabDiscoverSupportFragment) {
            ((TabDiscoverSupportFragment) target).refreshMomentItem();
            return;
        }
        BottomActionPanel panel = (BottomActionPanel) target;
        switch (kind) {
            case 0:
                if (panel.emojiIndicatorAdapter != null) {
                    panel.emojiIndicatorAdapter.setNewData(panel.buildEmojiTabs());
                }
                if (panel.emojiPagerAdapter != null) {
                    panel.emojiPagerAdapter.notifyDataSetChanged();
                }
                return;
            case 1:
                panel.emojiPagerPending = true;
                return;
            default:
                if (panel.emojiPagerAdapter != null) {
                    panel.emojiPagerAdapter.notifyDataSetChanged();
                }
        }
    }
}
