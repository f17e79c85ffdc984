package unnamed;

import com.zenrimex.cyvabex.sticker.ROSticker;

/** What the custom-sticker preview popup's pin and delete buttons ask of its owner. */
public interface StickerPopupCallback {
    void onPin(ROSticker sticker);

    void onDelete(ROSticker sticker);
}
