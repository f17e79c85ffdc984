/*
 * LruCache that handles removals in one of two modes fixed by the constructor. Mode 0 returns each
 * removed Bitmap to the image cache's bitmap pool. Mode 1 is capped at 20 entries and records the
 * keys of evicted media queue items in the resetter's list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;

public final class LruEntryCache extends LruCache
{
    public final int mode;
    public final Object owner;

    public LruEntryCache(final SequenceResetter owner) {
        super(20);
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final void entryRemoved(final boolean b, final Object o, final Object o2, final Object o3) {
        switch (this.mode) {
            default: {
                final Integer key = (Integer)o;
                final Bitmap bitmap = (Bitmap)o2;
                final Bitmap bitmap2 = (Bitmap)o3;
                // Every removed bitmap goes back to the pool, whether it was evicted, removed or
                // replaced.
                if (bitmap != null) {
                    ((BitmapPool)((ImageCache)this.owner).options.bitmapPool).put(bitmap);
                    return;
                }
                return;
            }
            case 1: {
                final Integer key = (Integer)o;
                final MediaQueueItem mediaQueueItem = (MediaQueueItem)o2;
                final MediaQueueItem mediaQueueItem2 = (MediaQueueItem)o3;
                // Only evictions, where b is true, are recorded; explicit removals and
                // replacements are not.
                if (b) {
                    final ArrayList list = ((SequenceResetter)this.owner).evictedIds;
                    Validate.checkNotNull(list);
                    list.add(key);
                    return;
                }
                return;
            }
        }
    }

    public LruEntryCache(final ImageCache cache, final int maxSize) {
        super(maxSize);
        this.mode = 0;
        this.owner = cache;
    }
}
