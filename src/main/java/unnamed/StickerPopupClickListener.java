package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.sticker.ROSticker;

/** The custom-sticker preview popup's buttons: kind 0 pins the shown sticker, kind 1 deletes it; then the popup closes. */
public final class StickerPopupClickListener implements View.OnClickListener {
    public final StickerPreviewPopup popup;
    public final int kind;

    public StickerPopupClickListener(StickerPreviewPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ROSticker sticker = popup.sticker;
        StickerPopupCallback callback = popup.callback;
        if (sticker != null && callback != null) {
            if (kind == 0) {
                callback.onPin(sticker);
            } else {
                callback.onDelete(sticker);
            }
        }
        popup.dismiss();
    }
}
