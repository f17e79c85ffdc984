package unnamed;

import java.util.List;

/**
 * One page of the emoji panel: its title, its key (the page's id, also the radio button's suffix)
 * and its emojis.
 */
public final class EmojiCategory {

    public final int titleRes;
    public final String id;
    public final List emojis;

    public EmojiCategory(int titleRes, String id, List emojis) {
        this.titleRes = titleRes;
        this.id = id;
        this.emojis = emojis;
    }
}
