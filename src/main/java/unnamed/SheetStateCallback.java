package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

/**
 * Hears the state changes of a SheetBehavior's sheet (SheetBehavior.setStateInternal calls it).
 * Kind 0 belongs to the doodle screen's sticker sheet: once the sheet is hidden (state 5) the
 * sticker list is taken away, as back does.
 */
public final class SheetStateCallback {
    public final Object owner;
    public final int kind;

    public SheetStateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onStateChanged(View sheet, int state) {
        if (kind == 0 && state == 5) {
            ((DoodleLayout) owner).removeStickerList();
        }
    }
}
