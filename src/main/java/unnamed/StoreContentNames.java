package unnamed;

import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import java.util.Map;

/** A store item's (a call game's) shown name: from its names dictionary, for the app language. */
public final class StoreContentNames {

    private StoreContentNames() {
    }

    @SuppressWarnings("unchecked")
    public static String getDisplayName(JTROStoreContent content) {
        return StickerPackNames.pick((Map<String, String>) content.getNames());
    }
}
