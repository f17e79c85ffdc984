/*
 * Base for factories that wrap or create qya holders and map type names to ids.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class ViewHolderFactory {
    public abstract qya wrapHolder(View view, int layoutId);

    public abstract qya createHolder(int type, View[] view);

    public abstract int getTypeId(String type);

    /**
     * Defaults to the shared immutable empty list.
     */
    public List getItems() {
        return Collections.EMPTY_LIST;
    }
}
