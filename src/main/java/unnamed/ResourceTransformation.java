/*
 * Declares a Key that transforms a Resource for a requested output width and height.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
