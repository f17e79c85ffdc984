/*
 * Holds one shared integer constant, set to zero in the static initializer.
 */
package unnamed;

import android.util.SparseArray;

public abstract class ViewDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new SparseArray<>();
    }

}
