package unnamed;

import com.zenrimex.cyvabex.sticker.ROSticker;

import io.realm.Realm;

/**
 * Realm transactions on a collected sticker, selected by kind. Kind 3 (collecting a sticker that is
 * already stored) stamps it as modified now, so the newest-first sticker list shows it first.
 */
public final class StickerAction implements Realm.Transaction {
    public final ROSticker sticker;
    public final int kind;

    public StickerAction(ROSticker sticker, int kind) {
        this.sticker = sticker;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 3:
                sticker.setModifiedAt(System.currentTimeMillis());
                return;
            default: throw new IllegalStateException("kind " + kind);
        }
    }
}
