package unnamed;

import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

/**
 * What the sticker and emoji panel reports to the chat input: add, collect, send or delete a
 * sticker, send a sticker-pack item, pick an emoji.
 */
public interface StickerPanelListener {
    void onAddCustomSticker();

    void onStickerCollect(ROSticker sticker);

    void onStickerPackItemSend(ROStickerPackItem stickerPackItem);

    void onStickerSend(ROSticker sticker);

    void onStickerDelete(ROSticker sticker);

    void onEmojiSelected(CharSequence emoji, String emojiKey);
}
