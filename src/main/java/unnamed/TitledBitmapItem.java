/*
 * A DoodleItem with a label, passing type, foreground and background to its parent in that order.
 */
package unnamed;

import android.graphics.Bitmap;

public final class TitledBitmapItem extends DoodleItem {
    public final String label;

    public TitledBitmapItem(final String label, final int type, final Bitmap background, final int foreground) {
        super(type, foreground, background);
        this.label = label;
    }
}
