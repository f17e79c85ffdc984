package unnamed;

import com.zenrimex.cyvabex.settings.AppEnvironment;

/**
 * Pages of the web sticker store, on the H5 host that the store entry (ArgsHolder) opens: its
 * "/stickers/" page lists the packs.
 */
public final class StickerRoutes {
    private StickerRoutes() {
    }

    /**
     * A pack's page in the store, under the store's "/stickers/" path (the path is a guess: the tree
     * names only the store page). inStore is carried for the caller and does not change the page.
     */
    public static String detail(String contentId, boolean inStore) {
        String host = H5Config.host;
        if (host == null) {
            host = AppEnvironment.isCustomEnvironment() ? "test.h5.messenger.example" : "h5.messenger.example";
            H5Config.host = host;
        }
        return "https://" + host + "/stickers/" + contentId;
    }
}
