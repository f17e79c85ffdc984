/*
 * Carries a position and a list of entries, both set once at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class PickResultEvent {
    public final ArrayList entries;
    public final int position;

    public PickResultEvent(int n, ArrayList arrayList) {
        this.position = n;
        this.entries = arrayList;
    }
}
